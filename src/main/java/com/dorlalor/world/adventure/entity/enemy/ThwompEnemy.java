/*
 * Defines an enemy drawn with a chain line above it; when spawned, it moves along y by a random
 * distance and back. While it is alive, its static body is moved to match the entity's position on
 * each a(float) call. A hit that leaves hitPoints at 1 changes the chain, puts the collision bits
 * on the fixtures and turns the body dynamic. A hit that leaves hitPoints at or below 0 stomps it
 * or fades it out.
 */
package com.dorlalor.world.adventure.entity.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.Enemy;

import java.util.Random;

public abstract class ThwompEnemy extends Enemy {
	
	private boolean triggered = false;
	
	protected org.andengine.c.b.a_2 chain;
	
	short maskBits = 459;
	short categoryBits = 0x0100;
	
	public ThwompEnemy(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager, org.andengine.d.a.a.e pPhysicsWorld, BodyDef.BodyType pType, FixtureDef pFixtureDef, org.andengine.b.a.a_2 pCamera, boolean shaded) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, 2, pPhysicsWorld, pType, pFixtureDef, pCamera);

		// The chain, a child line, is 700 pixels taller than this entity.
		chain = new org.andengine.c.b.a_2(B() / 2, D() * 0.85F, B() / 2, D() + 700, 2, pVertexBufferObjectManager);
		if(shaded)
			chain.a(0.7647059F, 0.7647059F, 0.7647059F);
		else
			chain.a( org.andengine.g.a.c.a_2.b_3 );
		c( chain );
	}
	
	@Override
	public final void createBody(org.andengine.d.a.a.e pPhysicsWorld, FixtureDef pFixtureDef) {
		// The outline is a box reaching 0.7 of width on each side, from -0.63 of height (botHeight
		// times 0.9) up to 0.8 of height.
		float width = B() * 0.7f / 32.0f;
		float height = D() * 0.48f / 32.0f;

		float topHeight = height * 4 / 5;
		float botHeight = -height * 3.5f / 5;
		float leftSide = -width * 3.5f / 5;
		float rightSide = width * 3.5f / 5;	

		body = org.andengine.d.a.a.d.a(pPhysicsWorld, this, new Vector2[] { 
				new Vector2(rightSide, botHeight * 4.5f / 5),
				new Vector2(rightSide, topHeight), 
				new Vector2(leftSide, topHeight),
				new Vector2(leftSide, botHeight * 4.5f / 5), 
			}, BodyDef.BodyType.StaticBody, pFixtureDef);

		pPhysicsWorld.a(new org.andengine.d.a.a.b(this, body, true, true) );
	}
	
	@Override
	public final void onSpawn() {
		a( new long[]{150, 150, 0}, null);

		int pathDistance;
		Random rand = new Random();
		// The draw lies in 0 to 663 - A(), is raised to at least 240, then is capped so that A() +
		// D() / 2 + pathDistance stays at most 704. For A() 500 and D() 64, any draw becomes 240
		// and then 704 - 500 - 32 = 172. nextInt needs a positive bound, so A() must stay below
		// 664.
		pathDistance = rand.nextInt((int)(704 - A()) - 40);
		pathDistance = pathDistance < 240 ? 240 : pathDistance;
		if(A() + D() / 2 + pathDistance >  704)
			pathDistance = (int) (704 - A() - D() / 2);
		// Both legs last the same random time, between 1.5 and 2.5 seconds.
		float time = 1.5f + rand.nextFloat();
		// move along y by pathDistance and back again
		a( new org.andengine.c.a.i(
				 new org.andengine.c.a.p( new org.andengine.c.a.l(time, A(), A() + pathDistance),
					 	new org.andengine.c.a.l(time, pathDistance + A(), A())
					)
				));	
	}
	
	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if(!dead) {
		   // The body is placed at z() / 32, A() / 32 with zero angle, so it follows the entity
		   // while the entity is alive.
		   body.setTransform(z() / 32, A() /32, 0);
		}
	}
	
	@Override
	public final void playSound() {
		super.playSound();
		takeHit();
		if(hitPoints == 1) {
			Filter filter = body.getFixtureList().get(0).getFilterData();
			filter.maskBits = maskBits;
			filter.categoryBits = categoryBits;
			
			for(int i = 0; i < body.getFixtureList().size; i++) {
				body.getFixtureList().get(i).setFilterData(filter);
			}
			chain.b(false);
			chain.a(0,0,0,0);
			chain.R();
			chain.Q();
			R();
			// The body is placed at the entity's current position before it is made dynamic, so it
			// starts from there.
			body.setTransform(z() / 32, A() /32, 0);
			body.setType(BodyDef.BodyType.DynamicBody);
			// With stompDir cleared, a later pass with hitPoints <= 0 fades out unless a stomp sets
			// it again.
			stompDir = 0;
		} else if(hitPoints <= 0) {
			if(stompDir != 0) {
				stomp(stompDir);
			} else
				fadeOut();
		}
		
	}
	
	@Override
	public final void stomp(int dir) {
		super.stomp(dir);
		// After the base stomp, the chain also gets h(0).
		chain.h(0);
	}
}
