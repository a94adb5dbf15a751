/*
 * A one-hit enemy whose sprite slides from startY to startY+105 and back, while the body's y
 * follows A()/32 each frame until it is dead. onSpawn waits rng.nextFloat()/2 seconds, then adds a
 * 1.5 second timer whose callback, when the player is more than 86 away along z(), clears
 * modifiers and starts the slide: 1 second out, a 2 second org.andengine.c.a.c step, 1 second
 * back.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level2.LevelScene;

public abstract class SlidingEnemy extends Enemy{
	private org.andengine.c.a.p path = null;
	private float startY;

	private org.andengine.b.b.b.b timer = null;

	LevelScene level;

	public SlidingEnemy(float x, float y, org.andengine.opengl.c.c.c tex, org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,
			BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 camera, final LevelScene level) {
		super(x, y, tex, vbo, 1, world, type, def, camera);
		g(.9f);
		startY = y;
		this.level = level;

	}



	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture)
	{
		body = org.andengine.d.a.a.d.a(world, z(), A(), B()*3/10,  BodyDef.BodyType.StaticBody, fixture);
		world.a(new org.andengine.d.a.a.b(this, body, false, false));
	}

	@Override
	public final void onSpawn() {		
		a(150L);
		a(new org.andengine.b.b.b.b(GameState.getInstance().rng.nextFloat()/2, new org.andengine.b.b.b.a_2() {

			@Override
			public final void a(
					org.andengine.b.b.b.b pTimerHandler) {
				SlidingEnemy.this.a(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {

					@Override
					public final void a(
							org.andengine.b.b.b.b pTimerHandler) {
						if(Math.abs(level.player.z()-z())>86)
						{
							
							R();
							// Each slide goes out to startY+105 and back to startY, so repeated
							// slides never drift from the spawn point.
							path = new org.andengine.c.a.p(new org.andengine.c.a.l(1, startY, startY +105), 
									new org.andengine.c.a.c(2), new org.andengine.c.a.l(1, startY +105, startY));
							SlidingEnemy.this.a(path);

							pTimerHandler.a = 6;
						}
					}
				}));
			}
		}));
	}




	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);


		if(!dead)
		{
			//keep the body at the sprite's height
			body.setTransform(new com.badlogic.gdx.math.Vector2(body.getPosition().x,
					A()/ 32
					), 0);
		}
	}

	@Override
	public final void playSound()
	{
		super.playSound();

		
		// Disabling the body and clearing modifiers and handlers stops both the slide and the
		// timer; a 0.2 second org.andengine.c.a.a_2 modifier from 1 to 0 then follows.
		takeHit();
		d(0);
		body.setActive(false);
		
		R();
		Q();
		
		a(new org.andengine.c.a.a_2(.2f, 1, 0));

	}
	
	@Override
	public final void stomp(int by)
	{
		// When stompable, super.stomp zeroes hitPoints first, so the takeHit inside playSound does
		// not add to enemyCount.
		super.stomp(by);
		playSound();
	}

}
