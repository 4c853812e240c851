/*
 * Reads both team names from the package-named preferences, falling back to string resources when
 * a key is unset, and shows the first name in the tv_team label. The label is found through an
 * inline lazy id-to-view lookup that follows the getCachedView pattern, and the map is cleared
 * when the view is destroyed.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oblatia.anlatbakalim.R;

import app.game.Team;

import java.util.HashMap;

public final class TabooFragment extends Fragment {

    public HashMap cachedViews;
    /**
     * Empty until onViewCreated stores the first team name.
     */
    public String firstTeam = "";

    public TabooFragment() {
        super(R.layout.fragment_taboo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = requireActivity();
        // Keys are the Team enum names; with the resource default supplied, an unset key yields
        // the team_a text.
        String firstName = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(Team.FIRSTTEAM.name(), getString(R.string.team_a));
        if (firstName == null) {
            throw new NullPointerException();
        }
        firstTeam = firstName;

        String secondTeam = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(Team.SECONDTEAM.name(), getString(R.string.team_b));
        if (secondTeam == null) {
            throw new NullPointerException();
        }

        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View teamView = (View) cachedViews.get(R.id.tv_team);
        if (teamView == null) {
            View root = getView();
            // Without a view tree nothing is searched or cached, and teamView stays null.
            if (root == null) {
                teamView = null;
            } else {
                teamView = root.findViewById(R.id.tv_team);
                cachedViews.put(R.id.tv_team, teamView);
            }
        }
        TextView tv_team = (TextView) teamView;
        tv_team.setText(firstTeam);
    }
}
