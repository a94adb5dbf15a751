/*
 * A sprite, not an Enemy, that launches once: on the first frame z()-camera.m() is below 704 it
 * calls H() and adds a 0.2 second org.andengine.c.a.n modifier, wrapped in org.andengine.c.a.i,
 * toward G() plus an offset. onTick runs for subclasses after this on every frame.
 */
package com.dorlalor.world.adventure.enemy;

import java.util.Random;

public abstract class ShooterEnemy extends org.andengine.c.e.e{

	private org.andengine.b.a.a_2 camera;
	boolean aimed;

	private boolean launched = false;


	public ShooterEnemy(float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.b.a.a_2 camera, boolean aimed) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		v();

		this.aimed = aimed;

		this.camera = camera;


		c(pY - this.D()/2);		
	}

	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);

		// Launches once only, the first frame the camera is within 704. That matches Enemy's
		// default activationRange.
		if(!launched&& z()-camera.m()<704)
		{			
			launched = true;
			H();
			Random r = new Random();
			String str = "" + r.nextInt(2);
			int dir = 1;
			// Aimed shooters pick a dir of 1 or -1 and an offset of 12 to 19; others keep dir at 1
			// and use 11.
			if(aimed&&r.nextInt(2)==1)
				dir = -1;

			float angle;
			org.andengine.c.a.n rotate;

			if(aimed){
				angle = G() + dir*(12 + r.nextInt(8));
				rotate = new org.andengine.c.a.n(.2f, 
						angle);
			}

			else{
				angle = G() + dir*11;
				rotate = new org.andengine.c.a.n(.2f, 
						angle);
			}
			a(new org.andengine.c.a.i(rotate));
		}
		onTick();
	}

	
	public abstract void onTick();
}
