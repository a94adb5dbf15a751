/*
 * Moves as a kinematic chaser shot fired by WinSequence's attack animation. Each update it maps
 * LevelScene.resolveState through StateMap.ordinals into the WinSequence's met flag, then calls
 * onHit on every active projectile it overlaps while alive.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.ChaserSprite;

/**
 * Shot spawned by SequenceListener; it shares the owning WinSequence's met flag.
 */
final class HomingShot extends ChaserSprite {
	/**
	 * The spawning listener; owner.owner is the WinSequence whose scene, player and met flag this
	 * shot reads.
	 */
	final SequenceListener owner;

	HomingShot(SequenceListener owner, float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, org.andengine.b.a.a_2 camera) {
		super(x, y, region, vbo, physicsWorld, bodyType, fixture, camera);
		this.owner = owner;
	}

	@Override
	public final void onUpdate() {
		// resolveState must return at least 1, since 1 is subtracted to index ordinals; cases 2
		// and 3 both set met.
		switch (StateMap.ordinals[LevelScene.resolveState(this.owner.owner.scene, this.owner.owner.scene.player, this, this.owner.owner.met, true) - 1]) {
			// Any ordinal other than 1, 2 or 3 leaves met unchanged.
			case 1:
				this.owner.owner.met = false;
				break;
			case 2:
				this.owner.owner.met = true;
				break;
			case 3:
				this.owner.owner.met = true;
				break;
		}
		int i = 0;
		while (i < this.owner.owner.scene.projectiles.size()) {
			if (!dead && (this.owner.owner.scene.projectiles.get(i)).hitbox.isActive() && this.overlaps(this.owner.owner.scene.projectiles.get(i))) {
				// Truncated difference of z() values: a player at 130.7 and a shot at 100.2 give
				// 30.
				this.stompDir = (int)(this.owner.owner.scene.player.z() - this.z());
				playSound();
				(this.owner.owner.scene.projectiles.get(i)).onHit();
			}
			++i;
		}
	}
}
