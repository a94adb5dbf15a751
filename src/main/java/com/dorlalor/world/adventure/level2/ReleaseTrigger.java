package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.items.CollectibleDiamond;

final class ReleaseTrigger extends CollectibleDiamond {
	boolean triggered;
	final LevelTriggers owner;
	
	ReleaseTrigger(LevelTriggers owner, float f1, float f2, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(f1,f2,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void onTouch() {
		// Fires once, only for a living player who overlaps it.
		if (!this.triggered && this.owner.scene.player.collidesWith(this)
				&& !this.owner.scene.player.dead) {
			this.hide();
			this.triggered = true;
            if (this.owner.scene.game.leverSound != null) {
                this.owner.scene.game.leverSound.e();
            }
			// Gives 350 points, with the lever sound only if it is loaded.
			this.owner.scene.addScore(350);
		}
	}

}
