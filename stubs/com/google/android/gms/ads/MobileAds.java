// Stand-in for Google Mobile Ads (not rebuilt here): there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here, while the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
