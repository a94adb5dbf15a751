/*
 * Makes a one-time power-up pickup that calls powerUp on the player, refreshes its animation and
 * adds 100 points.
 */
package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CollectiblePowerUp;

final class StarTrigger extends CollectiblePowerUp {
	boolean triggered;
	final QuestionBlock owner;
	
	StarTrigger(QuestionBlock owner, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(x,y,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void checkCollection() {
		// The player's A() must be at least this item's, and the player's z() within 10 of the
		// item's span: z() 200 and B() 40 give a span of 180 to 220, so a player z() strictly
		// between 170 and 230 passes.
		if (!this.triggered && this.owner.level.player.collidesWith(this)
				&& !this.owner.level.player.dead && this.owner.level.player.A() >= this.A() &&
				this.owner.level.player.z() + 10 > this.z() - this.B() / 2.0f &&
				this.owner.level.player.z() - 10 < this.z() + this.B() / 2.0f) {
			this.hide();
			this.triggered = true;
            // powerLevel 0 gets powerUp(1), a positive level gets powerUp(2), and a negative one
            // gets neither.
            if (this.owner.level.player.powerLevel == 0) {
            	this.owner.level.player.powerUp(1);
            } else if (this.owner.level.player.powerLevel > 0) {
            	this.owner.level.player.powerUp(2);
            }
            this.owner.level.player.updateAnimation();
            LevelScene.playPickupSound();
			this.owner.level.addScore(100);
		}
	}

}
