package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level.SavedEntry;
import com.dorlalor.world.adventure.level2.LevelScene;

import java.util.Random;

/**
 * Base for physics enemies. The subclass builds the body in this constructor, and it stays
 * inactive until activation gives it the requested type.
 */
public abstract class Enemy extends org.andengine.c.e.a_2{
	public float speed;
	public Body body;
	private float lastVelX;
	private float prevX;


	public static float kickSpeed;

	private Random random = new Random();

	LevelScene levelScene = GameState.getInstance().levelScene;
	public int hitPoints;
	protected boolean activated;
	public boolean dead;
	public int stompDir;
	private BodyDef.BodyType bodyType;
	public boolean faceLeft;
	public int mode;
	public boolean frozen;
	public boolean kicked;
	private boolean needsReset;
	float angle;

	public boolean ignoreStomp;

	private org.andengine.b.a.a_2 camera;
	private float lastY;

	public boolean invulnerable;

	private boolean wasActive;

	public boolean triggered;

	//distance remaining before
	//enemies activate
	public float activationRange;

	public boolean stompable;

	public boolean playsSound;

	// Never set here, so the Walker's landing test holds on every grounded frame.
	protected boolean airborne;

	public Enemy(float x, float y, org.andengine.opengl.c.c.c tex, org.andengine.opengl.d.e vbo, int hitPoints, final org.andengine.d.a.a.e world, BodyDef.BodyType type, FixtureDef def, org.andengine.b.a.a_2 camera) {
		super(x, y, tex, vbo);

		this.hitPoints = hitPoints;
		this.camera = camera;
		bodyType = type;

		activated = false; 
		dead = false;

		stompDir = 0;

		faceLeft = false;
		kicked = false;
		mode = 0;
		frozen = false;

		// Static, so every new enemy resets the shared value to -19.
		kickSpeed = -19;
		needsReset = false;

		angle = org.andengine.g.f.a_2.b(180);

		ignoreStomp = false;
		invulnerable = false;

		wasActive = false;
		triggered = false;

		// Activation needs z()-camera.m() below this and above -600.
		activationRange = 704;
		
		stompable = true;
		
		playsSound = true;

		// Runs before subclass field initializers. createBody must not read subclass fields, such
		// as FallingBlock's ground masks.
		createBody(world, def);

		v();


		// Bodies stay inactive and fixed-rotation until activation in a().
		if(body!=null)
		{
			// Tags the body with this enemy. FallingBlock later replaces the tag with "ground" on
			// landing.
			body.setUserData(new SavedEntry("enemy", this));
			body.setActive(false);
			body.setFixedRotation(true);
		}

		lastY = A();
	}


	//generate a body unique to each enemy
	//definition is abstracted out
	public abstract void createBody(org.andengine.d.a.a.e world,  FixtureDef def);

	//stuff to start (ie seek or dive) subclass
	public abstract void onSpawn();

	//stuff to adjust on any behind-the-scene alterations (ie seek or dive) subclass
	public abstract void onUpdate();

	@Override
	protected void a(float pSecondsElapsed)
	{
		super.a(pSecondsElapsed);


		// Untriggered enemies activate inside the range window. Triggered ones wait for the
		// proximity branch below.
		if(!triggered&&!activated&&z()-camera.m()<activationRange&&z()-camera.m()>-600)
		{
			activated = true;
			body.setType(bodyType);
			body.setActive(true);
			onSpawn();
		}

		//trigger by proximity
		else if(!dead&&triggered&&!activated&&Math.abs(z()-GameState.getInstance().levelScene.player.z())<128)
		{
			// Proximity trigger: within 128 of the player's z(), and only if not already dead.
			activated = true;
			body.setType(bodyType);

			body.setActive(true);
			onSpawn();
		}


		else if(activated)
		{
			//if enemy not dead and not frozen
			if(!frozen&&!dead)
			{						
				//kicked means a kicked shell sliding along
				if(Math.abs(z() - (GameState.getInstance().levelScene.player).z()) > 1300&&kicked)
				{
					// Kicked shells despawn beyond 1300 on either side of the player.
					deactivate();
				}

				else if(!kicked&&z() - (GameState.getInstance().levelScene.player).z() <-1300)
				{
					// Other enemies despawn only when z() falls more than 1300 below the player's.
					deactivate();
				}

				else
				{
					//reverse direction when movement was blocked
					if(speed!=0&&body.getLinearVelocity().x==0&&lastVelX!=0)
					{
						//play bell on forced switch (for a kicked shell)
						if(kicked&&!a(camera)
								&&GameState.getInstance().bellSound!=null)
						{
							GameState.getInstance().bellSound.e();
						}

						// An x velocity of 0 after a nonzero one means the enemy was blocked. It
						// turns around at full speed, e.g. lastVelX -2 with speed 3 gives +3.
						body.setLinearVelocity(-speed*lastVelX/Math.abs(lastVelX),body.getLinearVelocity().y);
					} 

					//check stomp 1st!
					if(body.getType()!=BodyDef.BodyType.KinematicBody&&body.getType()!=BodyDef.BodyType.StaticBody&&A()>lastY + (2)&&body.getLinearVelocity().y<=0&&!ignoreStomp)
					{
						// Only dynamic bodies can be stomped: A() rose by more than 2 since last
						// frame while vertical velocity was not positive.
						stomp(-1);
					}

					if(body.getLinearVelocity().x>0)
					{
						d(true);
					}
					else
					{
						d(false);
					}


					// Enforces at least speed in the facing direction on every frame.
					if(!Y()&&body.getLinearVelocity().x>-speed)
					{
						body.setLinearVelocity(-speed
								,body.getLinearVelocity().y);
					}

					else if(Y()&&body.getLinearVelocity().x<speed)
					{
						body.setLinearVelocity(speed
								,body.getLinearVelocity().y);
					}

					if(kicked)
					{
						// Negative vertical velocity grows 10% per frame, about 2.6x after 10
						// frames.
						if(body.getLinearVelocity().y<0)
						{
							body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y*1.1f);
						}
					}

				}
			}



			//if dead move down until your off-screen
			else if(dead)
			{	
				// stomp only sets the flag. The angle is applied once, on the next frame.
				if(needsReset)
				{
					body.setTransform(body.getPosition(), angle);
					needsReset = false;
				}

				// The same 10% per-frame growth as above.
				if(body.getLinearVelocity().y<0)
					body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y*1.1f);

			}

			onUpdate();
		}

		// Keeps only nonzero x velocities, so the blocked check always knows the last real
		// direction.
		if(body!=null&&body.getLinearVelocity().x!=0)
			lastVelX = body.getLinearVelocity().x;


		onFrame();
		//remember y
		lastY =  A();
		prevX = z();

		update(pSecondsElapsed);
	}

	// Per-frame hook for subclasses, run after the rest of a(float).
	protected void update(float pSecondsElapsed) {}

	public void initAnimations() {}

	public void addTimer(org.andengine.b.b.c handler) {
		a(handler);
	}

	public void addModifier(org.andengine.c.a.h modifier) {
		a(modifier);
	}

	// Plays the frames once; the listener's c() runs when they end.
	public void animateWithListener(long[] frameDurations, org.andengine.c.e.a_2.a_3 listener) {
		b(frameDurations, listener);
	}

	public void animateFrames(long[] frameDurations, org.andengine.c.e.a_2.a_3 listener) {
		b(frameDurations, listener);
	}

	// Loops the frames.
	public void playFrames(long[] frameDurations, org.andengine.c.e.a_2.a_3 listener) {
		a(frameDurations, listener);
	}

	// Stops the animation at the given tile.
	public void playAnimation(int tile) {
		d(tile);
	}

	public void setFacing(boolean flipped) {
		d(flipped);
	}

	// Stops every modifier, such as a blink or a flight path.
	public void clearEntityModifiers() {
		R();
	}

	// Stops every update handler, such as the repeating jump timers.
	public void clearUpdateHandlers() {
		Q();
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean overlaps(org.andengine.c.b_2 other) {
		return other instanceof org.andengine.c.d.a_2 && a((org.andengine.c.d.a_2) other);
	}

	// True when the enemy is outside the camera's view.
	public boolean isOffScreen(org.andengine.b.a.a_2 camera) {
		return a(camera);
	}

	// A done enemy gets no more updates.
	public void setDone(boolean done) {
		c(done);
	}

	public final void fadeOut()
	{		
		//stop movement and stuff
		body.setLinearVelocity(0, 0);
		aF = false;
		aM = ad()-1;


		//change mask on all fixtures
		Filter filter = body.getFixtureList().get(0).getFilterData();
		// A single filter is copied from the first fixture and written to all of them, so every
		// fixture ends with the same mask and category.
		filter.maskBits = 139;
		filter.categoryBits = 512;

		for(int i =0; i< body.getFixtureList().size; i++)
		{
			body.getFixtureList().get(i).setFilterData(filter);
		}


		// Waits 2 s, then fades over 1 s. Only after that is the body turned off.
		a(new org.andengine.b.b.b.b(2, new org.andengine.b.b.b.a_2() {

			@Override
			public final void a(
					org.andengine.b.b.b.b pTimerHandler) {


				//fade out enemy
				Enemy.this.a(new org.andengine.c.a.a_2(1, new org.andengine.c.a.h.a_2() {

					@Override
					public void a(Object pItem) {

					}

					@Override
					public final void a(final org.andengine.g.g.g pModifier, Object pItem) {
						
						body.setActive(false);

						b(false);
						c(true);

					}

				}));


			}
		}));		
	}

	private void deactivate(){
		// Marking it dead stops all movement handling on later frames.
		dead = true;
		body.setLinearVelocity(0, 0);
		aF = false;

		b(false);
		c(true);
		body.setActive(false);


	}
	public void stomp(int from)
	{
		// Unstompable enemies react through playSound instead.
		if(stompable)
		{
			if(!a(camera)
					&&GameState.getInstance().swooshSound!=null)
			{
				GameState.getInstance().swooshSound.e();
			}

			needsReset = true;

			// With hitPoints at 0, takeHit never counts this enemy afterwards.
			hitPoints = 0;

			dead = true;		


			//re-enable body
			body.setActive(true);
			// Dynamic type and sensor fixtures let the impulse and gravity carry it through
			// everything.
			body.setType(BodyDef.BodyType.DynamicBody);

			body.setLinearVelocity(0, 0);
			R();
			Q();
			aF = false;

			if(faceLeft)
				aM = ad()-1;
			else
				aM = 0;

			//change sensor on all fixtures
			for(int i =0; i< body.getFixtureList().size; i++)
			{
				body.getFixtureList().get(i).setSensor(true);
			}

			//hit it from the correct direction
			if(from<=0)
			{
				//hit it to the left
				body.applyLinearImpulse(new com.badlogic.gdx.math.Vector2(4,10),body.getWorldCenter(), true);
			}
			else if(from>0)
			{
				//hit it to the right
				body.applyLinearImpulse(new com.badlogic.gdx.math.Vector2(-4,10),body.getWorldCenter(), true);
			}


			//add a nice bonus
			GameState.getInstance().levelScene.addScore(100);


		}

		else
			playSound();
	}

	public void onFrame(){}
	public void kick(){}
	public void playSound(){
		// Only plays for unstomped, stompable enemies with sound enabled and the coin sound
		// loaded.
		if(stompDir == 0&&playsSound&&stompable&&GameState.getInstance().coinSound!= null)
			GameState.getInstance().coinSound.e();
	}

	public final void takeHit()
	{
		// Counts down. The call that reaches 0 adds to enemyCount and marks the enemy dead, and
		// this happens only once.
		if(hitPoints>0)
		{
			hitPoints--;
			if(hitPoints<=0)
			{
				levelScene.enemyCount++;
				dead = true;
			}
		}
	}





}
