/*
 * Starts a game and checks GameActivity.adManager. The banner sits in a container added to the
 * content view, with bottom and horizontal-centre rules, and hiding or showing it only toggles its
 * visibility. Interstitials are counted through InterstitialAd's requests and shows, and these
 * change only while adsEnabled is true.
 */
package com.dorlalor.world.adventure.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
    @Test
    public void bannerShowsAtTheBottomCentreAndHidesAndInterstitialsShowWhileEnabled() {
        final GameRun run = GameRun.start();
        final AdManager ads = GameActivity.adManager;
        assertEquals(View.VISIBLE, ads.bannerView.getVisibility());
        assertSame(ads.bannerContainer, ads.bannerView.getParent());
        assertSame(run.activity.findViewById(android.R.id.content), ads.bannerContainer.getParent());
        final int[] rules = ((RelativeLayout.LayoutParams) ads.bannerView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // Hiding sets INVISIBLE and leaves the view in its container.
        ads.hideBanner();
        assertEquals(View.INVISIBLE, ads.bannerView.getVisibility());
        assertSame(ads.bannerContainer, ads.bannerView.getParent());
        ads.showBanner();
        assertEquals(View.VISIBLE, ads.bannerView.getVisibility());

        // The requests already made while starting up form the baseline.
        final int requests = ads.interstitial.requests;
        ads.showInterstitial();
        assertEquals(1, ads.interstitial.shows);
        assertEquals(requests + 1, ads.interstitial.requests);
        // With adsEnabled false, a call changes neither counter: no ad shows and none is
        // requested.
        ads.adsEnabled = false;
        ads.showInterstitial();
        assertEquals(1, ads.interstitial.shows);
        assertEquals(requests + 1, ads.interstitial.requests);
    }
}
