/*
 * A one-hit, non-stompable block that sits static until the player comes within 128 of z(), since
 * triggered is set here and Enemy activates triggered enemies only by that proximity test. onSpawn
 * makes it dynamic and pushes it with a (0, -20) impulse, and a later frame with zero vertical
 * velocity turns it into ground. playSound instead ends it, making the body inactive and playing a
 * one-shot animation whose end calls b(false) and c(true).
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;

public abstract class FallingBlock extends Enemy{

	short groundMask = 1006;

	short groundCategory = 1;

	public FallingBlock(float pX, float pY,
			org.andengine.opengl.c.c.c tex,
			org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world,BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 camera) {
		super(pX, pY, tex, vbo, 1, world, type, def, camera);

		triggered = true;
		aM = 1;
		stompable = false;
	}

	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture)
	{		
		body = org.andengine.d.a.a.d.a(world, z(), A(), 124, 128,  BodyDef.BodyType.StaticBody, fixture);

		world.a(new org.andengine.d.a.a.b(this, body));

	}

	@Override
	public final void onSpawn() {
		body.setType(BodyDef.BodyType.DynamicBody);

		body.applyLinearImpulse(new com.badlogic.gdx.math.Vector2(0, -20), new com.badlogic.gdx.math.Vector2(body.getWorldCenter()), true);
	}

	@Override
	public final void playSound()
	{
		// stompable is false here, so super.playSound never plays the coin sound; only the swoosh
		// below can play.
		super.playSound();	


		if(GameState.getInstance().swooshSound!=null)
			GameState.getInstance().swooshSound.e();


		dead = true;
		body.setLinearVelocity(0, 0);
		aF = false;


		b(new long[]{0, 0
				,100, 100, 100, 100}, new org.andengine.c.e.a_2.a_3() {

			@Override
			public final void a() {
			}

			@Override
			public final void b() {
			}

			@Override
			public final void a(int pFrameIndex) {
			}

			@Override
			public final void c() {
				FallingBlock.this.b(false);
				FallingBlock.this.c(true);
			}

		});


		body.setActive(false);
	}


	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);

		if(activated&&!dead)
		{
			if(body.getLinearVelocity().y==0)
			{
				if(GameState.getInstance().clankSound!=null)
					GameState.getInstance().clankSound.e();

				body.setType(BodyDef.BodyType.StaticBody);

				// Every fixture takes groundMask 1006 and groundCategory 1, and c(true) marks the
				// block done, which per Enemy.setDone stops its updates, so the clank does not
				// repeat.
				Filter filter = body.getFixtureList().get(0).getFilterData();
				filter.maskBits = groundMask;
				filter.categoryBits = groundCategory;
				aM = 0;
				body.setUserData("ground");

				for(int i =0; i< body.getFixtureList().size; i++)
				{
					body.getFixtureList().get(i).setFilterData(filter);
				}
				R();
				Q();

				c(true);


			}
		}
	}



}
