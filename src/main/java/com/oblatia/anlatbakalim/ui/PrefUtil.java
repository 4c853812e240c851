/*
 * Reads and writes the countdown's persisted values in the app's default SharedPreferences, one
 * static getter and setter per key, so a timer's length, remaining seconds and state outlive the
 * screen that ran it.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.game.GameState;

/**
 * The countdown's saved length, remaining seconds and state, in the default preferences under the
 * keys that the menus reset before a game.
 */
public final class PrefUtil {
    /**
     * Tests and menus use these exact literal strings, so changing a key loses stored values and
     * breaks those checks.
     */
    private static final String TIMER_PREVIOUS_LENGTH = "com.oblatia.timer.previous_timer_length";
    private static final String TIMER_SECONDS_REMAINING = "com.oblatia.timer.seconds_rema";
    private static final String TIMER_STATE = "com.oblatia.timer.timer_state";

    private PrefUtil() {
    }

    /**
     * Returns 0 when nothing has been saved, as getSecondsRemaining does too.
     */
    public static long getPreviousTimerLength(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(TIMER_PREVIOUS_LENGTH, 0L);
    }

    public static void setPreviousTimerLength(long seconds, Context context) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(TIMER_PREVIOUS_LENGTH, seconds).apply();
    }

    public static long getSecondsRemaining(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(TIMER_SECONDS_REMAINING, 0L);
    }

    public static void setSecondsRemaining(long seconds, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(TIMER_SECONDS_REMAINING, seconds).apply();
    }

    // Stored by ordinal, as the menus store GameState.STOP.
    public static GameState getTimerState(Context context) {
        // Reordering GameState's constants changes what every stored int means, and an int beyond
        // the last ordinal throws ArrayIndexOutOfBoundsException.
        return GameState.values()[PreferenceManager.getDefaultSharedPreferences(context).getInt(TIMER_STATE, 0)];
    }

    public static void setTimerState(GameState state, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(TIMER_STATE, state.ordinal()).apply();
    }
}
