/*
 * Shows the end-of-level results and records them. The constructor builds a background and three
 * star objects once. Each onLevelFinished call updates the per-level score string in the "levels"
 * preferences and adds this run's counts to running totals in the "play_games" preferences. It
 * submits those totals to Play Games when the client is connected, then adds the texts, a counting
 * callback and five buttons. transitionReady gates the Retry, Menu and Next buttons, and highScore
 * carries the stored previous score to the counting callback.
 */
package com.dorlalor.world.adventure.level;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.level2.LevelScene;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {
	
	/**
	 * Previous stored score for the finished level, kept as text. It stays "0" on a first clear,
	 * so the counting callback then treats any score above zero as a new high score.
	 */
	private String highScore = "0";
	private Activity activity;
	private org.andengine.c.e.f starOne, starTwo, starThree;
	GoogleApiClient googleApiClient;
	/**
	 * Cleared by each onLevelFinished and set only by the callback it registers with 2.5f. Retry,
	 * Menu and Next ignore releases while it is false; the two Play Games buttons do not check it.
	 */
	boolean transitionReady = false;
	private float halfWidth;
	
    /**
     * Reads the screen size, Google client and activity from the GameState singleton, so those
     * must be set before the scene is built. The stars sit at fixed x 350, 450 and 550 and y 250,
     * not placed from halfWidth.
     */
    public LevelCompleteScene(org.andengine.opengl.d.e vboManager) {
        super(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight, vboManager);
        this.a(org.andengine.g.a.c.a_2.i);
        googleApiClient = GameState.getInstance().googleClient;
        activity = GameState.getInstance().activity;
        final float screenWidth = GameState.getInstance().screenWidth;
		final float screenHeight = GameState.getInstance().screenHeight;
		halfWidth = screenWidth / 2;
		
		final org.andengine.c.b.b background = new org.andengine.c.b.b( this.B() / 2, this.D() / 2, screenWidth, screenHeight, vboManager);
		background.a(org.andengine.g.a.c.a_2.b_3);
		background.h(0.5f);
		this.c(background);
		
		this.h(0.0f);
		starOne = new org.andengine.c.e.f(350, 250, GameState.getInstance().starRegion, vboManager);
		starTwo = new org.andengine.c.e.f(450, 250, GameState.getInstance().starRegion, vboManager);
		starThree = new org.andengine.c.e.f(550, 250, GameState.getInstance().starRegion, vboManager);
		this.c(starOne);
		this.c(starTwo);
		this.c(starThree);
    }

    /**
     * Takes the level numbered from 1 (level 1 maps to slot 0), the score reached, the reference
     * score for the rating, and this run's coins, kills, destroyed blocks and found hidden blocks.
     * The totals and submissions come first, then the per-level score string, then the display and
     * buttons, and last the optional rate prompt.
     */
    public void onLevelFinished(final LevelScene levelScene, final org.andengine.b.a.b camera, final int level, final int actualScore, final int totalScore,
    		final int coins, final int enemiesKilled, final int destroyedBlocks , final int foundHiddenBlocks) {
    	transitionReady = false;
    	this.a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a_2() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				transitionReady = true;
			}
		}));
    	GameState.getInstance().vibrate = true;
    	this.highScore = "0";
    	// Scores are kept in groups of 20 levels, one string per group under "points" plus the
    	// group index. Level 25 reads "points1" and uses slot (25 - 1) % 20 = 4.
    	final SharedPreferences pref = GameState.getInstance().activity.getSharedPreferences("levels", 0);
		String levelsScore = pref.getString("points" + ((level - 1) / 20), "");
		// Each entry has the form "score,rating;". String.split drops trailing empty strings, so
		// "120,3;80,2;" gives two entries. An empty string gives one empty entry, which firstClear
		// tests through scores[0].
		final String[] scores = levelsScore.split(";");
		// The level counts as unplayed when its slot is past the end of the stored list or the
		// list is empty.
		final boolean firstClear = !(scores.length >= (level - 1) % 20 + 1) || scores[0].equals("");
		
		final SharedPreferences playGames = GameState.getInstance().activity.getSharedPreferences("play_games", 0);
		final SharedPreferences.Editor editor = playGames.edit();
		// Each running total is the stored value plus this run's value. A stored totalScoreGP of
		// 5000 and actualScore 700 give 5700, which is both written back and submitted.
		final int totalScoreGP = playGames.getInt("totalScoreGP", 0) + actualScore;
		final int enemiesKilledGP = playGames.getInt("enemiesKilledGP", 0) + enemiesKilled;
		final int destroyedBlocksGP = playGames.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		final int foundBlocksGP = playGames.getInt("hiddenBlocksGP", 0) + foundHiddenBlocks;
		
		int levelsFinished = 0;
		// Counts stored entries in points0..points3, so at most 80 levels. It runs before this
		// level's entry is written below, so a first clear is added to the count here.
		for (int i = 0; i < 4; i++) {
			final String value = pref.getString("points" + i, "");
			if (!value.equals("")) {
				levelsFinished += value.split(";").length;
			}
		}
		if (firstClear) {
			levelsFinished++;
		}
		
		editor.putInt("levelsFinishedGP", levelsFinished);
		editor.putInt("totalScoreGP", (totalScoreGP));
		// coinsCollectedGP and the coins leaderboard get this run's coins as passed, not a sum
		// with the stored value.
		editor.putInt("coinsCollectedGP", coins);
		editor.putInt("enemiesKilledGP", enemiesKilledGP);
		editor.putInt("blocksDestroyedGP", destroyedBlocksGP);
		editor.putInt("hiddenBlocksGP", foundBlocksGP);
		// commit writes synchronously, so the totals are kept even when nothing is submitted
		// below. The next connected finish then submits the larger totals.
		editor.commit();
		// Leaderboards receive the cumulative totals, levelsFinished included, while the
		// achievement increments below use only this run's counts.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			// SUBMIT SCORE TO LEADERBOARDS
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), totalScoreGP);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins), coins);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), destroyedBlocksGP);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), enemiesKilledGP);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), levelsFinished);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), foundBlocksGP);
			// SUBMIT ACHIEVEMENTS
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
			if (foundHiddenBlocks > 0) {
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), foundHiddenBlocks);
			}
		}
			
		
			
        // The new entry is appended, so it lands in slot (level - 1) % 20 only if every earlier
        // slot of the group already exists.
        if (firstClear) {
        	// IF NOT PLAYED YET
        	String rating = "1";
        	// The rating comes from the share of totalScore reached: below 60% gives 1, from 60%
        	// gives 2, from 80% gives 3. With totalScore 1000, 599 gives 1, 600 gives 2 and 800
        	// gives 3. With totalScore 7 the float limit is 4.2, so a score of 5 rates 2.
        	if (actualScore >= totalScore * 6f / 10f) {
        		rating = "2";
        		if (actualScore >= totalScore * 8f / 10f) {
        			rating = "3";
        		}
        	}
			levelsScore += "" + actualScore + "," + rating + ";";
		} else {
			this.highScore = (scores[(level - 1) % 20].split(",")[0]);
			// Only a strictly higher score rewrites the entry. An equal or lower score leaves
			// levelsScore as read, and it is written back unchanged below.
			if (actualScore > Integer.valueOf(this.highScore)) {
				// IF PLAYED BUT NEW HIGH SCORE
				String rating = "1";
				if (actualScore >= totalScore * 6f / 10f) {
	        		rating = "2";
	        		if (actualScore >= totalScore * 8f / 10f) {
	        			rating = "3";
	        		}
	        	}
				scores[(level - 1) % 20] = "" + actualScore + "," + rating;
				levelsScore = "";
				for (final String score : scores) {
					levelsScore += "" + score + ";";
				}
				
			}			
		}
		pref.edit().putString("points" + ((level - 1) / 20), levelsScore).commit();
		
		
		
		// The first star gets 0 at once. The second and third start at 1 and are set to 0 by the
		// counting callback as the shown score reaches 60% and 80% of totalScore, the same limits
		// as the stored rating.
		starOne.aM = 0;
		starTwo.aM = 1;
		starThree.aM = 1;
		
		// TEXTS
		
		final b_2 levelComplete = new b_2(halfWidth, 400, GameState.getInstance().font,
				GameState.getInstance().activity.getString(R.string.levelcomplete), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameState.getInstance().vboManager);
		levelComplete.g(0.85f);
		this.c(levelComplete);
		
		final b_2 score = new b_2(halfWidth - 150f, 260, GameState.getInstance().font,
				"00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameState.getInstance().vboManager);
		score.g(0.85f);
		score.a("0");
		this.c(score);
		
		final b_2 highScore = new b_2(halfWidth, 150, GameState.getInstance().font,
				"00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameState.getInstance().vboManager);
		highScore.g(0.7f);
		highScore.a("");
		this.c(highScore);
		
		
		// Each call of this callback, registered with 0.05f and true, adds step to displayedScore,
		// updates the stars and rewrites the text. With actualScore 1000, step is 25: the 40th
		// call shows 1000, and the 41st reaches 1025, which is clamped and runs the final branch.
		// With actualScore 0 the first call clamps at once.
		score.a(new org.andengine.b.b.b.b(0.05f, true, new org.andengine.b.b.b.a_2() {
			
			// counts the shown score up in steps of at least one so that it always reaches the final score
			int step = Math.max(1, actualScore / 40), displayedScore = 0;
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				displayedScore += step;	
				if (Math.min(displayedScore, actualScore) >= totalScore * 6f / 10f) {
					starTwo.aM = 0;
					if (Math.min(displayedScore, actualScore) >= totalScore * 8f / 10f) {
						starThree.aM = 0;
					}
				}
				if (displayedScore > actualScore) {
					displayedScore = actualScore;
					// Compares with the previous stored score, which is "0" on a first clear. A
					// first clear with score 0 therefore shows the high score line with 0, not the
					// new-high text.
					if (actualScore > Integer.parseInt(LevelCompleteScene.this.highScore)) {
						LevelCompleteScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {
							
							@Override
							public void a(org.andengine.b.b.b.b pTimerHandler) {
								if (GameState.getInstance().highScoreSound != null) {
									GameState.getInstance().highScoreSound.e();
								}
								
							}
						}));
						
						highScore.a(GameState.getInstance().activity.getString(R.string.newhigh));
					} else {
						highScore.a(GameState.getInstance().activity.getString(R.string.highscore) + 
								" " + Integer.parseInt(LevelCompleteScene.this.highScore));
					}
					score.Q();
				}
				// The text is the label, tabs and a newline, then the number. It also runs after
				// the clamp, so the last text shows exactly actualScore.
				score.a(GameState.getInstance().activity.getString(R.string.score) + "\t\t\t\n" + displayedScore);
			}
		}));
		
		final GameState state = GameState.getInstance();
		final org.andengine.opengl.d.e vboManager = state.vboManager;
		// Retry, Menu and Next sit at halfWidth - 200, halfWidth and halfWidth + 200, each at y 55
		// set in its constructor. They receive levelScene and level so they can dispose the scene
		// and choose what to load.
		final org.andengine.c.e.c retryButton = new RetryButton(this, halfWidth - 200f, state.retryButtonRegion, vboManager, state, levelScene, level);
		final org.andengine.c.e.c menuButton = new MenuButton(this, halfWidth, state.mapButtonRegion, vboManager, state, level, levelScene);
		final org.andengine.c.e.c nextButton = new NextButton(this, halfWidth + 200f, state.nextLevelButtonRegion, vboManager, state, levelScene, level);
		float achievementX = halfWidth - 60f;
		float leaderboardX = halfWidth + 60f;
		// With hideGameServices set, both Play Games buttons are placed at x = -1000 instead of beside the
		// centre.
		if (GameState.getInstance().hideGameServices) {
			achievementX = -1000f;
			leaderboardX = -1000f;
		} 
		final org.andengine.c.e.c achievements = new AchievementsButton(this, achievementX, state.cloudRegion, vboManager);
		final org.andengine.c.e.c leaderboards = new LeaderboardsButton(this, leaderboardX, state.leaderboardsButtonRegion, vboManager);
		
		// BUTTONS
		
		this.c(retryButton);
	    this.c(menuButton);
	    this.c(nextButton);
	    achievements.g(0.6f);
	    leaderboards.g(0.6f);
	    this.c(achievements);
	    this.c(leaderboards);
	    
	    levelScene.a(retryButton);
		levelScene.a(menuButton);
		levelScene.a(nextButton);
		levelScene.a(achievements);
		levelScene.a(leaderboards);
	    
	    camera.a((org.andengine.b.a.a.a_2) null);
	    camera.p = null;
	    
		this.b(camera.m(), camera.n() + 80);
		levelScene.a(this.starOne);
		levelScene.c(this);
		
		// RATE REQUEST
		
		if (!pref.getBoolean("gameRated", false) && !GameState.getInstance().hideGameServices && !GameState.getInstance().ratePromptDeferred) {
			// Asked only while "gameRated" is false and both hideGameServices and ratePromptDeferred are false. The
			// dialog is built on the UI thread because Android dialogs must be shown from it.
			GameState.getInstance().activity.runOnUiThread(new Runnable () {
				
				@Override
				public void run() {
					// Build the alert dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(GameState.getInstance().activity.getString(R.string.rate));
					builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Not persisted, so the prompt stays off only until ratePromptDeferred is false
							// again.
							GameState.getInstance().ratePromptDeferred = true;
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							pref.edit().putBoolean("gameRated", true).commit();
							GameState.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ GameState.getInstance().activity.getPackageName())));
						}
									   
					});
					builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							pref.edit().putBoolean("gameRated", true).commit();
						}
								   
					});
					builder.show();
				}
			});
		}
    }

/**
 * Restarts the same level. Events with e() true play the click sound and set pressed. Events with
 * f() true act only after such a press and once the scene's transitionReady is set. The method
 * always returns true.
 */
static final class RetryButton extends org.andengine.c.e.c{
	
	final GameState state;
	final int level;
	final LevelScene levelScene;
	boolean pressed = false;
	final LevelCompleteScene scene;
	
	RetryButton(final LevelCompleteScene scene, final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager,
			final GameState gameState, final LevelScene levelScene, final int level) {
		super(x, 55f, region, vboManager);
		this.scene = scene;
		this.state = gameState;
		this.levelScene = levelScene;
		this.level = level;
		
	}
	
	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (GameState.getInstance().clickSound != null) {
				GameState.getInstance().clickSound.e();
			}
			pressed = true;
		} else if (pSceneTouchEvent.f()) {
			if (pressed && scene.transitionReady) {
				
				// Resets state.camera, disposes the finished scene and clears gameOver before
				// loading the same level number. Unlike Menu and Next, it does not call
				// GameState.initialize() here.
				state.camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
				state.camera.p = null;
				state.camera.a(600, 352f);
				levelScene.dispose();
				GameState.getInstance().gameOver = false;
				LevelLoader.getInstance().loadLevel(state.engine, level);
			}
		}
		return true;
	}

}

/**
 * When GameState's client is connected, a release after a press opens the achievements screen with
 * request code 1234567; otherwise it starts connecting. It does not wait for transitionReady.
 */
static final class AchievementsButton extends org.andengine.c.e.c{
	
	final LevelCompleteScene scene;
	boolean pressed = false;
	
	AchievementsButton(final LevelCompleteScene scene, final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager) {
		super(x, 520f, region, vboManager);
		this.scene = scene;
	}
	
	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (GameState.getInstance().clickSound != null) {
				GameState.getInstance().clickSound.e();
			}
			pressed = true;
		} else if (pSceneTouchEvent.f()) {
			if (pressed) {
				if (GameState.getInstance().googleClient.isConnected()) {
					GameState.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(scene.googleApiClient), 1234567);
				} else {
					GameState.getInstance().googleClient.connect();
				}
			}
		}
		return true;
	}

}

/**
 * Follows the same flow as the achievements button, but opens all leaderboards with request code
 * 123456.
 */
static final class LeaderboardsButton extends org.andengine.c.e.c{
	
	final LevelCompleteScene scene;
	boolean pressed = false;
	
	LeaderboardsButton(final LevelCompleteScene scene,  final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager) {
		super(x, 520f, region, vboManager);
		this.scene = scene;
	}
	
	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (GameState.getInstance().clickSound != null) {
				GameState.getInstance().clickSound.e();
			}
			pressed = true;
		} else if (pSceneTouchEvent.f()) {
			if (pressed) {
				if (GameState.getInstance().googleClient.isConnected()) {
					GameState.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GameState.getInstance().googleClient), 123456);
				} else {
					GameState.getInstance().googleClient.connect();
				}
			}
		}
		return true;
	}

}
}
