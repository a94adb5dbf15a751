/*
 * Checks the reward screen shown after the last level, built directly on level 21 rather than
 * reached by play. showResults gets the level, its camera, the level number, the score, the
 * maximum and four counts. The test then reads the saved preferences, the Play Games total and
 * leaderboard, and the screen's texts, and taps its buttons by coordinates through Levels.tap.
 * Game services are switched on first so that their buttons respond.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.level.RewardScreen;
import com.dorlalor.world.adventure.manager.GameState;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameFinishedTest
{
    /** After the last boss: the result saved and sent, its texts, Play Games, select-level and retry live. */
    @Test
    public void resultsSavedAndSelectLevelOpensTheMap() {
        final GameRun run = GameRun.start();
        GameState.getInstance().hideGameServices = false;
        final LevelScene level = run.level(21);
        final RewardScreen screen = new RewardScreen(level.vertexBuffer);
        screen.showResults(level, level.levelCamera, 21, 8500, 10000, 7, 3, 4, 0);

        // 8500 of 10000 is 85%, at or above 80%, so the rating is 3; level 21 falls in the second
        // group of 20, under the key points1.
        assertEquals("8500,3;", run.prefs("levels").getString("points1", null));
        assertEquals(8500, run.prefs("play_games").getInt("totalScoreGP", 0));
        assertEquals(8500L, (long) Games.Leaderboards.scores.get("leaderboard_total_score"));
        assertEquals("Game finished", ((org.andengine.c.f.b_2) screen.getChildByIndex(1)).getText().toString());
        assertEquals("You finished every world!", ((org.andengine.c.f.b_2) screen.getChildByIndex(2)).getText().toString());

        final ShadowActivity activity = shadowOf(run.activity);
        // Before any client is set, this tap starts an activity for a result; after a client is
        // set, the tap at 660, 520 starts none and connects the client instead.
        Levels.tap(run, screen, 540, -20);
        assertEquals(1234567, activity.getNextStartedActivityForResult().requestCode);
        GameState.getInstance().googleClient = new GoogleApiClient();
        Levels.tap(run, screen, 660, 520);
        assertNull(activity.getNextStartedActivityForResult());
        assertTrue(GameState.getInstance().googleClient.isConnected());

        // The button at 600, -20 goes to the level map, which shows page 1 after 0.2 s.
        Levels.tap(run, screen, 600, -20);
        run.play(0.2);
        assertEquals(1, Levels.mapPage(run));

        // retry plays the last level again
        final LevelScene last = run.level(21);
        // A fresh screen on a newly loaded level 21, so retry is tested apart from the earlier
        // taps.
        final RewardScreen again = new RewardScreen(last.vertexBuffer);
        again.showResults(last, last.levelCamera, 21, 100, 10000, 0, 0, 0, 0);
        Levels.tap(run, again, 400, -20);
        run.play(0.5);
        // Retry loads a new scene with the same level index, 21, rather than reusing the old one.
        assertNotSame(last, run.scene());
        assertEquals(21, ((LevelScene) run.scene()).levelIndex);
    }
}
