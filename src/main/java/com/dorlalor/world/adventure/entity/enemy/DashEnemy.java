/*
 * Defines an enemy whose body is a five-point outline plus a circle fixture, and which moves with
 * x velocity -4 once spawned. Hits are handled in playSound. With hitPoints at 1 and no stomp, the
 * first such hit freezes it and starts a four-second timer that adds a hit point and respawns it;
 * the next kicks it, and one after a kick stops it. kick() copies the constructor's categoryBits
 * and maskBits onto every fixture.
 */
package com.dorlalor.world.adventure.entity.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.Enemy;

public abstract class DashEnemy extends Enemy {
	/**
	 * currentSpeed starts at -4. A freeze saves the body's x velocity into it so that onSpawn
	 * resumes at that speed, and kick() sets it to mode * kickSpeed.
	 */
	private float initialSpeed = -4f, currentSpeed = initialSpeed;
	short maskBits;
	short categoryBits;
	public DashEnemy(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager, org.andengine.d.a.a.e pPhysicsWorld, BodyDef.BodyType pType, FixtureDef pFixtureDef, org.andengine.b.a.a_2 pCamera) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, 2, pPhysicsWorld, pType, pFixtureDef, pCamera);
		g(1.1f);
		maskBits = 459;
		categoryBits = 0x0100;
		speed = -currentSpeed;
		faceLeft = true;
	}
	
	@Override
	public final void createBody(org.andengine.d.a.a.e pPhysicsWorld, FixtureDef pFixtureDef) {
		// Pixel size becomes world units through 0.48 / 32, so a 64-pixel-wide sprite gives a
		// width of 0.96.
		float width = B() * 0.48f / 32.0f;
		float height = D() * 0.48f / 32.0f;

		// The peak sits at 0.68 of height and the sides rise to 0.6 of that peak; the left side is
		// at 0.9 of width and the right side at 0.8.
		float topHeight = height * 3.4f / 5;
		float botHeight = -height;
		float leftSide = -width * 4.5f / 5;
		float rightSide = width * 4.0f / 5;

		body = org.andengine.d.a.a.d.a(pPhysicsWorld, this, new Vector2[] { 
				new Vector2(rightSide, botHeight),
				new Vector2(rightSide, topHeight * 3 / 5), 
				new Vector2(0, topHeight),
				new Vector2(leftSide, topHeight * 3 / 5), 
				new Vector2(leftSide, botHeight), },
				BodyDef.BodyType.StaticBody, pFixtureDef);

		pPhysicsWorld.a( new org.andengine.d.a.a.b(this, body) );
		
		
		// footSensor is the same object as pFixtureDef, so the new shape and isSensor value stay
		// set on the caller's FixtureDef.
		FixtureDef footSensor 	= pFixtureDef;
		
		CircleShape shape = new CircleShape();
		shape.setRadius(0.5f);
		shape.setPosition(new Vector2(0, -0.1f));
		footSensor.shape = shape;
		footSensor.isSensor = false;
		body.createFixture(footSensor);
		shape.dispose();
	}
	
	@Override
	public final void onSpawn() {
		body.setActive(true);
		body.setLinearVelocity( new Vector2(currentSpeed, 0) );
		a( new long[]{200, 200, 200}, null);
		
	}

	@Override
	public final void playSound() {
		super.playSound();
		if(hitPoints > 1) {
			takeHit();
		}
		// This test sees hitPoints after any takeHit call above.
		if(hitPoints == 1 && stompDir == 0) {
			if(aM != ad() - 1 ) {
				frozen = true;
				currentSpeed = body.getLinearVelocity().x;
				body.setLinearVelocity(0, body.getLinearVelocity().y);	
				aF = false;
				aM = ad() - 1;
				// move again after 4 seconds unless dead by then
				a(new org.andengine.b.b.b.b(4, new org.andengine.b.b.b.a_2() {
					@Override
					public final void a(org.andengine.b.b.b.b pTimerHandler) {
						if(!dead) {
						   // Raises hitPoints from 1 to 2 so the countdown must run again before
						   // the next freeze.
						   hitPoints++;
						   onSpawn();
						   frozen = false;
						}
					}
				}));
			}
			else if(!kicked) {
				kick();
			} else {	
				currentSpeed = 0;
				speed = currentSpeed;
				body.setActive(false);
				body.setLinearVelocity( new Vector2(currentSpeed, 0) );
				kicked = false;
				body.setActive(true);
			}
		}
		else if(stompDir != 0) {
			takeHit();
			stomp(stompDir);
		}
	}
	
	@Override 
	public final void kick() {
		super.kick();
		Q();
		frozen = false;
		body.setActive(true);
		currentSpeed = mode * kickSpeed;
		speed = -kickSpeed;
		body.setLinearVelocity( new Vector2(currentSpeed, 0) );
		// One filter read from fixture 0 is written to every fixture, so the outline and the
		// circle switch together.
		Filter filter = body.getFixtureList().get(0).getFilterData();
		filter.maskBits = maskBits;
		filter.categoryBits = categoryBits;
		
		for(int i = 0; i < body.getFixtureList().size; i++) {
			body.getFixtureList().get(i).setFilterData(filter);
		}
		kicked = true;
	}
}
