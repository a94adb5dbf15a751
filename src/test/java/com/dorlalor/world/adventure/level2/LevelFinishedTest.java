/*
 * Checks what finishing a level saves and shows: the preferences entry for the level, the Play
 * Games totals, leaderboards and achievements, the overlay's count-up and stars, the delayed
 * buttons and the rate prompt. finish loads a level, sets its score and calls saveProgress. save
 * calls either the overlay's onLevelFinished or a new RewardScreen's showResults with a maximum of
 * 1000, so savingRules can run the same cases on both screens. Play Games is checked through the
 * static maps Games.Leaderboards.scores and Games.Achievements.steps, which are cleared first so
 * only this test's entries count.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.level.LevelCompleteScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelFinishedTest
{
    /**
     * A shortcut to the end of a level: it sets the score directly and saves, which shows the
     * overlay and may bring up the rate prompt.
     */
    private static LevelScene finish(final GameRun run, final int n, final int score) {
        final LevelScene level = run.level(n);
        level.score = score;
        level.saveProgress();
        return level;
    }

    private static String text(final org.andengine.c.a_2 overlay, final int index) {
        return ((org.andengine.c.f.b_2) overlay.getChildByIndex(index)).getText().toString();
    }

    private static int star(final org.andengine.c.a_2 overlay, final int index) {
        return ((org.andengine.c.e.f) overlay.getChildByIndex(index)).aM;
    }

    /**
     * The door's saveProgress saves the result, sends it to Play Games and counts the score up;
     * the rating and the stars go by the map's maximum score (560 in level 2).
     */
    @Test
    public void finishingSavesSubmitsAndCountsUp() {
        final GameRun run = GameRun.start();
        Games.Leaderboards.scores.clear();
        Games.Achievements.steps.clear();
        final LevelScene level = run.level(2);
        level.score = 504;
        level.coinsCollected = 5;
        level.enemyCount = 2;
        level.blocksDestroyed = 3;
        level.hiddenBlocksFound = 1;
        level.saveProgress();

        // 504 of the map's maximum of 560 is 90%, so the rating is 3; level 2 is in the first
        // group of 20, under the key points0.
        assertEquals("504,3;", run.prefs("levels").getString("points0", null));
        final SharedPreferences totals = run.prefs("play_games");
        assertEquals(504, totals.getInt("totalScoreGP", 0));
        assertEquals(5, totals.getInt("coinsCollectedGP", 0));
        assertEquals(2, totals.getInt("enemiesKilledGP", 0));
        assertEquals(3, totals.getInt("blocksDestroyedGP", 0));
        assertEquals(1, totals.getInt("hiddenBlocksGP", 0));
        // One save sends six leaderboard scores and twelve achievement steps; the hidden-block
        // achievement gets the 1 block found.
        assertEquals(6, Games.Leaderboards.scores.size());
        assertEquals(504L, (long) Games.Leaderboards.scores.get("leaderboard_total_score"));
        assertEquals(12, Games.Achievements.steps.size());
        assertEquals(1, (int) Games.Achievements.steps.get("achievement_100_hidden_blocks_found"));

        final LevelCompleteScene overlay = level.bonusScreen;
        assertSame(level, overlay.getParent());
        assertEquals("Level complete", text(overlay, 4));
        // After 1 s the score text is still counting and star 3 reads 1; after 2.5 s in all it
        // shows 504 and all three stars read 0.
        run.play(1);
        assertFalse(text(overlay, 5).endsWith("\n504"));
        assertEquals(1, star(overlay, 3));
        run.play(1.5);
        assertEquals("Score\t\t\t\n504", text(overlay, 5));
        assertEquals("New high score!", text(overlay, 6));
        assertEquals(0, star(overlay, 1) + star(overlay, 2) + star(overlay, 3));
    }

    /** Retry, menu and next wait for the delay, then load the level, the map page or the next level. */
    @Test
    public void buttonsActAfterTheDelay() {
        final GameRun run = GameRun.start();
        LevelScene level = finish(run, 1, 100);
        run.back();
        assertNull(level.getChildScene());
        // Back closes the child scene but not the overlay; a tap on next before 2.5 s does
        // nothing, and the same tap after that loads level 2.
        Levels.tap(run, level.bonusScreen, 800, 55);
        assertSame(level, run.scene());
        run.play(2.5);
        Levels.tap(run, level.bonusScreen, 800, 55);
        run.play(0.5);
        assertEquals(2, ((LevelScene) run.scene()).levelIndex);

        level = finish(run, 2, 100);
        run.play(2.5);
        // Retry at 400, 55 reloads level 2 as a new scene.
        Levels.tap(run, level.bonusScreen, 400, 55);
        run.play(0.5);
        assertNotSame(level, run.scene());
        assertEquals(2, ((LevelScene) run.scene()).levelIndex);

        level = finish(run, 21, 100);
        run.play(2.5);
        // From level 21 the menu button at 600, 55 opens map page 1.
        Levels.tap(run, level.bonusScreen, 600, 55);
        run.play(0.2);
        assertEquals(1, Levels.mapPage(run));
    }

    /** Asked after a level unless rated: OK rates and opens the market, Never rates, Later waits. */
    @Test
    public void ratePromptAnswers() {
        final GameRun run = GameRun.start();
        GameState.getInstance().hideGameServices = false;
        // The prompt shows only while it is neither deferred nor rated, so each case below resets
        // one of the two.
        GameState.getInstance().ratePromptDeferred = false;
        final SharedPreferences levels = run.prefs("levels");

        finish(run, 1, 100);
        // BUTTON_NEGATIVE is Later: it defers the prompt, so the next finish shows no new dialog
        // and nothing is rated.
        answer(run, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(GameState.getInstance().ratePromptDeferred);
        final AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        finish(run, 1, 100);
        assertSame(later, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(levels.getBoolean("gameRated", false));

        GameState.getInstance().ratePromptDeferred = false;
        finish(run, 1, 100);
        // BUTTON_NEUTRAL is Never: the game counts as rated and no activity is started.
        answer(run, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(levels.getBoolean("gameRated", false));
        assertTrue(shadowOf(run.activity).getNextStartedActivity() == null);

        levels.edit().putBoolean("gameRated", false).commit();
        finish(run, 1, 100);
        // BUTTON_POSITIVE is OK: the game counts as rated and a market intent for this package is
        // started.
        answer(run, DialogInterface.BUTTON_POSITIVE);
        assertTrue(levels.getBoolean("gameRated", false));
        final Intent market = shadowOf(run.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + run.activity.getPackageName(), market.getDataString());
    }

    private static void answer(final GameRun run, final int button) {
        // Acts on the newest dialog, which must be showing, and plays 0.05 s so that its result is
        // applied.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        run.play(0.05);
    }

    /**
     * Both result screens keep "score,rating;" a level in groups of 20: an entry rates 2 at 60% and
     * 3 at 80% of the maximum, a better score replaces it by the same rule, a worse one is kept
     * out; a first clear counts in the finished levels at once. Zero counts increment no achievement, and without a connection nothing is sent.
     */
    @Test
    public void savingRules() {
        final GameRun run = GameRun.start();
        Games.Achievements.steps.clear();
        final SharedPreferences levels = run.prefs("levels");
        // Runs the same saves on the overlay and on a new RewardScreen, clearing the levels
        // preferences before each pass.
        for (int screen = 0; screen < 2; screen++) {
            levels.edit().clear().commit();
            final LevelScene level = run.level(1);
            // Against a maximum of 1000: 590 is 59%, rating 1; 600 is 60%, rating 2; 800 is 80%,
            // rating 3.
            save(level, screen, 1, 590);
            save(level, screen, 2, 600);
            save(level, screen, 3, 800);
            assertEquals("590,1;600,2;800,3;", levels.getString("points0", null));
            // 750 beats 590 and is rated 2 by the same rule; 500 is below the kept 600, so it is
            // left out.
            save(level, screen, 1, 750);
            save(level, screen, 2, 500);
            assertEquals("750,2;600,2;800,3;", levels.getString("points0", null));
            // Level 21 starts the second group of 20, under the key points1; 799 is 79.9%, just
            // under 80%, so it is rated 2.
            save(level, screen, 21, 799);
            assertEquals("799,2;", levels.getString("points1", null));
            // Levels 1, 2, 3 and 21 make the four first clears.
            assertEquals(4, run.prefs("play_games").getInt("levelsFinishedGP", 0));
        }
        // Every count passed was 0, so no achievement was stepped.
        assertTrue(Games.Achievements.steps.isEmpty());

        // With a new client that has not connected, the saves below send no scores.
        GameState.getInstance().googleClient = new GoogleApiClient();
        Games.Leaderboards.scores.clear();
        final LevelScene level = run.level(1);
        save(level, 0, 1, 900);
        save(level, 1, 1, 950);
        assertTrue(Games.Leaderboards.scores.isEmpty());
    }

    /**
     * Screen 0 uses the level's overlay and any other value a new RewardScreen; both get a maximum
     * of 1000 and zero counts.
     */
    private static void save(final LevelScene level, final int screen, final int n, final int score) {
        if (screen == 0) {
            level.bonusScreen.onLevelFinished(level, level.levelCamera, n, score, 1000, 0, 0, 0, 0);
        } else {
            new com.dorlalor.world.adventure.level.RewardScreen(level.vertexBuffer)
                    .showResults(level, level.levelCamera, n, score, 1000, 0, 0, 0, 0);
        }
    }
}
