/*
 * Opens the pause menu over a running level and checks each of its buttons: resume, restart, the
 * world map, the store and the Play Games buttons. The pause helper and Levels.tap press buttons
 * at fixed offsets in the menu layer, and Levels.tap fails if a button would lie off screen. The
 * ad manager's interstitial is read by reflection to count how often it is shown, and GameState
 * flags set before a level loads decide which buttons the menu shows.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.manager.AdManager;
import com.dorlalor.world.adventure.manager.GameState;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
    /** Presses and lets go the pause control on the level's HUD; returns the menu's layer. */
    private static org.andengine.c.a_2 pause(final GameRun run, final LevelScene level) {
        run.press(GameRun.PAUSE);
        run.release(GameRun.PAUSE);
        // The pause scene's first child is the layer that holds the menu's text and buttons.
        return ((PauseScene) level.getChildScene()).getChildByIndex(0);
    }

    /** The back key opens the pause menu: its text, six buttons and an interstitial; resume goes on. */
    @Test
    public void backPausesAndResumeGoesOn() throws Exception {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(1);
        assertTrue(level.currentMusic.k());
        // The interstitial is private to AdManager, so it is reached by reflection; its show count
        // is taken before pausing, so only the show caused by the pause is counted.
        final java.lang.reflect.Field field = AdManager.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        final InterstitialAd interstitial = (InterstitialAd) field.get(GameActivity.adManager);
        final int shown = interstitial.shows;

        run.back();
        final PauseScene pause = (PauseScene) level.getChildScene();
        final org.andengine.c.a_2 menu = pause.getChildByIndex(0);
        // Child 1 is the title text, and the layer holds 8 children in all.
        assertEquals("Pause", ((org.andengine.c.f.b_2) menu.getChildByIndex(1)).getText());
        assertEquals(8, menu.M());
        assertEquals(shown + 1, interstitial.shows);
        assertFalse(level.currentMusic.k());

        // Resume clears the child scene, the paused flag and the silence in a single tap.
        Levels.tap(run, menu, -200, -250);
        assertNull(level.getChildScene());
        assertFalse(level.paused);
        assertTrue(level.currentMusic.k());
    }

    @Test
    public void restartLoadsTheSameLevelAgain() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(1);
        // Restart builds a new scene for the same level; half a second lets it replace the old
        // one.
        Levels.tap(run, pause(run, level), 0, -250);
        run.play(0.5);
        assertNotSame(level, run.scene());
        assertEquals(1, ((LevelScene) run.scene()).levelIndex);
    }

    @Test
    public void menuOpensTheMapOnTheLevelsPage() {
        final GameRun run = GameRun.start();
        // From level 21 the map opens on page 1 rather than the first page.
        final LevelScene level = run.level(21);
        Levels.tap(run, pause(run, level), 200, -250);
        run.play(0.2);
        assertEquals(1, Levels.mapPage(run));
    }

    /** With hideGameServices (the default) the store button alone sits in the middle. */
    @Test
    public void storeOpensOverThePauseMenu() {
        final GameRun run = GameRun.start();
        // The flag is set before the level loads, so the pause menu is built without the
        // game-service buttons.
        GameState.getInstance().hideGameServices = true;
        final LevelScene level = run.level(1);
        Levels.tap(run, pause(run, level), 0, 250);
        assertTrue(level.getChildScene().getChildScene() instanceof StoreScene);
    }

    /** Achievements and leaderboards open Play Games when connected, and connect when not. */
    @Test
    public void playGamesButtonsOpenOrConnect() {
        final GameRun run = GameRun.start();
        GameState.getInstance().hideGameServices = false;
        final LevelScene level = run.level(1);
        final org.andengine.c.a_2 menu = pause(run, level);
        final ShadowActivity activity = shadowOf(run.activity);

        // While the client is missing or unconnected, each button starts an activity for its own
        // request code; the two codes tell the buttons apart.
        Levels.tap(run, menu, -120, 250);
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(1234567, started.requestCode);
        Levels.tap(run, menu, 0, 250);
        started = activity.getNextStartedActivityForResult();
        assertEquals(123456, started.requestCode);

        // With a new client in place, the tap connects it instead of starting anything; a second
        // new client keeps the first button's connection from counting for the second.
        final GoogleApiClient client = new GoogleApiClient();
        GameState.getInstance().googleClient = client;
        Levels.tap(run, menu, -120, 250);
        assertNull(activity.getNextStartedActivityForResult());
        assertTrue(client.isConnected());
        GameState.getInstance().googleClient = new GoogleApiClient();
        Levels.tap(run, menu, 0, 250);
        assertNull(activity.getNextStartedActivityForResult());
        assertTrue(GameState.getInstance().googleClient.isConnected());
    }
}
