/*
 * Builds the end-of-level overlay and records the result. The constructor sets up a full-screen
 * rectangle with a background child and keeps the games client and activity from GameState.
 * showResults then updates the per-level scores in the levels preferences, adds the run to running
 * totals in play_games, and submits leaderboards and achievements when connected. Finally it adds
 * the title, message and buttons. The level buttons read levelFinished, which only showResults
 * sets, so their f() actions do nothing before results are shown.
 */
package com.dorlalor.world.adventure.level;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.f.b_2;

public final class RewardScreen extends org.andengine.c.b.b {


    private float halfWidth;
    private org.andengine.c.e.f backButton;
    private Activity activity;
    private String highScoreText = "0";
    /**
     * Set by showResults; RetryButton, LevelSelectButton and NextLevelButton do nothing on f()
     * while it is false.
     */
    boolean levelFinished = false;
    /**
     * Taken from GameState once, at construction; showResults checks it for null and for a
     * connection before submitting.
     */
    GoogleApiClient googleApiClient;

    public RewardScreen(final org.andengine.opengl.d.e vbo) {
        super(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight, vbo);
        this.a(org.andengine.g.a.c.a_2.i);
        this.googleApiClient = GameState.getInstance().googleClient;
        this.activity = GameState.getInstance().activity;


        float width = GameState.getInstance().screenWidth;
        float height = GameState.getInstance().screenHeight;
        this.halfWidth = width/2;
        org.andengine.c.b.b backgroundScene = new org.andengine.c.b.b(B()/2, D()/2, width, height, vbo);
        backgroundScene.a(org.andengine.g.a.c.a_2.b_3);
        backgroundScene.h(0.5f);
        this.c(backgroundScene);

        this.h(0.0f);
    }

    /**
     * levelId starts at 1; levels are kept in blocks of 20, with one preference string per block.
     */
    public final void showResults(final LevelScene levelScene, org.andengine.b.a.b camera, final int levelId, final int score, int maxScore, int coins, int enemiesKilled, int blocksDestroyed, int hiddenBlocks) {
        this.levelFinished = true;
        GameState.getInstance().vibrate = true;

        highScoreText = "0";
        SharedPreferences settings = GameState.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);
        // Get points
        String pointsString = settings.getString("points" + (levelId-1)/20, "");

        String[] points = pointsString.split(";");
        // True only when this level's block already holds an entry at its index.
        final boolean played = points.length >= ((levelId-1)%20)+1 && !points[0].equals("");

        SharedPreferences playGameSettings = GameState.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = playGameSettings.edit();
        // Score, enemies, blocks and hidden blocks accumulate across runs; coins is stored as
        // passed, not added to the earlier value.
        int totalScore = playGameSettings.getInt("totalScoreGP", 0) + score;
        int totalEnemies = playGameSettings.getInt("enemiesKilledGP", 0) + enemiesKilled;
        int totalBlocks = playGameSettings.getInt("blocksDestroyedGP", 0) + blocksDestroyed;
        int totalHiddenBlocks = playGameSettings.getInt("hiddenBlocksGP", 0) + hiddenBlocks;
        int totalLevels = 0;

        // Only blocks 0 to 3 count toward the finished-levels total, which covers levels 1 to 80.
        // A first clear of this level, saved only below, is added here.
        for (int i = 0; i < 4; i++) {
            String groupPoints = settings.getString("points" + i, "");
            if (!groupPoints.equals("")) {
                // Example: points0 holding 20 entries and points1 holding 3 give 23, and a first
                // clear in this run makes it 24.
                totalLevels += groupPoints.split(";").length;
            }
        }
        if (!played) {
            totalLevels++;
        }

        editor.putInt("levelsFinishedGP", totalLevels);
        editor.putInt("totalScoreGP", totalScore);
        editor.putInt("coinsCollectedGP", coins);
        editor.putInt("enemiesKilledGP", totalEnemies);
        editor.putInt("blocksDestroyedGP", totalBlocks);
        editor.putInt("hiddenBlocksGP", totalHiddenBlocks);
        // Totals are committed before any submission, so they are kept even when the client is
        // absent or disconnected.
        editor.commit();

        // Submit leaderboards and achievements
        if (googleApiClient != null && googleApiClient.isConnected()) {

            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), totalScore);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins), coins);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalBlocks);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemies);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), totalLevels);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), totalHiddenBlocks);

            // Increments are sent only for positive counts, and each count goes to every tier of
            // that achievement at once.
            if (coins > 0) {
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_coins_collected), coins);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_coins_collected), coins);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10000_coins_collected), coins);
            }

            if (enemiesKilled > 0) {
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5000_enemies_killed), enemiesKilled);
            }

            if (hiddenBlocks > 0) {
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocks);
            }

        }


        // Otherwise the result is appended.
        if (played) {
            String stars = "1";
            // The saved best is the text before the comma; it must parse as an integer, or
            // Integer.valueOf throws.
            highScoreText = points[((levelId-1)%20)].split(",")[0];

            // A score equal to or below the saved one leaves pointsString unchanged, so the commit
            // below writes back the same value.
            if (score > Integer.valueOf(highScoreText)) {
                // With maxScore 1000, a new best of 600 gives 2 stars and 800 gives 3.
                if (score >= 6f*maxScore/10f) {
                    stars = "2";
                    if (score >= 8f*maxScore/10f)
                        stars = "3";
                }

                points[((levelId-1)%20)] = score + "," + stars;
                pointsString = "";
                // Rebuilding with a ';' after each entry keeps the format that the split above
                // expects.
                for (String part : points) {
                    pointsString += part + ";";
                }
            }
        }
        else {

            String stars = "1";
            // The float math avoids integer rounding: with maxScore 500, a score of 299 gives 1
            // star, 300 gives 2 and 400 gives 3.
            if (score >= 6f*maxScore/10f) {
                stars = "2";
                if (score >= 8f*maxScore/10f)
                    stars = "3";
            }

            // Appended at the end of the block, so it lands at index (levelId-1)%20 only when
            // every earlier level of the block already has an entry.
            pointsString += score + "," + stars  + ";";


        }

        settings.edit().putString("points" + (levelId-1)/20, pointsString).commit();

        final b_2 title = new b_2(halfWidth, 400, GameState.getInstance().font, GameState.getInstance().activity.getString(R.string.game_finished_title), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameState.getInstance().vboManager);
        title.g(0.75f);
        this.c(title);


        final b_2 message = new b_2(halfWidth, 220, GameState.getInstance().font, GameState.getInstance().activity.getString(R.string.game_finished), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameState.getInstance().vboManager);
        message.g(0.6f);
        this.c(message);

        // Retry button
        final GameState state = GameState.getInstance();
        org.andengine.opengl.d.e vbo = state.vboManager;
        // Retry, select and next are laid out at halfWidth minus 200, halfWidth and halfWidth plus
        // 200, all at the fixed y their classes pass.
        org.andengine.c.e.c retry = new RetryButton(this, halfWidth - 200, state.retryButtonRegion, vbo, state, levelScene, levelId);
        org.andengine.c.e.c selectLevel = new LevelSelectButton(this, halfWidth, state.mapButtonRegion, vbo, state, levelId, levelScene);
        org.andengine.c.e.c nextLevel = new NextLevelButton(this, halfWidth + 200, state.nextLevelButtonRegion, vbo, state, levelScene, levelId);

        float leftButtonX = halfWidth - 60;
        float rightButtonX = halfWidth + 60;

        // The game-service buttons are still built and registered when hidden; only their x
        // changes, to -1000.
        if (GameState.getInstance().hideGameServices) {
            leftButtonX = -1000;
            rightButtonX = -1000;
        }

        org.andengine.c.e.c achievements = new AchievementsButton(this, leftButtonX, state.cloudRegion, vbo);
        org.andengine.c.e.c leaderboards = new LeaderboardsButton(this, rightButtonX, state.leaderboardsButtonRegion, vbo);



        this.c(retry);
        this.c(selectLevel);
        achievements.g(0.6f);
        leaderboards.g(0.6f);
        this.c(achievements);

        this.c(leaderboards);

        // The buttons go to levelScene.a as well as to this screen, matching how LevelMenuScene
        // hands its buttons to previousScene.
        levelScene.a(retry);
        levelScene.a(selectLevel);

        levelScene.a(achievements);
        levelScene.a(leaderboards);

        camera.a(((org.andengine.b.a.a.a_2) null));
        camera.p = null;

        // The position is taken from camera.m() and camera.n(), with 80 added to the second
        // coordinate.
        this.b(camera.m(), camera.n() + 80);




        // Done last, after every child and button is in place.
        levelScene.c(this);
    }
}
