/*
 * Shows and edits four int settings kept in the app's package-named shared preferences: a time and
 * a pass count for each of two modes. onCreate reads each value with its default, puts it into a
 * seek bar and its label, then attaches listeners that keep each label in step with its bar; the
 * two time bars snap their label to multiples of 30. Save_Click parses the labels, not the bars,
 * writes them back and finishes, while Cancel_Click finishes without writing. Every view lookup
 * goes through getCachedView.
 */
package com.oblatia.anlatbakalim.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblatia.anlatbakalim.R;

import app.drawing.TimeSetting;

import java.util.HashMap;

public final class SettingActivity extends AppCompatActivity {

    public int tabuTime;
    public int tabuPas;

    public int movieTime;
    public int moviePas;

    /**
     * Raw map from boxed layout id to the View found for it, created on first use by
     * getCachedView.
     */
    public HashMap cachedViews;

    // Looks a view up once and keeps it for later calls
    public View getCachedView(int resId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(resId);
        // A missing id and a stored null both lead to a fresh findViewById, so a view that was not
        // found is looked up again on every call.
        if (view == null) {
            view = findViewById(resId);
            cachedViews.put(resId, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Feature requests must come before any content is added, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        // Absent keys fall back to 120 and 3; the file is named after the package, the same file
        // Save_Click writes.
        tabuTime = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.TABUTIME.name(), 120);
        tabuPas = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.TABUPAS.name(), 3);

        SeekBar seekBar_time = (SeekBar) getCachedView(R.id.sb_time);
        // The bars get their values before any listener is attached, so nothing updates the labels
        // here and the setText calls fill them.
        seekBar_time.setProgress(tabuTime);
        TextView text_time = (TextView) getCachedView(R.id.tv_time);
        text_time.setText(String.valueOf(tabuTime));

        SeekBar seekBar_pas = (SeekBar) getCachedView(R.id.sb_pas);
        seekBar_pas.setProgress(tabuPas);
        TextView text_Pas = (TextView) getCachedView(R.id.tv_Pas);
        text_Pas.setText(String.valueOf(tabuPas));

        ((SeekBar) getCachedView(R.id.sb_time)).setKeyProgressIncrement(30);

        ((SeekBar) getCachedView(R.id.sb_time)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snap to steps of 30 with 30 as the lowest value
                int newProgress = progress / 30 * 30;
                // Integer division floors to a step: progress 95 gives 90, progress 20 gives 0,
                // which is below 30, so the label shows 30 and the bar is pushed to 30; that
                // setProgress calls this listener again with 30, which takes the else branch and
                // stops. A bar left at 95 keeps that progress while its label shows 90, and only
                // the label is saved.
                if (newProgress < 30) {
                    ((TextView) getCachedView(R.id.tv_time)).setText("30");
                    ((SeekBar) getCachedView(R.id.sb_time)).setProgress(30);
                } else {
                    ((TextView) getCachedView(R.id.tv_time)).setText(String.valueOf(newProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((SeekBar) getCachedView(R.id.sb_pas)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Pass counts are shown exactly as the bar reports them, with no snapping or lower
            // bound applied here.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) getCachedView(R.id.tv_Pas)).setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The second mode follows the same pattern with defaults 60 and 1.
        movieTime = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.MOVIETIME.name(), 60);
        moviePas = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(TimeSetting.MOVIEPAS.name(), 1);

        SeekBar seekBar_Movie_time = (SeekBar) getCachedView(R.id.sb_Movietime);
        seekBar_Movie_time.setProgress(movieTime);
        TextView text_Movie_time = (TextView) getCachedView(R.id.tv_Movietime);
        text_Movie_time.setText(String.valueOf(movieTime));

        SeekBar seekBar_Movie_pas = (SeekBar) getCachedView(R.id.sb_Moviepas);
        seekBar_Movie_pas.setProgress(moviePas);
        TextView text_moviePas = (TextView) getCachedView(R.id.tv_MoviePas);
        text_moviePas.setText(String.valueOf(moviePas));

        ((SeekBar) getCachedView(R.id.sb_Movietime)).setKeyProgressIncrement(30);

        ((SeekBar) getCachedView(R.id.sb_Movietime)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snap to steps of 30 with 30 as the lowest value
                int newProgress = progress / 30 * 30;
                // Same snapping as the first time bar: progress 75 shows 60, and anything under 30
                // resets both bar and label to 30.
                if (newProgress < 30) {
                    ((TextView) getCachedView(R.id.tv_Movietime)).setText("30");
                    ((SeekBar) getCachedView(R.id.sb_Movietime)).setProgress(30);
                } else {
                    ((TextView) getCachedView(R.id.tv_Movietime)).setText(String.valueOf(newProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((SeekBar) getCachedView(R.id.sb_Moviepas)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) getCachedView(R.id.tv_MoviePas)).setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Nothing is written, so moved bars are discarded and the next opening reloads the stored
     * values.
     */
    public final void Cancel_Click(View view) {
        this.finish();
    }

    public final void Save_Click(View view) {
        SharedPreferences sharedPref = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Values come from the labels through Integer.parseInt, so the stored time is the snapped
        // multiple of 30 rather than raw bar progress. Each apply writes the editor's pending
        // changes asynchronously, so every call stores all values put so far.
        editor.putInt(TimeSetting.TABUTIME.name(), Integer.parseInt(((TextView) getCachedView(R.id.tv_time)).getText().toString())).apply();
        editor.putInt(TimeSetting.TABUPAS.name(), Integer.parseInt(((TextView) getCachedView(R.id.tv_Pas)).getText().toString())).apply();

        editor.putInt(TimeSetting.MOVIETIME.name(), Integer.parseInt(((TextView) getCachedView(R.id.tv_Movietime)).getText().toString())).apply();
        editor.putInt(TimeSetting.MOVIEPAS.name(), Integer.parseInt(((TextView) getCachedView(R.id.tv_MoviePas)).getText().toString())).apply();
        Toast.makeText(this, "Ayarlarınız başarıyla kaydedildi", Toast.LENGTH_SHORT).show();
        this.finish();
    }
}
