/*
 * Checks the level-failed menu. fail calls levelFailed on a loaded level, plays 0.1 s so that the
 * menu appears, and returns child 0 of the level's child scene, the layer whose buttons Levels.tap
 * hits by coordinates. The first test shows that back leaves the menu open, retry reloads the same
 * level and next opens the map page. The second test taps the three lower buttons with game
 * services turned on.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.common.LevelCompleteScene;
import com.dorlalor.world.adventure.manager.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LevelFailedTest
{
    /** The level's last life is lost: its level-failed menu opens; returns the menu's buttons' layer. */
    private static org.andengine.c.a_2 fail(final GameRun run, final LevelScene level) {
        level.levelFailed();
        // 0.1 s lets the menu be attached before the caller reads it.
        run.play(0.1);
        return level.getChildScene().getChildByIndex(0);
    }

    @Test
    public void retryReloadsTheLevelAndNextOpensItsMapPage() {
        final GameRun run = GameRun.start();
        LevelScene level = run.level(21);
        org.andengine.c.a_2 buttons = fail(run, level);
        assertEquals("Level failed", ((org.andengine.c.f.b_2) buttons.getChildByIndex(1)).getText().toString());
        // Back does not close this menu: the child scene is still the level-complete scene.
        run.back();
        assertTrue(level.getChildScene() instanceof LevelCompleteScene);
        Levels.tap(run, buttons, -120, -120);
        run.play(0.5);
        // Retry gives a new scene with the same level index.
        assertNotSame(level, run.scene());
        assertEquals(21, ((LevelScene) run.scene()).levelIndex);

        level = (LevelScene) run.scene();
        buttons = fail(run, level);
        Levels.tap(run, buttons, 120, -120);
        run.play(0.2);
        assertEquals(1, Levels.mapPage(run));
    }

    @Test
    public void playGamesAndTheStore() {
        final GameRun run = GameRun.start();
        GameState.getInstance().hideGameServices = false;
        final LevelScene level = run.level(1);
        final org.andengine.c.a_2 buttons = fail(run, level);
        final ShadowActivity activity = shadowOf(run.activity);
        // The three lower buttons sit at y 250, 120 apart; each check reads the next started
        // activity, so each tap is checked before the next one.
        Levels.tap(run, buttons, -120, 250);
        assertEquals(1234567, activity.getNextStartedActivityForResult().requestCode);
        Levels.tap(run, buttons, 0, 250);
        assertEquals(123456, activity.getNextStartedActivityForResult().requestCode);
        Levels.tap(run, buttons, 120, 250);
        assertTrue(((LevelCompleteScene) level.getChildScene()).getChildScene() instanceof StoreScene);
    }
}
