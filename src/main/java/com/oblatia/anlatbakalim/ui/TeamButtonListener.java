/*
 * Handles the team screen's two buttons by action code: 0 goes back, 1 collects the team names,
 * clears the saved timer state and opens GameActivity. Empty name fields fall back to the team_a
 * and team_b string resources before the names are passed on as intent extras.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.oblatia.anlatbakalim.R;

/**
 * Handles the team screen buttons.
 */
public final class TeamButtonListener implements View.OnClickListener {
    public final int action;
    public final TeamFragment owner;

    public TeamButtonListener(int action, TeamFragment owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 0: back to the menu, 1: reset the timer and start the game
        if (action == 0) {
            owner.requireActivity().onBackPressed();
        } else if (action == 1) {
            // Only an exactly empty field uses the resource name, so typed text, even spaces
            // alone, is kept as is.
            String firstTeamName = !((EditText) owner.getCachedView(R.id.et_firstTeam)).getText().toString().equals("")
                    ? ((EditText) owner.getCachedView(R.id.et_firstTeam)).getText().toString()
                    : owner.getString(R.string.team_a);
            String secondTeamName = !((EditText) owner.getCachedView(R.id.et_secondTeam)).getText().toString().equals("")
                    ? ((EditText) owner.getCachedView(R.id.et_secondTeam)).getText().toString()
                    : owner.getString(R.string.team_b);

            // The three timer keys go to the default shared preferences, a different file from the
            // package-named one the settings use. Each is set to DEFAULT_VALUE, 0, widened to long
            // for putLong, so an earlier timer length, remaining time and state stored under these
            // keys are reset to zero before the game opens.
            SharedPreferences.Editor lengthEditor = PreferenceManager.getDefaultSharedPreferences(owner.requireActivity()).edit();
            lengthEditor.putLong("com.oblatia.timer.previous_timer_length", TeamFragment.DEFAULT_VALUE);
            lengthEditor.apply();
            SharedPreferences.Editor remainingEditor = PreferenceManager.getDefaultSharedPreferences(owner.requireActivity()).edit();
            remainingEditor.putLong("com.oblatia.timer.seconds_rema", TeamFragment.DEFAULT_VALUE);
            remainingEditor.apply();
            SharedPreferences.Editor stateEditor = PreferenceManager.getDefaultSharedPreferences(owner.requireActivity()).edit();
            stateEditor.putInt("com.oblatia.timer.timer_state", TeamFragment.DEFAULT_VALUE);
            stateEditor.apply();

            Intent intent = new Intent(owner.requireActivity(), GameActivity.class);
            // isTaboo is false here, and the two names travel as string extras.
            intent.putExtra("isTaboo", false);
            intent.putExtra("firstTeam", firstTeamName);
            intent.putExtra("secondTeam", secondTeamName);
            owner.startActivity(intent);
        } else {
            throw new NullPointerException();
        }
    }
}
