/*
 * Shows the team entry screen and wires its return and start buttons to TeamButtonListener with
 * action codes 0 and 1. That listener reads the name fields back through getCachedView, which
 * keeps one lookup per id until onDestroyView empties the map.
 */
package com.oblatia.anlatbakalim.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.oblatia.anlatbakalim.R;

import java.util.HashMap;

public final class TeamFragment extends Fragment {

    /**
     * Zero, written by TeamButtonListener as the reset value for the timer keys.
     */
    public static final int DEFAULT_VALUE = 0;

    public HashMap cachedViews;

    public TeamFragment() {
        super(R.layout.fragment_team);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    // Looks a view up once in the fragment's layout and keeps it for later calls
    public View getCachedView(int resId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(resId);
        if (view == null) {
            View root = getView();
            // With no view tree, null is returned without caching, so a later call looks again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(resId);
            cachedViews.put(resId, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Button) getCachedView(R.id.btn_ReturnMenu)).setOnClickListener(new TeamButtonListener(0, this));
        ((Button) getCachedView(R.id.btn_StartGame)).setOnClickListener(new TeamButtonListener(1, this));
    }
}
