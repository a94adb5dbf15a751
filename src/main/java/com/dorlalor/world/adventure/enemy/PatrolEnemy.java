/*
 * A one-hit enemy with a kinematic circle body that rises and returns. triggered is set, so Enemy
 * spawns it only when the player is within 128 of z(); onSpawn chains a move from A() to 650 that
 * plays ambientSoundB as it starts, a 0.5 second org.andengine.c.a.c step, a 3.5 second move back
 * to restY and a 1 second timer that clears activated. Each frame while active and alive, the
 * body's y follows A()/32.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;

public abstract class PatrolEnemy extends Enemy{

	short groundMask = 1006;

	short groundCategory = 1;

	public PatrolEnemy(float pX, float pY,
			org.andengine.opengl.c.c.c tex,
			org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 camera) {
		super(pX, pY, tex, vbo, 1, world, type, def, camera);

		triggered = true;

		restY = pY;

		g(.85f);

		a(120L);
	}

	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture)
	{		
		body =org.andengine.d.a.a.d.a(world, z(), A(), B()/2*3.5f/5,  BodyDef.BodyType.KinematicBody, fixture);

		world.a(new org.andengine.d.a.a.b(this, body, true, true));

	}

	@Override
	public final void onSpawn() {
		// The rise takes 1.5*(650-A())/600 seconds: from A() of 350 that is 0.75 seconds, shorter
		// the closer A() starts to 650.
		float duration =  3f*(650-A())/600;
		a(new org.andengine.c.a.l(duration/2, A(), 650, new org.andengine.c.a.h.a_2() {

			@Override
			public void a(Object pItem) {

				if(GameState.getInstance().ambientSoundB!=null)
					GameState.getInstance().ambientSoundB.e();
			}

			@Override
			public final void a(final org.andengine.g.g.g pModifier, Object pItem) {

				PatrolEnemy.this.a(new org.andengine.c.a.c(0.5f, new org.andengine.c.a.h.a_2() {

					@Override
					public void a(Object pItem) {
					}

					@Override
					public final void a(final org.andengine.g.g.g pModifier, Object pItem) {

						PatrolEnemy.this.a(new org.andengine.c.a.l(3.5f, A(), restY, new org.andengine.c.a.h.a_2() {

							@Override
							public void a(Object pItem) {
							}

							@Override
							public final void a(final org.andengine.g.g.g pModifier, Object pItem) {
								// Clearing activated lets Enemy's proximity branch call onSpawn
								// again the next time the player is within 128 and the enemy is
								// not dead.
								PatrolEnemy.this.a(new org.andengine.b.b.b.b(1, new org.andengine.b.b.b.a_2() {

									@Override
									public final void a(
											org.andengine.b.b.b.b pTimerHandler) {


										//finish up
										//allow to be spawned again
										activated = false;	
									}
								}));
							}
						}));
					}
				}));

			}
		}));
	}


	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);

		if(activated&&!dead)
		{
			body.setTransform(body.getPosition().x,
					A()/(32), 0);
		}



	}

	@Override
	public final void stomp(int from)
	{
		super.stomp(from);	
	}

	@Override
	public final void playSound()
	{
		super.playSound();	

		// takeHit runs before the stomp because stomp zeroes hitPoints, after which takeHit would
		// not count the enemy.
		if(stompDir!=0)
		{
			takeHit();
			super.stomp(stompDir);
		}

		else
		{
			takeHit();
			fadeOut();		
		}
	}

	private float restY ;

}
