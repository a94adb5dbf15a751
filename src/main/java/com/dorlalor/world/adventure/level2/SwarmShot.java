package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.ChaserSprite;

import org.andengine.c.b_2;

/**
 * Shot spawned by SwarmListener; it shares the owning SwarmEnemy's turning flag.
 */
final class SwarmShot extends ChaserSprite {
	final SwarmListener owner;
	
	SwarmShot(SwarmListener swarmListener, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBuffer, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, org.andengine.b.a.a_2 sceneTag) {
		super(x, y, region, vertexBuffer, physicsWorld, bodyType, fixture, sceneTag);
		this.owner = swarmListener;
	}
	
	@Override
	public void onUpdate() {
		// resolveState must return at least 1 for the index below; cases 2 and 3 both set turning.
		switch (StateMap.ordinals[LevelScene.resolveState(this.owner.owner.scene, this.owner.owner.scene.player, this, this.owner.owner.turning, true) - 1]) {
		case 1:
			this.owner.owner.turning = false;
			break;
		case 2:
			this.owner.owner.turning = true;
			break;
		case 3: {
			this.owner.owner.turning = true;
			break;
		}
		}
		int i = 0;
		while (i < this.owner.owner.scene.projectiles.size()) {
			if (!this.dead && (this.owner.owner.scene.projectiles.get(i)).hitbox.isActive() && this.overlaps((b_2)this.owner.owner.scene.projectiles.get(i))) {
				// Always -1 here, unlike HomingShot, which derives it from the player's position.
				this.stompDir = -1;
				// Each overlapping active projectile gets onHit in the same frame.
				this.playSound();
				(this.owner.owner.scene.projectiles.get(i)).onHit();
			}
			++i;
		}
	}
}
