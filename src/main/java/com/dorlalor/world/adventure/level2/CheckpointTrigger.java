/*
 * Makes a one-time checkpoint pickup for a QuestionBlock: when a living player touches it, it
 * hides, adds 250 points and calls enterSubLevel on the player.
 */
package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CheckpointSprite;

final class CheckpointTrigger extends CheckpointSprite {
	final QuestionBlock owner;
	/**
	 * Only ever set to true, so later overlaps award nothing.
	 */
	boolean triggered;
	
	CheckpointTrigger(QuestionBlock owner, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(x,y,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void checkCollection() {
		if (!this.triggered && this.owner.level.player.collidesWith(this)
				&& !this.owner.level.player.dead) {
			this.hide();
			this.triggered = true;
			this.owner.level.addScore(250);
			this.owner.level.player.enterSubLevel();
		}
	}

}
