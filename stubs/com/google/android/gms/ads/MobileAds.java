// Stand-in for AdMob's MobileAds: initialising does nothing (no network).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, unlike AdMob's initialise.
     */
    public static void initialize(Context context, String appId) {
    }
}
