// Stand-in for Google Mobile Ads (not rebuilt here): the banner's place in a layout; it loads and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, while the real banner loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
