/*
 * Reacts to WinSequence's attack animation: a() calls e() on pickupSoundAlt if loaded, frame 6
 * calls e() on alarmSoundAlt and spawns a HomingShot, and c() calls playFrames with two 160
 * durations.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;

final class SequenceListener implements org.andengine.c.e.a_2.a_3 {
	final WinSequence owner;

	SequenceListener(WinSequence owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		if (this.owner.scene.resources.pickupSoundAlt != null) {
			this.owner.scene.resources.pickupSoundAlt.e();
		}
	}

	@Override
	public final void b() {}

	@Override
	public final void a(int frame) {
		// Frame 6 exists because attack supplies eight frame durations.
		if (frame == 6) {
			if (this.owner.scene.resources.alarmSoundAlt != null) {
				this.owner.scene.resources.alarmSoundAlt.e();
			}
			// The spawn point is z() minus half of B(), and A() minus 40: z() 500, B() 80 and A()
			// 300 give 460 and 260.
			HomingShot shot = new HomingShot(this, this.owner.z() - this.owner.B() / 2.0f, this.owner.A() - 40.0f, owner.scene.resources.spikeRegion, this.owner.scene.vertexBuffer, this.owner.scene.physicsWorld, BodyDef.BodyType.KinematicBody, LevelScene.enemyShotFixtureDef, this.owner.scene.levelCamera);
			this.owner.scene.addEntity(shot);
		}
	}

	@Override
	public final void c() {
		long[] frames = new long[]{160L, 160L};
		this.owner.playFrames(frames, null);
	}
}
