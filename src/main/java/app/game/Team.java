/*
 * Identifies which of the two teams is meant: FIRSTTEAM or SECONDTEAM.
 */
package app.game;

public enum Team {
    FIRSTTEAM, SECONDTEAM
}
