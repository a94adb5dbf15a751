/*
 * A one-hit flier with a five-point polygon body. The constructor calls d(true) and sets speed to
 * launchSpeed; onSpawn sets the velocity to (-3.5, 0) and loops a five-frame animation. playSound
 * ends it with takeHit, then stomp toward stompDir when that is nonzero, or fadeOut otherwise.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class HoverEnemy extends Enemy {
	
	float launchSpeed = 3.5f;

	public HoverEnemy(float pX, float pY,
			org.andengine.opengl.c.c.c tex,
			org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world, BodyDef.BodyType type,
			FixtureDef def, org.andengine.b.a.a_2 camera) {
		super(pX, pY, tex, vbo, 1, world, type, def, camera);
		
	
		d(true);

		speed = launchSpeed;

	}
	
	//create body as a polygon
	@Override
	public final void createBody(org.andengine.d.a.a.e world, FixtureDef fixture) {

		float xFactor =.48f;
		float yFactor =.48f;

		// w and h are 0.48 of B() and D(), divided by 32; for B() of 64, w is 0.96 and the side
		// vertices sit at x = ±0.576.
		float w= B()*xFactor/32;
		float h= D()*yFactor/32;

		com.badlogic.gdx.math.Vector2[] vectors = new com.badlogic.gdx.math.Vector2[] {
				new com.badlogic.gdx.math.Vector2(w*3/5, -h*3.5f/5),
				new com.badlogic.gdx.math.Vector2(w*3/5, 0),
				new com.badlogic.gdx.math.Vector2(0, h*3/5),
				new com.badlogic.gdx.math.Vector2(-w*3/5, 0),
				new com.badlogic.gdx.math.Vector2(-w*3/5, -h*3.5f/5)};

		body = org.andengine.d.a.a.d.a(world, this,
				vectors, BodyDef.BodyType.StaticBody, fixture);

		world.a(new org.andengine.d.a.a.b(this, body));
	}

	
	//launch speed
	@Override
	public final void onSpawn() {

		// Launches toward negative x at launchSpeed.
		body.setLinearVelocity(new com.badlogic.gdx.math.Vector2(-launchSpeed, 0));
		a(new long[]{100, 100
				,100, 100, 0}, null);
	}
	
	@Override
	public final void playSound()
	{
		super.playSound();	
		
		// takeHit comes first because stomp zeroes hitPoints, after which takeHit would no longer
		// count the enemy.
		if(stompDir!=0)
		{
			takeHit();
			stomp(stompDir);
		}

		else
		{
			takeHit();
			fadeOut();
		}
	}

}
