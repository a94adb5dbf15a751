/*
 * Acts as the level's final enemy. onUpdate keeps met in step with LevelScene.resolveState and,
 * while alive, calls playSound and onHit for each active projectile it overlaps. attack runs an
 * eight-frame animation whose SequenceListener spawns HomingShots that share met. onDefeated marks
 * the level complete, unlocks the next world in the "levels" preferences, adds the finishing
 * bonuses and stops the player and music. It then hands the totals to a results screen and saves
 * the bullet count.
 */
package com.dorlalor.world.adventure.level2;

import android.content.SharedPreferences;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level.RewardScreen;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.enemy.ChaseEnemy;

/**
 * Enemy whose defeat finishes the level, saves progress and shows the score screen.
 */
final class WinSequence extends ChaseEnemy {
	/**
	 * Written by onUpdate here and by each HomingShot, and passed back into resolveState on the
	 * next update.
	 */
	boolean met;
	final LevelScene scene;
	/**
	 * Only the value 8 makes onDefeated use a new RewardScreen; any other value uses the scene's
	 * bonusScreen.
	 */
	final int worldNumber;
	
	WinSequence(LevelScene scene, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, 
			org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, org.andengine.b.a.a_2 camera, 
			int variant, PlayerEntity player, LevelScene levelScene, int worldNumber) {
		super(x, y, region, vbo, physicsWorld, bodyType, fixtureDef, camera, variant, player, levelScene);
		this.met = false;
		this.scene = scene;
		this.worldNumber = worldNumber;
	}
	
	@Override
	public void onUpdate() {
		// ordinals is indexed with the result minus 1, so resolveState must not return 0; cases 2
		// and 3 both set met.
		switch (StateMap.ordinals[LevelScene.resolveState(this.scene, this.scene.player, this, this.met, true) - 1]) {
		case 1:
			this.met = false;
			break;
		case 2:
			this.met = true;
			break;
		case 3: {
			this.met = true;
			break;
		}
		}
		int i = 0;
		while (i < this.scene.projectiles.size()) {
			if (!this.dead && (this.scene.projectiles.get(i)).hitbox.isActive() && this.overlaps(this.scene.projectiles.get(i))) {
				this.playSound();
				(this.scene.projectiles.get(i)).onHit();
			}
			++i;
		}
		return;
	}
	
	@Override
	public void onDefeated() {
		this.scene.levelComplete = true;
		GameActivity act = GameState.getInstance().activity;
		SharedPreferences prefs = act.getSharedPreferences("levels", 0);
		// Integer division groups levels in blocks of 21: levelIndex 0 to 20 unlocks world 1, and
		// index 45 gives 45 / 21 + 1 = 3.
		int nextWorldNumber = (this.scene.levelIndex / 21) + 1;
		// commit() writes synchronously, so the unlock is stored before the results screen
		// appears.
		prefs.edit().putBoolean("world_unlocked" + nextWorldNumber, true).commit();

		this.scene.levelFinished = true;

        RewardScreen rewardScreen;
        // Both branches add the same bonuses and save the same bullet count; they differ only in
        // the screen that receives the results.
        if (worldNumber == 8) {
             rewardScreen = new RewardScreen(this.scene.vertexBuffer);

            this.scene.addScore(7000);
			this.scene.player.stopMovement();
            if (scene.currentMusic != null) {
            	this.scene.currentMusic.f();
            }
            if (scene.resources.doorSound != null) {
                scene.resources.doorSound.e();
            }

            this.scene.player.locked = true;
            // 500 per health point goes straight into score after addScore(7000), so health 3 adds
            // 1500, before the totals reach the screen.
            this.scene.score += this.scene.player.health * 500;
            rewardScreen.showResults(scene, scene.levelCamera, scene.levelIndex, scene.score, this.scene.maxScore, this.scene.coinsCollected, this.scene.enemyCount, this.scene.blocksDestroyed, this.scene.hiddenBlocksFound);
            prefs.edit().putInt("bullets", this.scene.bulletCount).commit();
            this.setDone(true);
        } else {
            this.scene.addScore(7000);
            this.scene.player.stopMovement();
        	if (scene.currentMusic != null) {
            	this.scene.currentMusic.f();
        	}
            if (scene.resources.doorSound != null) {
                scene.resources.doorSound.e();
            }

            this.scene.player.locked = true;
            this.scene.score += this.scene.player.health * 500;
            this.scene.bonusScreen.onLevelFinished(scene, scene.levelCamera, scene.levelIndex, scene.score, this.scene.maxScore, this.scene.coinsCollected, this.scene.enemyCount, this.scene.blocksDestroyed, this.scene.hiddenBlocksFound);
            prefs.edit().putInt("bullets", this.scene.bulletCount).commit();
            this.setDone(true);
        }
	}

	@Override
	public void attack() {
		this.aF = false;
		long[] frames = new long[]{0L, 0L, 150L, 150L, 150L, 150L, 150L, 150L};
		this.animateFrames(frames, new SequenceListener(this));
	}

}
