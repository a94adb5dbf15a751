/*
 * Each update maps LevelScene.resolveState through StateMap.ordinals into the SwarmEnemy's met
 * flag. It then scans the scene's projectiles and, for each active one it overlaps while alive,
 * sets stompDir, calls playSound and calls the projectile's onHit.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.ChaserSprite;

/**
 * Shot spawned by SwarmListener; it shares the owning SwarmEnemy's met flag.
 */
final class SwarmShot extends ChaserSprite {
	/**
	 * owner.owner is the SwarmEnemy supplying the scene, the player and the met flag.
	 */
	final SwarmListener owner;
	
	SwarmShot(SwarmListener swarmListener, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, org.andengine.b.a.a_2 camera) {
		super(x, y, region, vertexBuffer, physicsWorld, bodyType, fixture, camera);
		this.owner = swarmListener;
	}
	
	@Override
	public void onUpdate() {
		// resolveState must return at least 1 for the index below; cases 2 and 3 both set met.
		switch (StateMap.ordinals[LevelScene.resolveState(this.owner.owner.scene, this.owner.owner.scene.player, this, this.owner.owner.met, true) - 1]) {
		// Any ordinal other than 1, 2 or 3 leaves met unchanged.
		case 1:
			this.owner.owner.met = false;
			break;
		case 2:
			this.owner.owner.met = true;
			break;
		case 3: {
			this.owner.owner.met = true;
			break;
		}
		}
		int i = 0;
		while (i < this.owner.owner.scene.projectiles.size()) {
			if (!this.dead && (this.owner.owner.scene.projectiles.get(i)).hitbox.isActive() && this.overlaps(this.owner.owner.scene.projectiles.get(i))) {
				// Always -1 here, whereas HomingShot computes stompDir from z() values.
				this.stompDir = -1;
				this.playSound();
				(this.owner.owner.scene.projectiles.get(i)).onHit();
			}
			++i;
		}
	}
}
