/*
 * Handles the settings fragment's two buttons, chosen by the action code given at construction.
 * Saving parses the four labels the owner fragment shows, writes them as ints to the package-named
 * preferences, shows a toast, then leaves the screen the same way the exit button does.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.anlatbakalim.R;

import app.drawing.TimeSetting;

/**
 * Click handler for the settings fragment buttons.
 */
public final class SettingButtonListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; onClick throws for any other code.
     */
    public final int action;
    public final SettingFragment owner;

    public SettingButtonListener(int action, SettingFragment owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 0: leave the settings, 1: save them and leave
        if (action == 0) {
            owner.requireActivity().onBackPressed();
        } else if (action == 1) {
            SharedPreferences sharedPref = owner.requireActivity().getSharedPreferences(
                    owner.requireActivity().getPackageName(),
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = sharedPref.edit();

            // The owner's view must still exist, since its getCachedView returns null once the
            // view is gone and getText on that would throw. The labels hold the displayed values,
            // so these are what gets stored.
            editor.putInt(TimeSetting.TABUTIME.name(), Integer.parseInt(((TextView) owner.getCachedView(R.id.tv_time)).getText().toString())).apply();
            editor.putInt(TimeSetting.TABUPAS.name(), Integer.parseInt(((TextView) owner.getCachedView(R.id.tv_Pas)).getText().toString())).apply();

            editor.putInt(TimeSetting.MOVIETIME.name(), Integer.parseInt(((TextView) owner.getCachedView(R.id.tv_Movietime)).getText().toString())).apply();
            editor.putInt(TimeSetting.MOVIEPAS.name(), Integer.parseInt(((TextView) owner.getCachedView(R.id.tv_MoviePas)).getText().toString())).apply();

            Toast.makeText(owner.getContext(), owner.getString(R.string.setting_save_warning), Toast.LENGTH_SHORT).show();
            owner.requireActivity().onBackPressed();
        } else {
            throw new NullPointerException();
        }
    }
}
