/*
 * Fixed set of four time settings: TABUTIME, TABUPAS, MOVIETIME and MOVIEPAS.
 */
package app.drawing;

public enum TimeSetting {
    TABUTIME, TABUPAS, MOVIETIME, MOVIEPAS
}
