/*
 * Shows the seek bar's progress in the fragment's tv_time view, rounded down to a multiple of 30.
 * When the value falls below 30, it pushes sb_time back to 30 instead. The touch callbacks do
 * nothing.
 */
package app.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.anlatbakalim.R;
import com.oblatia.anlatbakalim.ui.SettingFragment;

public final class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingFragment fragment;

    public TimeSeekBarListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Snap to multiples of 30, with 30 as the minimum
        int value = progress / 30 * 30;

        if (value < 30) {
            TextView textView = (TextView)fragment.getCachedView(R.id.tv_time);
            textView.setText("30");
            SeekBar seekBar = (SeekBar)fragment.getCachedView(R.id.sb_time);
            // This call re-enters the listener with progress 30, which then takes the else branch
            // and shows 30.
            seekBar.setProgress(30);
        } else {
            TextView textView = (TextView)fragment.getCachedView(R.id.tv_time);
            textView.setText(String.valueOf(value));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {

    }
}
