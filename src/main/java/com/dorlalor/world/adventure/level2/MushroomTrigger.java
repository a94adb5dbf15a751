/*
 * A one-use mushroom pickup tied to a QuestionBlock: once a living player touches it, it hides,
 * powers the player up, plays the pickup sound and adds 100 points to the level score.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.collectible.CollectibleMushroom;

final class MushroomTrigger extends CollectibleMushroom {
	boolean triggered;
	/**
	 * Gives access to the level's player, score and sound.
	 */
	final QuestionBlock owner;
	
	MushroomTrigger(QuestionBlock owner, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer, org.andengine.d.a.a.e physicsWorld, FixtureDef fixture) {
		super(x, y, region, vertexBuffer, physicsWorld, fixture);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void checkCollection() {
		// Fires once for a living player who overlaps it.
		if (!this.triggered && this.owner.level.player.collidesWith(this)
				&& !this.owner.level.player.dead) {
			this.hide();
			// Set before the rewards, so later checkCollection calls cannot grant them again.
			this.triggered = true;
			// Sets power level 1 whatever the current level is.
			this.owner.level.player.powerUp(1);
			LevelScene.playPickupSound();
			this.owner.level.addScore(100);
		}
	}
}
