/*
 * Creates an AdMob banner and an interstitial for one activity and loads both at construction. The
 * banner sits in a full-screen RelativeLayout overlay, at the bottom center. The show and hide
 * methods post their view work to the UI thread, and only showInterstitial consults adsEnabled.
 * The interstitial reloads each time it is closed, and showInterstitial also starts a load when
 * called before one has finished.
 */
package com.dorlalor.world.adventure.manager;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Simple interface for initialization and display of Google AdMob ads
 * Supports banner ads and full-screen interstitials
 */
public final class AdManager
{
    /**
     * Read only by showInterstitial; the banner is shown and hidden regardless of this flag.
     */
    public boolean adsEnabled; // Enable or disable ads
    public Activity activity; // Activity reference
    AdView bannerView = null; // Banner ad reference
    InterstitialAd interstitial = null; // Interstitial ad reference
    private RelativeLayout.LayoutParams fullScreenParams;
    RelativeLayout.LayoutParams bannerParams;
    RelativeLayout bannerContainer;

    /**
     * Constructor
     * @param hostActivity Activity to present ads on
     */
    public AdManager(final Activity hostActivity) {
        // Views are touched directly here (addView, addContentView) rather than through
        // runOnUiThread, so the constructor must be called on the UI thread.
        activity = hostActivity;
        adsEnabled = true;
        MobileAds.initialize(activity, "YOUR_ADMOB_APP_ID");

        // Set up banner
        bannerView = new AdView(hostActivity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Set up interstitial
        interstitial = new InterstitialAd(hostActivity);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Registered before the first load, so every close queues the next interstitial ahead of
        // the following showInterstitial call.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                loadInterstitial();
            }
        });

        // Set up container
        bannerContainer = new RelativeLayout(hostActivity);
        fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The container fills the content area while the banner only wraps its own size, anchored
        // to the bottom edge and centered horizontally.
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        bannerContainer.addView(bannerView, bannerParams);
        hostActivity.addContentView(bannerContainer, fullScreenParams);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
        // The banner is shown right after its first request is sent, without waiting for that
        // request to load.
        showBanner();
        loadInterstitial();
    }

    /**
     * Loads the interstitial
     */
    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /***
     * Presents the interstitial ad
     */
    public void showInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adsEnabled) {
                    // A call that finds no loaded ad shows nothing and starts a new load. The
                    // caller gets no result either way and has to call again later.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        loadInterstitial();
                    }
                }
            }
        });
    }

    /**
     * Presents the banner ad
     */
    public void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            bannerView.setVisibility(View.VISIBLE);
            // Removing all views first avoids adding the banner again while this container is
            // still its parent, which addView rejects with an exception.
            bannerContainer.removeAllViewsInLayout();
            bannerContainer.addView(bannerView, bannerParams);
            }
        });
    }

    /**
     * Hides the banner
     */
    public void hideBanner() {
        activity.runOnUiThread(new BannerHider(this));
    }

    static final class BannerHider implements Runnable {
        final AdManager adManager;
        BannerHider(AdManager adManager) {
            this.adManager = adManager;
        }
        @Override
        public void run() {
                // INVISIBLE keeps the banner's layout space, unlike GONE, and showBanner sets it
                // back to VISIBLE.
                adManager.bannerView.setVisibility(View.INVISIBLE);
        }
    }
}
