package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.items.CheckpointSprite;

final class CheckpointTrigger extends CheckpointSprite {
	final LevelTriggers owner;
	boolean triggered;
	
	CheckpointTrigger(LevelTriggers owner, float f1, float f2, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(f1,f2,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void onTouch() {
		// triggered makes this fire once; a dead player cannot trigger it.
		if (!this.triggered && this.owner.scene.player.collidesWith(this)
				&& !this.owner.scene.player.dead) {
			this.hide();
			this.triggered = true;
			this.owner.scene.addScore(250);
			// Score is added before the player enters the sub-level.
			this.owner.scene.player.enterSubLevel();
		}
	}

}
