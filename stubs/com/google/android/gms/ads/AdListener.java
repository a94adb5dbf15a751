// Stand-in for AdMob's AdListener: the interstitial calls onAdClosed when it closes.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; AdMob's AdListener has further callbacks.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
