/*
 * A one-hit projectile that cannot be stomped and ends itself by takeHit then fadeOut in three
 * ways: when its onSpawn modifier from A() to A()-800 finishes after 1.5 seconds, when playSound
 * runs, or, once armed, when its body's vertical velocity reads exactly 0. Until it is dead, each
 * frame moves the body to z()/32, A()/32 so it follows the sprite.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class BulletEnemy extends Enemy{

	public BulletEnemy(float pX, float pY,
			org.andengine.opengl.c.c.c tex,
			org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 camera) {
		super(pX, pY, tex, vbo, 1, world, type, def, camera);

		stompable = false;
		// armed turns true only 0.1 seconds in, so the zero vertical velocity check in a(float)
		// stays off for the first frames.
		a(new org.andengine.b.b.b.b(.1f, new org.andengine.b.b.b.a_2() {

			@Override
			public final void a(
					org.andengine.b.b.b.b pTimerHandler) {
				armed = true;

			}
		}));

	}

	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture)
	{		

		body = org.andengine.d.a.a.d.a(world, z(), A(), B()/2*4/5,  BodyDef.BodyType.StaticBody, fixture);
		body.setBullet(true);
	}

	@Override
	public final void onSpawn() {
		R();
		Q();
		a(new org.andengine.c.a.l(1.5f, A(), A()-800, new org.andengine.c.a.h.a_2() {

			@Override
			public void a(Object pItem) {			
			}

			@Override
			public final void a(final org.andengine.g.g.g pModifier, Object pItem) {
				takeHit();
				fadeOut();


			}
		}));
	}

	@Override
	public final void playSound()
	{
		super.playSound();

		takeHit();
		fadeOut();
	}

	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);

		if(!dead)
		{
			body.setTransform(z()/32,
					A()/32, 0);
		}

		if(armed&&body.getLinearVelocity().y==0)
		{
			takeHit();
			fadeOut();
		}
	}

	private boolean armed = false;
}
