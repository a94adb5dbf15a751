package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.items.CollectiblePowerUp;

final class StarTrigger extends CollectiblePowerUp {
	boolean triggered;
	final LevelTriggers owner;
	
	StarTrigger(LevelTriggers owner, float f1, float f2, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer) {
		super(f1,f2,region,vertexBuffer);
		this.triggered = false;
		this.owner = owner;
	}
	
	@Override
    public final void onTouch() {
		// Player must be alive, not below this A(), and have z() within B()/2 + 10 of this z(), so
		// within 26 for B() = 32.
		if (!this.triggered && this.owner.scene.player.collidesWith(this)
				&& !this.owner.scene.player.dead && this.owner.scene.player.A() >= this.A() &&
				this.owner.scene.player.z() + 10 > this.z() - this.B() / 2.0f &&
				this.owner.scene.player.z() - 10 < this.z() + this.B() / 2.0f) {
			this.hide();
			this.triggered = true;
            // Level 0 rises to 1 and any positive level becomes 2; a negative level stays
            // unchanged.
            if (this.owner.scene.player.powerLevel == 0) {
            	this.owner.scene.player.setPowerLevel(1);
            } else if (this.owner.scene.player.powerLevel > 0) {
            	this.owner.scene.player.setPowerLevel(2);
            }
            this.owner.scene.player.updateAnimation();
            LevelScene.playPickupSound();
			this.owner.scene.addScore(100);
		}
	}

}
