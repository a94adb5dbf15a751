/*
 * Runs the game from launch through the splash to the main menu, and checks what a first start and
 * a later start store in the preferences, the master volumes, the privacy dialog and the greeting
 * shown after a pause. A second test taps each menu item in turn: rating, the publisher page,
 * settings, the back key's exit and the world map. Both tests read the shared GameState singleton
 * and Robolectric's shadows of dialogs and the activity.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.level.SettingsScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest
{
    @Test
    public void splashThenMenuCountsTheRunSetsTheVolumesAndAsksForCookieConsentOnce() {
        // GameRun.launch begins at the splash scene, unlike start.
        final GameRun run = GameRun.launch();
        final SplashScene splash = (SplashScene) LevelLoader.getInstance().getCurrentScene();
        final org.andengine.c.a_2 title = splash.getChildByIndex(0);
        run.play(0.1);
        // The title starts at zero scale and grows; by 2.2 seconds the menu has replaced the
        // splash and the title is detached and disposed.
        assertEquals(0, title.getScaleX(), 0);
        run.play(0.6);
        assertTrue(title.getScaleX() > 0);
        run.play(1.5);
        final MainMenuScene menu = (MainMenuScene) run.scene();
        assertNull(title.getParent());
        assertTrue(title.isDisposed());
        // The first start stores a count of 1 and the default volumes, music at 0.2 and effects at
        // 1.
        assertEquals(1, run.prefs("sound").getInt("firstStart", 0));
        assertEquals(0.2f, run.prefs("sound").getFloat("sound_music", 0), 0);
        assertEquals(1f, run.prefs("sound").getFloat("sound_effects", 0), 0);
        // The stored volumes are applied to the engine and read back here through d() and c().
        assertEquals(0.2f, run.activity.getEngine().d().getMasterVolume(), 0);
        assertEquals(1f, run.activity.getEngine().c().getMasterVolume(), 0);
        // The install date is recorded and must later stay the same, while the launch and play
        // counts start at 1.
        final long installed = run.prefs("android_rate_pref_file").getLong("android_rate_install_date", 0);
        assertNotEquals(0, installed);
        assertEquals(1, run.prefs("android_rate_pref_file").getInt("android_rate_launch_times", 0));
        assertEquals(1, run.prefs("play_games").getInt("timesPlayedGP", 0));
        assertTrue(GameState.getInstance().menuMusic.k());
        assertEquals(4, menu.getChildScene().M());

        // The privacy dialog cannot be dismissed; pressing its neutral button records consent, and
        // the short play lets that take effect.
        final AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy", shadowOf(cookies).getTitle().toString());
        assertFalse(shadowOf(cookies).isCancelable());
        cookies.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        run.play(0.05);
        assertFalse(run.prefs("cookie_google_play_policy").getBoolean("isFirstRun", true));

        // the player's volume is kept; a paused game greets with its message
        run.prefs("sound").edit().putFloat("sound_music", 0.5f).commit();
        // The try/finally clears paused again, so the singleton's flag does not leak into other
        // tests.
        GameState.getInstance().paused = true;
        GameState.getInstance().lastMessage = "World 2";
        try {
            // Going to the world map and back counts as a second start: the count becomes 2, the
            // music volume of 0.5 written above is kept, and the "Congrats!" dialog shows
            // lastMessage.
            run.tap(700, 200);
            run.back();
        } finally {
            GameState.getInstance().paused = false;
        }
        assertTrue(run.scene() instanceof MainMenuScene);
        assertEquals(2, run.prefs("sound").getInt("firstStart", 0));
        assertEquals(0.5f, run.activity.getEngine().d().getMasterVolume(), 0);
        assertEquals(installed, run.prefs("android_rate_pref_file").getLong("android_rate_install_date", 0));
        assertEquals(2, run.prefs("play_games").getInt("timesPlayedGP", 0));
        final AlertDialog congrats = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congrats!", shadowOf(congrats).getTitle().toString());
        assertEquals("World 2", shadowOf(congrats).getMessage().toString());
    }

    @Test
    @SuppressWarnings("removal")
    public void menuItemsOpenTheMapSettingsRatingAndPublisherPageAndBackExits() {
        final GameRun run = GameRun.start();
        final MainMenuScene menu = (MainMenuScene) run.scene();
        final org.andengine.c.c.e items = menu.getChildScene();

        // Each tap position is a menu item: rating opens a dialog, the publisher item starts a
        // view intent for the store page, and settings opens as a child scene.
        run.tap(900, 200);
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        run.tap(980, 350);
        final Intent page = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/search?q=pub%3Asampleapps&c=apps&authuser", page.getDataString());

        run.tap(1100, 200);
        assertTrue(menu.getChildScene() instanceof SettingsScene);
        // Tapping inside settings closes it and brings back the same item scene that was there
        // before.
        run.tap(600, 330);
        assertSame(items, menu.getChildScene());

        // the back key ends the process: the exit is refused here and its status read
        final SecurityManager previous = System.getSecurityManager();
        // The status starts at -1, so the check below fails if checkExit was never reached.
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(final java.security.Permission perm) {
            }

            @Override
            public void checkExit(final int code) {
                // The code is recorded and the exit refused by throwing, which the catch below
                // absorbs.
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            run.back();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);

        // Opening the world map unloads the menu's texture, which is read from the private field
        // menuSheet by reflection.
        run.tap(700, 200);
        assertFalse(ReflectionHelpers.<org.andengine.opengl.c.a.a.a_2>getField(GameState.getInstance(), "menuSheet").isLoaded());
        assertTrue(run.scene() instanceof WorldMapScene);
    }
}
