/*
 * Runs enterWarp on the player at most once, when the sprite's a check on the player passes, the
 * player is alive and the player is beyond the threshold below.
 */
package com.dorlalor.world.adventure.level2;

import org.andengine.c.a.l;

final class PathStepUpdater implements org.andengine.b.b.c {
	boolean triggered;
	final PathListener pathListener;
	
	PathStepUpdater(PathListener pathListener) {
		this.pathListener = pathListener;
		this.triggered = false;
	}
	
	@Override
	public void a_() {
	}

	@Override
	public void a_( float elapsed) {
        // The threshold is the sprite's A() minus half its D(): A() 400 and D() 64 require the
        // player's A() to be above 368.
        if (!this.triggered && this.pathListener.pathSprite.a(this.pathListener.owner.level.player) && this.pathListener.owner.level.player.A() > this.pathListener.pathSprite.A() - this.pathListener.pathSprite.D() / 2.0f && !this.pathListener.owner.level.player.dead) {
        	this.triggered = true;
        	this.pathListener.pathSprite.a(new l(2.0f, this.pathListener.pathSprite.A(), 900.0f));
            this.pathListener.owner.level.player.enterWarp(this.pathListener.pathSprite, this.pathListener.owner.level.warpX, this.pathListener.owner.level.warpCameraX, this.pathListener.owner.level.warpCameraY);
        }
	}

}
