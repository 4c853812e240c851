/*
 * Puts a DrawingView into the canvas layout once the fragment's view exists and labels the screen
 * with the first team's name. That name is read from the app's package-named private preferences,
 * with a string-resource default. Both team names are read there, each falling back to its own
 * resource. View lookups go through findCachedView, whose id-to-view map is emptied in
 * onDestroyView so a recreated view hierarchy is searched afresh instead of returning stale views.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.drawing.DrawingView;
import app.game.Team;

import com.oblatia.anlatbakalim.R;

import java.util.HashMap;

/**
 * A simple [Fragment] subclass.
 */
public final class DrawFragment extends Fragment {
    /**
     * Keyed by the boxed view id; created lazily by findCachedView.
     */
    public HashMap cachedViews;

    public String team1Name = "";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        FragmentActivity activity = requireActivity();
        final DrawingView drawingView = new DrawingView(activity);
        ((FrameLayout) findCachedView(R.id.canvasLayout)).addView(drawingView);
        Context context = requireActivity();
        // Team names are stored under the Team constant names, e.g. FIRSTTEAM, with team_a or
        // team_b as the default.
        String value = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(Team.FIRSTTEAM.name(), getString(R.string.team_a));
        if (value != null) {
            this.team1Name = value;
            String secondValue = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(Team.SECONDTEAM.name(), getString(R.string.team_b));
            if (secondValue != null) {
                TextView tv_team = (TextView) this.findCachedView(R.id.tv_team);
                tv_team.setText(this.team1Name);
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    /**
     * Finds a view of the fragment by id and caches it.
     */
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View rootView = getView();
            // Before the view is created or after it is destroyed there is nothing to search; null
            // is returned and not cached, so a later call retries.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    public DrawFragment() {
        // Passing the layout id makes Fragment inflate fragment_draw without an onCreateView
        // override.
        super(R.layout.fragment_draw);
    }
}
