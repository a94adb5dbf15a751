/*
 * A base for enemy shots built on Enemy. The constructor passes 1 as Enemy's count argument and
 * marks the shot unstompable. createBody always makes a static circle, whatever body type the
 * constructor was given, and ties it back to this sprite. onSpawn does nothing, so subclasses add
 * only their hit tests.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * An enemy shot: an unstompable round body that the sprite follows. Enemy's update moves it at
 * speed once it is in range; the subclass's onUpdate() tests the hits.
 */
public abstract class ChaserSprite extends Enemy {

	public ChaserSprite(float pX, float pY,
			org.andengine.opengl.c.c.c tex,
			org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world, BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 target) {
		super(pX, pY, tex, vbo, 1, world, type, def, target);

		// Enemy.stomp falls through to playSound for a shot.
		stompable = false;
	}

	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture)
	{
		// Radius is 40% of B(), as for BulletEnemy.
		body = org.andengine.d.a.a.d.a(world, z(), A(), B()/2*4/5, BodyDef.BodyType.StaticBody, fixture);
		// The connector is registered with the flags true and false, so only the body's position
		// is copied onto the sprite.
		world.a(new org.andengine.d.a.a.b(this, body, true, false));
	}

	@Override
	public final void onSpawn() {
	}
}
