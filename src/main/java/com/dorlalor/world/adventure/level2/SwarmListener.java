package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.enemy.ChaserSprite;

/**
 * Animation callbacks for SwarmEnemy; only completion does anything.
 */
final class SwarmListener implements org.andengine.c.e.a_2.a_3 {
	final SwarmEnemy owner;
	
	SwarmListener(SwarmEnemy swarmEnemy) {
		this.owner = swarmEnemy;
	}
	
	@Override
	public void a() {
	}

	@Override
	public void b() {
	}

	@Override
	public void a(int frameIndex) {
	}

	@Override
	public void c() {
		// The clank is skipped for an owner tagged with the scene tag or while clankEnabled is
		// false; the shot is still spawned.
		if (!this.owner.hasTag(this.owner.scene.sceneTag) && this.owner.scene.clankEnabled && this.owner.scene.game.clankSound != null) {
			this.owner.scene.game.clankSound.e();
		}
		// The shot starts left of the owner by half of B() plus a quarter of the block region's
		// b().
		ChaserSprite display = new SwarmShot(this, this.owner.z() - this.owner.B() / 2.0f - this.owner.scene.game.blockRegion.b() / 4.0f, this.owner.A(), this.owner.scene.game.blockRegion, this.owner.scene.vertexBuffer, this.owner.scene.physicsWorld, BodyDef.BodyType.KinematicBody, LevelScene.defaultFixture, this.owner.scene.sceneTag);
		display.setSpeed(0.7f);
		this.owner.scene.addEntity(display);
		// Restarts the owner at animation 0 after each spawn.
		this.owner.playAnimation(0);
	}
}
