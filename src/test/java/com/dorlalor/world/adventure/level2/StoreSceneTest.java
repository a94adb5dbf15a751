/*
 * Drives the store overlay on the world map with simulated taps and drags, then checks the coin
 * balance in the "play_games" prefs, the purchase flags in "in_app_billing_prefs", the latest
 * toast and GameState fields. openStore reaches the store through the menu and the map, so each
 * test begins there. Each step's expected numbers depend on the balance or scroll position that
 * the steps before it left.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.manager.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreSceneTest
{
    /**
     * The first tap opens the map and the second hits its store button; the cast throws if the
     * map's child scene is anything but a StoreScene.
     */
    private static StoreScene openStore(final GameRun run) {
        run.tap(700, 200);
        run.tap(1080, 120);
        return (StoreScene) run.scene().getChildScene();
    }

    @Test
    public void coinItemsAreBoughtWithAQuickTapWhenTheBalanceCoversThem() {
        final GameRun run = GameRun.start();
        run.prefs("play_games").edit().putInt("coinsCollectedGP", 500).commit();
        final StoreScene store = openStore(run);
        assertSame(store, GameState.getInstance().storeScene);
        assertEquals("Coins 500", store.coinsLabel.getText().toString());
        assertEquals(4, store.getChildByIndex(1).M());

        // The first card costs 200, so 500 drops to 300 in both prefs and label, and its flag is
        // set.
        run.tap(210, 250);
        assertEquals(300, run.prefs("play_games").getInt("coinsCollectedGP", 0));
        assertEquals("Coins 300", store.coinsLabel.getText().toString());
        assertTrue(run.prefs("in_app_billing_prefs").getBoolean("mushroom", false));
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());

        // a press held longer than 0.3 s is no tap
        run.touch(MotionEvent.ACTION_DOWN, 470, 250);
        run.play(0.4);
        run.touch(MotionEvent.ACTION_UP, 470, 250);
        // Only the flag is checked here; the next tap taking the balance from 300 to 0 shows that
        // this slow press bought nothing.
        assertFalse(run.prefs("in_app_billing_prefs").getBoolean("flower", false));

        run.tap(470, 250);
        assertEquals(0, run.prefs("play_games").getInt("coinsCollectedGP", -1));
        assertTrue(run.prefs("in_app_billing_prefs").getBoolean("flower", false));

        run.tap(730, 250);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertFalse(run.prefs("in_app_billing_prefs").getBoolean("star", false));
        assertEquals(0, store.coins);
    }

    @Test
    public void cardsScrollWithinTheirLimitsInviteGoesToFacebookAndCloseReturnsToTheMap() {
        final GameRun run = GameRun.start();
        // The finally puts true back even if opening fails, so only the building of the store sees
        // false.
        GameState.getInstance().hideGameServices = false;
        final StoreScene store;
        try {
            store = openStore(run);
        } finally {
            GameState.getInstance().hideGameServices = true;
        }
        final org.andengine.c.a_2 cards = store.getChildByIndex(1);
        assertEquals(14, cards.M());
        // Drags count from the down point at 700: moving to 900 would be +200 but z() stays at 0,
        // and moving to 100 gives -600.
        run.touch(MotionEvent.ACTION_DOWN, 700, 400);
        run.touch(MotionEvent.ACTION_MOVE, 900, 400);
        assertEquals(0, cards.z(), 0);
        run.touch(MotionEvent.ACTION_MOVE, 100, 400);
        assertEquals(-600, cards.z(), 0);
        run.touch(MotionEvent.ACTION_UP, 100, 400);
        // Two drags of -1180 each would reach -2960, but z() stops at -2480.
        for (int i = 0; i < 2; i++) {
            run.touch(MotionEvent.ACTION_DOWN, 1190, 400);
            run.touch(MotionEvent.ACTION_MOVE, 10, 400);
            run.touch(MotionEvent.ACTION_UP, 10, 400);
        }
        assertEquals(-2480, cards.z(), 0);
        run.touch(MotionEvent.ACTION_DOWN, 10, 400);
        run.touch(MotionEvent.ACTION_MOVE, 1190, 400);
        run.touch(MotionEvent.ACTION_UP, 1190, 400);
        assertEquals(-1300, cards.z(), 0);

        // the invite card, eighth, at 150 + 7 * 260 - 1300
        com.facebook.share.a.a_2.lastShown = null;
        // lastShown is static and was just cleared, so any value here comes from this tap.
        run.tap(670, 250);
        assertEquals("https://fb.me/YOUR_APP_LINK_ID", com.facebook.share.a.a_2.lastShown.a);

        final WorldMapScene map = (WorldMapScene) run.scene();
        run.tap(600, 160);
        assertNull(map.getChildScene());
        assertNull(GameState.getInstance().storeScene);
        assertFalse(GameState.getInstance().storeOpen);
    }
}
