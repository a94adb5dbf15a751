/*
 * Handles SwarmEnemy's five-frame attack run. Only c() acts: it calls e() on clankSound when
 * allowed, adds a SwarmShot with speed 0.7 to the scene and calls playAnimation(0) on the enemy.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.enemy.ChaserSprite;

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
		// The clank is skipped while the owner is off the camera or while clankEnabled is
		// false; the shot is still spawned.
		if (!this.owner.isOffScreen(this.owner.scene.levelCamera) && this.owner.scene.clankEnabled && this.owner.scene.resources.clankSound != null) {
			this.owner.scene.resources.clankSound.e();
		}
		// The first coordinate is the owner's z() minus half its B() minus a quarter of
		// blockRegion.b(): 300, 60 and 32 give 300 - 30 - 8 = 262.
		ChaserSprite shot = new SwarmShot(this, this.owner.z() - this.owner.B() / 2.0f - this.owner.scene.resources.blockRegion.b() / 4.0f, this.owner.A(), this.owner.scene.resources.blockRegion, this.owner.scene.vertexBuffer, this.owner.scene.physicsWorld, BodyDef.BodyType.KinematicBody, LevelScene.enemyShotFixtureDef, this.owner.scene.levelCamera);
		shot.setSpeed(0.7f);
		this.owner.scene.addEntity(shot);
		this.owner.playAnimation(0);
	}
}
