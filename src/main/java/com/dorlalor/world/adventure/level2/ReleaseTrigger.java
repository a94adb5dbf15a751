/*
 * Makes a one-time diamond pickup for a QuestionBlock, collected only when a living player touches
 * it.
 */
package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CollectibleDiamond;

final class ReleaseTrigger extends CollectibleDiamond {
	/**
	 * Only ever set to true, and checked first, so the sound and points come once per instance.
	 */
	boolean triggered;
	final QuestionBlock owner;
	
	ReleaseTrigger(QuestionBlock owner, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(x,y,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void checkCollection() {
		if (!this.triggered && this.owner.level.player.collidesWith(this)
				&& !this.owner.level.player.dead) {
			// Hidden even when pickupSound is null.
			this.hide();
			this.triggered = true;
            if (this.owner.level.resources.pickupSound != null) {
                this.owner.level.resources.pickupSound.e();
            }
			// Gives 350 points, with the pickup sound only if it is loaded.
			this.owner.level.addScore(350);
		}
	}

}
