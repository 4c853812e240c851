/*
 * Three game states, STOP, RUNNING and PAUSE, with no transitions defined here.
 */
package app.game;

public enum GameState {
    STOP, RUNNING, PAUSE
}
