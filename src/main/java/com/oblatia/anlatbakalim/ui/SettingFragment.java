/*
 * Fragment form of the settings screen: on view creation it loads four ints from the package-named
 * preferences with defaults 120, 3, 60 and 1, sets each seek bar and its label, and hands change
 * handling to listener objects given this fragment. The exit and save buttons share the
 * SettingButtonListener type, told apart by codes 0 and 1, and that listener reads the labels back
 * through getCachedView. The view cache lives as long as the view and is emptied in onDestroyView.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oblatia.anlatbakalim.R;

import app.drawing.TimeSetting;
import app.settings.MoviePasSeekBarListener;
import app.settings.MovieTimeSeekBarListener;
import app.settings.PasSeekBarListener;
import app.settings.TimeSeekBarListener;

import java.util.HashMap;

public final class SettingFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    public int tabuTime;
    public int tabuPas;

    public int movieTime;
    public int moviePas;

    /**
     * Maps boxed layout ids to views found in the current view tree; filled lazily by
     * getCachedView.
     */
    public HashMap cachedViews;

    public SettingFragment() {
        // Passing the layout id lets Fragment inflate the view itself, so getView returns it by
        // the time onViewCreated runs.
        super(R.layout.fragment_setting);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has new child objects, so entries from the old tree are dropped;
        // otherwise lookups would return detached views.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabuTime = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.TABUTIME.name(), 120);
        tabuPas = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.TABUPAS.name(), 3);

        SeekBar seekBar_time = (SeekBar) getCachedView(R.id.sb_time);
        // Bars are set before their listeners are attached, so the labels are filled by hand here.
        seekBar_time.setProgress(tabuTime);
        TextView text_time = (TextView) getCachedView(R.id.tv_time);
        text_time.setText(String.valueOf(tabuTime));

        SeekBar seekBar_pas = (SeekBar) getCachedView(R.id.sb_pas);
        seekBar_pas.setProgress(tabuPas);
        TextView text_Pas = (TextView) getCachedView(R.id.tv_Pas);
        text_Pas.setText(String.valueOf(tabuPas));

        ((SeekBar) getCachedView(R.id.sb_time)).setKeyProgressIncrement(30);

        ((SeekBar) getCachedView(R.id.sb_time)).setOnSeekBarChangeListener(new TimeSeekBarListener(this));
        ((SeekBar) getCachedView(R.id.sb_pas)).setOnSeekBarChangeListener(new PasSeekBarListener(this));

        // Second mode defaults are 60 and 1, read from the same file.
        movieTime = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.MOVIETIME.name(), 60);
        moviePas = requireActivity().getSharedPreferences(requireActivity().getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.MOVIEPAS.name(), 1);

        SeekBar seekBar_Movie_time = (SeekBar) getCachedView(R.id.sb_Movietime);
        seekBar_Movie_time.setProgress(movieTime);
        TextView text_Movie_time = (TextView) getCachedView(R.id.tv_Movietime);
        text_Movie_time.setText(String.valueOf(movieTime));

        SeekBar seekBar_Movie_pas = (SeekBar) getCachedView(R.id.sb_Moviepas);
        seekBar_Movie_pas.setProgress(moviePas);
        TextView text_moviePas = (TextView) getCachedView(R.id.tv_MoviePas);
        text_moviePas.setText(String.valueOf(moviePas));

        ((SeekBar) getCachedView(R.id.sb_Movietime)).setKeyProgressIncrement(30);

        ((SeekBar) getCachedView(R.id.sb_Movietime)).setOnSeekBarChangeListener(new MovieTimeSeekBarListener(this));
        ((SeekBar) getCachedView(R.id.sb_Moviepas)).setOnSeekBarChangeListener(new MoviePasSeekBarListener(this));

        ((Button) getCachedView(R.id.btn_ExitSetting)).setOnClickListener(new SettingButtonListener(0, this));
        ((Button) getCachedView(R.id.btn_SaveSetting)).setOnClickListener(new SettingButtonListener(1, this));
    }

    // Looks a view up once in the fragment's layout and keeps it for later calls
    public View getCachedView(int resId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(resId);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed there is no tree to search; null is
            // returned and nothing is cached, so a later call tries again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(resId);
            cachedViews.put(resId, view);
        }
        return view;
    }
}
