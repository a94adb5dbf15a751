/*
 * Player entity driven by a Box2D body: the constructor builds a dynamic polygon body, a foot
 * fixture and a separate line body, then registers a physics connector whose update applies extra
 * downward speed, damping, horizontal movement from the moving, facingRight, crouching and
 * sprinting flags, and the rightward camera scroll. powerUp and powerDown go through transform,
 * which sets transitioning and locked and plays a scale or frame-flicker modifier, and
 * transformPlayer, which also swaps the body fixture. enterSubLevel, exitSubLevel and enterWarp
 * move the player between areas and swap the scene's current music, keeping the old track in
 * savedMusic or returnMusic for later restoring. Subclasses supply onOutOfBounds.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import com.dorlalor.world.adventure.manager.GameState;
import org.andengine.c.a.o;
import org.andengine.c.a.p;
import org.andengine.c.b.b;

public abstract class PlayerEntity extends org.andengine.c.e.a_2 {
    /**
     * savedMusic holds the track enterSubLevel replaced; returnMusic holds the one enterWarp or
     * StompRespawnCallback replaced, which LevelExitCallback and RespawnAction put back.
     */
    org.andengine.a.b.a_2 savedMusic, returnMusic;
    public boolean ignoreCollision = false;
    public boolean moving = false;
    private boolean facingRight = true;
    private boolean sprinting = false;
    private boolean useFallSpeedOverride = false;
    public boolean transitioning = false;
    /**
     * Read only as greater than 0; markAirborne sets it to 0, while markGrounded and the exit and
     * respawn callbacks set it to 1.
     */
    public int groundContacts = 0;
    public long fallTime = 0;
    public int health = 0;
    public boolean locked = false;
    public boolean teleporting = false;
    public boolean paused = false;
    public boolean resettingAnim = false;
    public boolean dead=false;
    private int slowSpeed = 5;
    private int fastSpeed = 8;

    /**
     * 11 is the normal value: updateAnimation, getSpeedLevel and resetSpeed compare against it, so
     * any other value selects the slow frame sets.
     */
    public int walkSpeed = 11;
    public int powerLevel = 0;
    public boolean invincible = false;
    /**
     * squashLarge and squashSmall are passed to e() and f() for a small player, restScale to g()
     * for a powered one; the transform modifiers move between these values.
     */
    private float squashLarge = 0.85f;
    private float squashSmall = 0.65f;
    private float restScale = 0.99f;
    public boolean crouching = false;
    public boolean landing = false;
    public boolean respawning = false;
    private boolean needsLandAnim = false;// restart the crouch animation on the next update
    float scale = 1;
    long frameDuration = 60;
    /**
     * Every set below is passed to a() with null; the walk sets have nine entries with the first
     * 0, the jump sets twenty with the first twelve 0.
     */
    long[] walkFrames = { 0, frameDuration, frameDuration, frameDuration,
	    frameDuration, frameDuration, frameDuration, frameDuration,
	    frameDuration };
    long[] jumpFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, frameDuration,
	    frameDuration, frameDuration, frameDuration, frameDuration,
	    frameDuration, frameDuration, frameDuration };
    /**
     * Despite the names, the slow sets have the shortest durations (30, against 60) and the fast
     * sets the longest (100); updateAnimation uses the fast sets for crouching.
     */
    long slowFrameDuration = 30;
    long[] slowWalkFrames = { 0, slowFrameDuration, slowFrameDuration,
	    slowFrameDuration, slowFrameDuration, slowFrameDuration,
	    slowFrameDuration, slowFrameDuration, slowFrameDuration };
    long[] slowJumpFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	    slowFrameDuration, slowFrameDuration, slowFrameDuration,
	    slowFrameDuration, slowFrameDuration, slowFrameDuration,
	    slowFrameDuration, slowFrameDuration
	};
    long fastFrameDuration = 100;
    long[] fastWalkFrames = { 0, fastFrameDuration, fastFrameDuration,
	    fastFrameDuration, fastFrameDuration, fastFrameDuration,
	    fastFrameDuration, fastFrameDuration, fastFrameDuration
	};
    long[] fastJumpFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	    fastFrameDuration, fastFrameDuration, fastFrameDuration,
	    fastFrameDuration, fastFrameDuration, fastFrameDuration,
	    fastFrameDuration, fastFrameDuration
	};
    public boolean wallHit = false;
    /**
     * fall() sets vertical velocity to fallSpeed outright, replacing it with dropSpeed when
     * useFallSpeedOverride is set.
     */
    public int fallSpeed = 20;
    public int maxFallSpeed = 17;
    int dropSpeed = 40;
    public float jumpTimer = 0;
    public boolean onGround = false;
    public boolean wasDropping = false;
    /**
     * Filled when transform freezes a jumping body; only its y is given back when the modifier
     * ends, so horizontal speed restarts at 0.
     */
    private Vector2 savedVelocity = new Vector2();
    public boolean frozen = false;
    /**
     * Crouching starts the four-entry range 28 to 31 at power level 2 or 24 to 27 otherwise, only
     * when aF is clear; not crouching, aM gets 20 or 9 and only for a dynamic body.
     */
    public void setJumpAnim() {
	if (crouching) {
	    if (powerLevel == 2) {
		long[] kickFrames= { 120, 120, 120, 120};
		if (!aF) {
		    a(kickFrames, 28, 31, true);
		}
	    }
	    else{
		long[] kickFrames= { 120, 120, 120, 120};
		if (!aF) {
		    a(kickFrames, 24, 27, true);
		}
	    }
	} else {
	    if (body.getType() == BodyDef.BodyType.DynamicBody) {
		if (powerLevel == 2)
		    aM = 20;
		else
		    aM = 9;
	    }
	}
    }

    /**
     * When grounded, alive and not transitioning, frame durations are chosen by power level,
     * crouching and speed, and walkSpeed 11 or a wall hit picks the normal set. Otherwise only a
     * crouching player changes, restarting the kick range when needsLandAnim is set.
     */
    public void updateAnimation() {
	if (groundContacts > 0 && health > 0 && !transitioning) {
	    if (powerLevel == 2) {
		if (crouching)
		    a(fastJumpFrames, null);
		else {
		    if (walkSpeed == 11 || wallHit)
			a(jumpFrames, null);
		    else
			a(slowJumpFrames, null);
		}
	    } else {
		if (crouching) {
		    a(fastWalkFrames, null);
		} else {
		    if (walkSpeed == 11 || wallHit)
			a(walkFrames, null);
		    else
			a(slowWalkFrames, null);
		}
	    }
	} else {
	    if (crouching) {
		if (powerLevel == 2) {
		    long[] kickFrames= { 120, 120, 120, 120};
		    // needsLandAnim forces the restart even when aF is set, and is cleared at once so
		    // later updates do not restart the range again.
		    if (!aF || needsLandAnim) {
			a(kickFrames, 28, 31, false);
			needsLandAnim = false;
		    }
		} else {
		    long[] kickFrames= { 120, 120, 120, 120};
		    if (!aF || needsLandAnim) {
			a(kickFrames, 24, 27, false);
			needsLandAnim = false;
		    }
		}
	    }
	}
    }
    public org.andengine.b.a.a_2 camera;
    Fixture bodyFixture;
    public Body body;
    /**
     * Created at the origin by the constructor; updateLineBody and the rightward scroll code move
     * only its x, to camera.b(), and keep its y.
     */
    private Body lineBody;
    public org.andengine.d.a.a.b physicsConnector;
    public org.andengine.d.a.a.e physicsWorld;
    /**
     * Filter values used when transformPlayer builds a replacement fixture; the constructor's
     * first fixture takes its filter from the bodyDef argument instead.
     */
    private short collisionMask;
    private short collisionCategory;
    public b bodyRect;
    public PlayerEntity(float x, float y, org.andengine.opengl.d.e vbo,
	    org.andengine.b.a.a_2 cam, org.andengine.d.a.a.e physicsWorld, FixtureDef bodyDef,
	    FixtureDef lineDef, FixtureDef footDef, int pPowerlevel) {
	super(x, y, GameState.getInstance().playerRegion, vbo);
	this.physicsWorld = physicsWorld;
	this.collisionMask = 1995;
	this.collisionCategory = 2;
	this.powerLevel = pPowerlevel;
	J();
	// A powered player gets g(restScale); a small one gets e(squashLarge) and f(squashSmall), the
	// same pair transform(1) applies when shrinking in the air.
	if (powerLevel > 0){
	    g(restScale);
	}
	else{
	    e(squashLarge);
	    f(squashSmall);
	}
	bodyRect = new b(B() / 2, D() / 2 - 10, B()*.5f, D()*.7f, vbo);
	bodyRect.h(0.0f);
	c(bodyRect);
	this.camera = cam;
	// small players only get the lower part of the body shape
	float lowerHalfBody = 0.56f;
	if(powerLevel <= 0) lowerHalfBody = 0f;
	// Worked example with B() = 64 and D() = 64: width 1.2, height 0.9, top 0.504 when powered or
	// 0 when small; the polygon spans x ±0.408 and its bottom is at -0.882.
	float width = B()*.6f / 32f;
	float height = D()*.45f / 32f;
	float top = lowerHalfBody * height;
	Vector2[] bodyWorldCoords = {
		new Vector2(width*1.7f/5f, -height * 4.9f/5f), //lower right
		new Vector2(width*1.7f/5f, top), //upper right
		new Vector2(-width*1.7f/5f, top), //upper left
		new Vector2(-width*1.7f/5f, -height * 4.9f/5f) }; //lower left


	// The first fixture is kept in bodyFixture so transformPlayer can destroy it and store its
	// replacement there.
	final Body body = org.andengine.d.a.a.d.a(physicsWorld,
		this, bodyWorldCoords, BodyDef.BodyType.DynamicBody, bodyDef);
	bodyFixture = body.getFixtureList().get(0);
	this.body = body;
	this.body.setUserData("player");
	// Fixed rotation keeps the polygon upright, and bullet mode gives the body continuous
	// collision handling.
	this.body.setFixedRotation(true);
	// transformPlayer tags its replacement fixture with the same "playerBody" string, so code
	// looking up these tags keeps working after a power change.
	this.body.getFixtureList().get(0).setUserData("playerBody");
	this.body.setBullet(true);
	PolygonShape footShape = new PolygonShape();
	// Box of half-size 0.606 by 0.3125 centred 1.36 below the body origin; the shape can be
	// disposed once createFixture has copied it into the fixture.
	footShape.setAsBox(.606f, .3125f, new Vector2(0, -1.36f),0);
	footDef.shape = footShape;
	final Fixture footFixture = this.body.createFixture(footDef);
	footFixture.setUserData("foot");
	footShape.dispose();

	Body startingLinebody;
	startingLinebody = org.andengine.d.a.a.d.a(
		this.physicsWorld, 0, 0, 0, 2000, lineDef);
	startingLinebody.setUserData("line");
	lineBody = startingLinebody;
	// Each time a_ runs, the base update goes first, then the camera, the bounds check, the fall
	// acceleration and the movement below.
	physicsConnector = new org.andengine.d.a.a.b(this, body, true, false) {
	    @Override
	    public void a_(float pSecondsElapsed) {
		super.a_(pSecondsElapsed);
		camera.a_(0.1f);
		// respawning and dead keep onOutOfBounds from being called again while a respawn is
		// pending or after death.
		if(!respawning && !dead && PlayerEntity.this.A() <= 0 -(PlayerEntity.this.D()/2))
		    onOutOfBounds();
		// With negative y velocity on an active dynamic body, damping drops to 0 and, unless
		// crouching, 1.5 more is subtracted per update, so a crouched player keeps its velocity;
		// otherwise damping is 3.0, except while transitioning, when the last value stays.
		if (body.getLinearVelocity().y < 0
			&& body.isActive()
			&& body.getType() == BodyDef.BodyType.DynamicBody) {
		    body.setLinearDamping(0);
		    if (!crouching)
			body.setLinearVelocity(body
				.getLinearVelocity().x, body
				.getLinearVelocity().y -   1.5f);
		} else if (!transitioning) {
		    body.setLinearDamping(3.0f);
		}
		if (moving) {
		    if (health > 0) {
			// Crouching uses 5 on the ground and 8 in the air, otherwise walkSpeed is the speed;
			// sprinting adds 4 and vertical velocity is kept. At walkSpeed 11 walking gives 11 and
			// sprinting 15; crouched on the ground and sprinting gives 9.
			int speedBoost = 0;
			if (sprinting)
			    speedBoost = 4;
			if (body.isActive()
				&& body.getType() == BodyDef.BodyType.DynamicBody) {
			    if (!facingRight) {// LEFT
				if(crouching){
				    if(groundContacts > 0){
					body
					.setLinearVelocity(new Vector2(
						-(speedBoost + slowSpeed),
						body.getLinearVelocity().y));
				    }
				    else{
					body
					.setLinearVelocity(new Vector2(
						-(speedBoost + fastSpeed),
						body.getLinearVelocity().y));
				    }
				}
				else{
				body
					.setLinearVelocity(new Vector2(
						-(speedBoost + walkSpeed),
						body.getLinearVelocity().y));
				}
				PlayerEntity.this.d(true);
			    } else {// RIGHT
				if(crouching){
				    if(groundContacts > 0){
					body
					.setLinearVelocity(new Vector2(
						speedBoost + slowSpeed,
						body.getLinearVelocity().y));
				    }
				    else{
					body
					.setLinearVelocity(new Vector2(
						speedBoost + fastSpeed,
						body.getLinearVelocity().y));
				    }
				}
				else{
				body
					.setLinearVelocity(new Vector2(speedBoost
						+ walkSpeed, body
						.getLinearVelocity().y));
				}
				// scroll the camera's left bound along and move the line body with it
				if (PlayerEntity.this.z() > 600
					&& camera.b() < PlayerEntity.this.z() - 600
					&& PlayerEntity.this.z() < camera.c()-600) {
				    camera.a(PlayerEntity.this.z() - 600, camera.c(),camera.d());
				    lineBody.setTransform(new Vector2(camera.b()/32 , lineBody.getWorldCenter().y), 0);
				}
				PlayerEntity.this.d(false);
			    }
			}
		    }
		}
	    }
	};

	// Registering the connector with physicsWorld is what makes its a_ code above run; health
	// starts at 2, and movement and falling require health above 0.
	physicsWorld.a(physicsConnector);
	cam.p = this;
	health = 2;
    }
    /** Called when the player has dropped below the bottom of the level. */
    public abstract void onOutOfBounds();

    /**
     * Same move as the scroll code: only x follows camera.b() and y stays, so callers move the
     * camera first.
     */
    public void updateLineBody(){
	lineBody.setTransform(new Vector2(camera.b()/32 , lineBody.getWorldCenter().y), 0);
    }

    public int getSpeedLevel() {
	// walkSpeed 11 reports 1. Any other value, including the 0 held during a transformation,
	// reports 2.
	return walkSpeed == 11 ? 1 : 2;
    }

    public void resetSpeed() {
	// walkSpeed 0 is left as is; it holds that value while a transformation runs.
	if (walkSpeed != 0)
	    walkSpeed = 11;
	// When aF is set, updateAnimation re-applies the frame set for the new walkSpeed.
	if (aF)
	    updateAnimation();
    }

    /**
     * Level 1 rebuilds the fixture through transformPlayer(false), which plays transform(0); level
     * 2 runs transform(2) without touching the fixture. powerLevel is written afterwards, so
     * transform(2) still sees the old level when choosing 4 or 5 loops; other levels only play the
     * sound.
     */
    public void powerUp(int level) {
	if (GameState.getInstance().powerUpSound != null)
	    GameState.getInstance().powerUpSound.e();
	if (level == 1) {
	    transformPlayer(false);
	    powerLevel = 1;
	} else if (level == 2) {
	    transform(2);
	    powerLevel = 2;
	}
    }

    /**
     * Returns 1 after shrinking to level 0, or 0 when already at 0 or below; powerLevel is cleared
     * before transformPlayer(true) runs.
     */
    public int powerDown() {
	if (powerLevel > 0) {
	    if (GameState.getInstance().splashSound != null)
		GameState.getInstance().splashSound.e();
	    powerLevel = 0;
	    transformPlayer(true);
	    return 1;
	}
	return 0;
    }

    /**
     * Crouching defers to setJumpAnim; both branches leave a non-dynamic body untouched.
     */
    public void updateFallAnimation() {
	if (crouching) {
	    if (body.getType() == BodyDef.BodyType.DynamicBody) {
		setJumpAnim();
	    }
	} else {
	    if (body.getType() == BodyDef.BodyType.DynamicBody) {
		if (powerLevel == 2)
		    aM = 20;
		else
		    aM = 9;
	    }
	}
    }

    /**
     * Nothing happens at health 0 or below; otherwise moving is cleared so the connector stops
     * driving x, x velocity is zeroed with y kept, and resettingAnim adds d(11) or d(0), the
     * values setIdleAnimation puts in aM.
     */
    public void stopMovement() {
	if (health > 0) {
	    moving = false;
	    if (resettingAnim) {
		if (powerLevel == 2) {
		    d(11);
		}
		else {
		    d(0);
		}
	    }
	    body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
	}
    }

    public void setIdleAnimation() {
	if (powerLevel == 2)
	    aM = 11;
	else
	    aM = 0;
    }

    public void markAirborne() {
	groundContacts = 0;
	if (groundContacts < 0)
	    groundContacts = 0;
    }

    /**
     * Resets fallTime, which fall() increments on each call.
     */
    public void markGrounded() {
	groundContacts = 1;
	fallTime = 0;
    }

    public void stomp() {
	if (groundContacts > 0) {
	    if (powerLevel == 2)
		aM = 33;
	    else
		aM = 32;
	}
    }

    /**
     * Skipped at health 0 or below or while teleporting; x velocity is kept, and d(20) or d(9)
     * uses the values setJumpAnim writes to aM.
     */
    public void fall() {
	if (health > 0 && !teleporting) {
	    fallTime += 1;
	    onGround = false;
	    if (useFallSpeedOverride) {
		fallSpeed = dropSpeed;
	    }
	    body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, fallSpeed));
	    if (powerLevel == 2) {
		d(20);
	    } else {
		d(9);
	    }
	}

    }

    /**
     * Only sets direction and moving; the connector applies the velocity on its next update.
     */
    public void startMoving(boolean isFacingRight) {
	this.facingRight = isFacingRight;
	moving = true;
    }

    /**
     * Order matters: bodyFixture must hold the current fixture for destroyFixture, and the new
     * one, built like the constructor's polygon with friction 1, restitution 0 and the class
     * filter, goes back into bodyFixture with the "playerBody" tag for the next change.
     */
    private void transformPlayer(final boolean toSmall) {
	body.destroyFixture(bodyFixture);
	float lowerHalfBody = 0.56f;
	if(toSmall){
	    transform(1);
	    lowerHalfBody = 0f;
	}
	else{
	    lowerHalfBody = 0.56f;
	    transform(0);
	}
	float width = B()*.6f / 32f;
	float height = D()*.45f / 32f;
	float top = lowerHalfBody * height;
	Vector2[] bodyWorldCoords = {
		new Vector2(width*1.7f/5f, -height * 4.9f/5f), //lower right
		new Vector2(width*1.7f/5f, top), //upper right
		new Vector2(-width*1.7f/5f, top), //upper left
		new Vector2(-width*1.7f/5f, -height * 4.9f/5f) }; //lower left
	PolygonShape shape = new PolygonShape();
	shape.set(bodyWorldCoords);
	FixtureDef shapeDef = new FixtureDef();
	shapeDef.shape = shape;
	shapeDef.filter.categoryBits = collisionCategory;
	shapeDef.filter.maskBits = collisionMask;
	shapeDef.isSensor = false;
	shapeDef.friction = 1.f;
	shapeDef.restitution = 0.f;
	bodyFixture = body.createFixture(shapeDef);
	bodyFixture.setUserData("playerBody");
	shape.dispose();

    }
    /**
     * transitioning and locked are set before any branch; locked is cleared by the b handler of 1
     * at the end whatever the modifier does, while transitioning is cleared when the modifier
     * finishes or, for a crouched airborne shrink, right away.
     */
    private void transform(final int pPowerLevel){
	transitioning = true;
	locked = true;
	if(pPowerLevel == 0){
	    a(new org.andengine.c.a.i(new p(new o(restScale, squashLarge, restScale, squashSmall),
		    new o(squashLarge, restScale, squashSmall, restScale)), 3,
		    new org.andengine.c.a.h.a_2() {
		// Captured when the listener is built, before walkSpeed is zeroed, and restored at the
		// end. While it is 0, non-crouching speed is speedBoost alone.
		int savedWalkSpeed = walkSpeed;
		@Override
		public void a(Object pItem) {
		    walkSpeed = 0;
		    if (aM == 9 || aM == 20)
		    {
			// hold a jumping player in place while the transformation plays
			frozen = true;
			savedVelocity = new Vector2(body.getLinearVelocity());
			body.setType(BodyDef.BodyType.KinematicBody);
			body.setLinearVelocity(0,0);
		    }
		    else
			d(aM);
		}

		@Override
		public void a(org.andengine.g.g.g pModifier, Object pItem) {
		    // Only the saved vertical velocity comes back; x was zeroed when the body was frozen.
		    if(frozen){
			body.setLinearVelocity(0,savedVelocity.y);
			body.setType(BodyDef.BodyType.DynamicBody);
			frozen = false;
		    }
		    walkSpeed = savedWalkSpeed;
		    transitioning = false;
		    // Frame sets are re-picked only for a player still moving and not holding the values 9
		    // or 20.
		    if (aM != 9 && aM != 20 && moving) {
			updateAnimation();
		    }
		}
	    }));
	}
	else if(pPowerLevel == 1){

	    // A crouching player in the air skips the modifier: e() and f() apply the small scales at
	    // once, and since transitioning is still true, updateAnimation takes its airborne branch,
	    // where needsLandAnim restarts the range.
	    if(crouching && groundContacts <=0){
		e(squashLarge);
		f(squashSmall);
		needsLandAnim = true;
		updateAnimation();
		transitioning = false;
	    }
	    else{

		a(new org.andengine.c.a.i(new p(new o(squashLarge, restScale, squashSmall, restScale),
			new o(restScale, squashLarge, restScale, squashSmall)), 3,
			new org.andengine.c.a.h.a_2() {
		    int savedWalkSpeed = walkSpeed;
		    @Override
		    public void a(Object pItem) {
			walkSpeed = 0;
			// aM % 11 maps the power level 2 values onto the small ones, e.g. 20 becomes 9 and 11
			// becomes 0.
			aM =  aM % 11;
			if (aM == 9 || aM == 20)
			{
			    frozen = true;
			    savedVelocity = new Vector2(body.getLinearVelocity());
			    body.setType(BodyDef.BodyType.KinematicBody);
			    body.setLinearVelocity(0,0);
			}
			else
			    d(aM);
		    }

		    @Override
		    public void a(org.andengine.g.g.g pModifier, Object pItem) {
			if(frozen){
			    body.setLinearVelocity(0,savedVelocity.y);
			    body.setType(BodyDef.BodyType.DynamicBody);
			    frozen = false;
			}
			walkSpeed = savedWalkSpeed;
			transitioning = false;
			if (aM != 9 && aM != 20 && moving) {
			    updateAnimation();
			}
		    }
		}));
	    }
	}
	else if(pPowerLevel == 2){
	    // Uses the current powerLevel: 4 loops when already at level 2, else 5, since powerUp sets
	    // the new level only after this returns.
	    int animationLoops = 4;
	    if(powerLevel == 2)
		animationLoops = 4;
	    else
		animationLoops = 5;
	    // The inner c modifier of .1 adds 11 to aM modulo 22 in its start callback, so 9 and 20
	    // swap, as do 0 and 11.
	    a(new org.andengine.c.a.i(new org.andengine.c.a.c(.1f, new org.andengine.c.a.h.a_2() {
		@Override
		public void a(Object pItem) {
			// flicker between the small and the big frame set
			aM = (aM + 11) % 22;

		}

		@Override
		public void a(org.andengine.g.g.g pModifier, Object pItem) {
		}
	    })
	    , animationLoops,
		    new org.andengine.c.a.h.a_2() {
		int savedWalkSpeed = walkSpeed;
		@Override
		public void a(Object pItem) {
		    walkSpeed = 0;

		    if (aM == 9 || aM == 20)
		    {
			frozen = true;
			savedVelocity = new Vector2(body.getLinearVelocity());
			body.setType(BodyDef.BodyType.KinematicBody);
			body.setLinearVelocity(0,0);
		    }
		    else
			d(aM);
		}

		@Override
		public void a(org.andengine.g.g.g pModifier, Object pItem) {
		    if(frozen){
			body.setLinearVelocity(0,savedVelocity.y);
			body.setType(BodyDef.BodyType.DynamicBody);
			frozen = false;
		    }
		    walkSpeed = savedWalkSpeed;
		    transitioning = false;
		    if (aM != 9 && aM != 20 && moving) {
			updateAnimation();
		    }
		}
	    }));
	}
	a(new org.andengine.b.b.b.b(1f, new org.andengine.b.b.b.a_2() {
	    @Override
	    public void a(org.andengine.b.b.b.b pTimerHandler) {
		locked = false;
	    }
	}));
    }
    /**
     * locked stays true until the eight repeats of the a_2 pair finish; the finish callback clears
     * it.
     */
    public void playHurtEffect(){
	locked = true;
	a(new org.andengine.c.a.i(new p(new org.andengine.c.a.a_2(.10f, 1, 0),
		new org.andengine.c.a.a_2(.1f, 0, 1)), 8, new org.andengine.c.a.h.a_2() {
		    @Override
		    public void a(Object pItem) {
		    }

		    @Override
		    public void a(org.andengine.g.g.g pModifier, Object pItem) {
			locked = false;
		    }
		}));
    }
    public void enterSubLevel(){
	// The current music is kept in savedMusic and restored either when the effect ends or by
	// exitSubLevel. The teleporting flag lets only the first of the two do it.
	savedMusic = GameState.getInstance().levelScene.currentMusic;
	if (GameState.getInstance().levelScene.currentMusic != null)
	    GameState.getInstance().levelScene.currentMusic.f();
	GameState.getInstance().levelScene.currentMusic = GameState.getInstance().subLevelMusic;
	if (GameState.getInstance().levelScene.currentMusic != null)
	    GameState.getInstance().subLevelMusic.l();
	locked = true;
	teleporting = true;
	a(new org.andengine.c.a.i(new p(new org.andengine.c.a.b(L(), org.andengine.g.a.c.a_2.h),
		new org.andengine.c.a.b(org.andengine.g.a.c.a_2.h, L())), 50, new org.andengine.c.a.h.a_2() {

		    @Override
		    public void a(Object pItem) {
			if (GameState.getInstance().subLevelMusic != null)
			    GameState.getInstance().subLevelMusic.e();
		    }

		    @Override
		    public void a(org.andengine.g.g.g pModifier, Object pItem) {
		    if(teleporting){
			teleporting = false;
			locked = false;
			GameState.getInstance().levelScene.currentMusic = savedMusic;
			PlayerEntity.this.a(new org.andengine.b.b.b.b(0.6f, new org.andengine.b.b.b.a_2() {
			    @Override
			    public void a(org.andengine.b.b.b.b pTimerHandler) {
				if (GameState.getInstance().levelScene.currentMusic != null)
				    GameState.getInstance().levelScene.currentMusic.l();
				if (!GameState.getInstance().levelScene.paused && !dead
					&& GameState.getInstance().levelScene.currentMusic != null)
				    GameState.getInstance().levelScene.currentMusic.g();
			    }
			}));
		    }
		    }
		}));
	}
    /**
     * Has no effect unless teleporting; called early, it restores savedMusic itself and clears
     * teleporting, so the enterSubLevel finish callback then skips its own restore.
     */
    public void exitSubLevel(){
	if(teleporting){
	    if (GameState.getInstance().subLevelMusic != null)
		GameState.getInstance().subLevelMusic.f();
	    teleporting = false;
	    locked = false;
	    GameState.getInstance().levelScene.currentMusic = savedMusic;
		if (GameState.getInstance().levelScene.currentMusic != null)
		    GameState.getInstance().levelScene.currentMusic.l();
	}
    }
    /**
     * Ends any sub level first, then locks, makes the body kinematic and stops movement before
     * placing it; offsets from savedEntity are -29 and +37 for a small player, -31 and +16 for a
     * powered one.
     */
    public void enterWarp(final org.andengine.c.e.e savedEntity, final float x, final float cameraX, final float cameraY) {
	exitSubLevel();
	locked = true;
	if (GameState.getInstance().rumbleSound != null)
	    GameState.getInstance().rumbleSound.e();
	landing = true;
	respawning = true;
	body.setType(BodyDef.BodyType.KinematicBody);
	stopMovement();
	float xPos = savedEntity.z() - 29;
	float yPos = savedEntity.A() - D() / 2 + 37;
	if(powerLevel > 0){
	    xPos = savedEntity.z() - 31;
	    yPos = savedEntity.A() - D() / 2 + 16;
	}
	// Body and entity get the same point: setTransform takes the values divided by 32, c() and b()
	// take them as they are.
	body.setTransform(xPos/32, yPos/32, 0);
	c(yPos);
	b(xPos);
	d(false);
	// targetY = 900 minus (savedEntity.A() - A()); a difference of 100 gives 800.
	float targetY = savedEntity.A() - this.A();
	targetY = 200 + 700 - targetY;
	a(new org.andengine.c.a.l(2, this.A(), targetY , new org.andengine.c.a.h.a_2() {
	    @Override
	    public void a(Object pItem) {
		updateFallAnimation();
	    }

	    @Override
	    public void a(org.andengine.g.g.g pModifier, Object pItem) {
		// The body is set to the entity's current z(), A() before startTransition and the 0.3
		// wait.
		body.setTransform(z()/32, A()/32, 0);
		GameState.getInstance().levelScene.startTransition();
		PlayerEntity.this.a(new org.andengine.b.b.b.b(0.3f, new org.andengine.b.b.b.a_2() {
		    @Override
		    public void a(org.andengine.b.b.b.b pTimerHandler) {
			// returnMusic keeps the replaced track so LevelExitCallback or RespawnAction can
			// restore it.
			returnMusic = GameState.getInstance().levelScene.currentMusic;
			if (GameState.getInstance().levelScene.currentMusic != null)
			    GameState.getInstance().levelScene.currentMusic.f();
			GameState.getInstance().levelScene.currentMusic = GameState.getInstance().warpMusic;
			if (GameState.getInstance().levelScene.currentMusic != null)
			    GameState.getInstance().levelScene.currentMusic.l();
			if (!dead && GameState.getInstance().levelScene.currentMusic != null) {
			    GameState.getInstance().levelScene.currentMusic.e();
			}
			GameState.getInstance().levelScene.backgroundLayer.b(true);
			// y is fixed at 500 before dividing by 32, and the camera gets cameraX plus 64;
			// dynamic physics and unlocking wait until this point.
			body.setTransform(x/32, 500f/32, 0);
			body.setType(BodyDef.BodyType.DynamicBody);
			camera.a(cameraX + 64, cameraY, camera.d());
			landing = false;
			respawning = false;
			locked = false;
		    }
		}));
	    }

	}));
    }
}
