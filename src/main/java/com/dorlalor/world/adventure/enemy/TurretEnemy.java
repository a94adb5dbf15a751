/*
 * A sprite, not an Enemy, that once triggered waits rng.nextFloat() seconds and then runs an
 * org.andengine.c.a.i around a sequence: 1.3 seconds from A() to 600, 1.3 seconds back, then a 1
 * second org.andengine.c.a.c step. d(0f) is called as the first leg starts and d(180f) as it ends.
 * onTick runs for subclasses every frame, triggered or not.
 */
package com.dorlalor.world.adventure.enemy;

import com.dorlalor.world.adventure.manager.GameState;

import java.util.Random;

public abstract class TurretEnemy extends org.andengine.c.e.a_2{
	private boolean began = false;

	private boolean finished = false;




	private org.andengine.b.a.a_2 camera;
	private boolean triggered;

	Random random;

	public TurretEnemy(float x, float y, org.andengine.opengl.c.c.c tex, org.andengine.opengl.d.e vbo, org.andengine.b.a.a_2 camera) {
		super(x, y, tex, vbo);
		v();

		g(1.1f);


		this.camera = camera;


		c(  y - 150);

		triggered = false;

		random = new Random();
	}




	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);


		//must be active too
		if(!triggered&&GameState.getInstance().levelScene.started&&(z()-camera.m())<1200)
		{
			// Fires once only, and needs levelScene.started as well as z()-camera.m() below 1200.
			a(100L);
			triggered = true;

			float startDelay = GameState.getInstance().rng.nextFloat();

			//start swinging after a random delay
			a(new org.andengine.b.b.b.b(startDelay, new org.andengine.b.b.b.a_2() {

				@Override
				public final void a(
						org.andengine.b.b.b.b pTimerHandler) {

					// Both legs use A() as read when the delay timer fires.
					TurretEnemy.this.a(new org.andengine.c.a.i (new org.andengine.c.a.p( new org.andengine.c.a.l(1.3f, A(), 600, new org.andengine.c.a.h.a_2() {

						@Override
						public void a(Object pItem) {
							d(0f);
						}

						@Override
						public final void a(final org.andengine.g.g.g pModifier, Object pItem) {
							d(180f);
						}
					}), new org.andengine.c.a.l(1.3f, 600, A()), new org.andengine.c.a.c(1))));

				}

			}));		
		}

		onTick();
	}


	public abstract void onTick();
}
