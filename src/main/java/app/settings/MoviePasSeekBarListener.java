/*
 * Copies the seek bar's raw progress as text into the fragment's tv_MoviePas view on every change,
 * whether the change comes from the user or from code. The touch start and stop callbacks do
 * nothing.
 */
package app.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.anlatbakalim.R;
import com.oblatia.anlatbakalim.ui.SettingFragment;

public final class MoviePasSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingFragment fragment;

    public MoviePasSeekBarListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        TextView textView = (TextView)fragment.getCachedView(R.id.tv_MoviePas);
        textView.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {

    }
}
