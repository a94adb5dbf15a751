package com.dorlalor.world.adventure.manager;

import android.view.View;

/**
 * Hides the banner but leaves it in its container, so showBanner can reveal it again.
 */
public final class AdManager$4 implements Runnable {
    final AdManager adManager;
    public AdManager$4(AdManager adManager) {
        this.adManager = adManager;
    }
    @Override
    public void run() {
            adManager.bannerView.setVisibility(View.INVISIBLE);
    }
}
