/*
 * Builds and runs a boss enemy whose collision outline, movement pattern, hit points and death
 * frames are all picked by an integer variant from 1 to 8. The constructor derives a static Box2D
 * polygon from the sprite size and leaves it inactive. onSpawn activates it, sets bossSpawned and
 * levelScene.currentMusic in GameState and locks the level's input. On a 0.8 s timer it then
 * starts the variant's pattern: variants 1, 2 and 5 start with a set leftward speed, 3 and 4 jump
 * toward the player on a repeating timer, 6 flies a path arc out and back, and 7 and 8 call the
 * subclass's attack periodically. playSound applies a hit and either starts an invulnerable blink
 * or, once hitPoints is at or below zero, stops the body, plays death frames and calls onDefeated.
 * The jump callbacks coordinate through the shared direction, turning and moveFrames fields.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.level.SavedEntry;
import com.dorlalor.world.adventure.level2.LevelScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

import java.util.Random;

/**
 * Subclasses provide only attack and onDefeated; createBody, onSpawn and playSound are final, so
 * body shape, spawn behavior and hit handling stay as defined here for every subclass.
 */
public abstract class ChaseEnemy extends Enemy {

    /**
     * Frame durations in milliseconds for the movement animation, one entry per frame. Each case
     * of the spawn timer assigns it before animating, and the landing branch of variants 3 and 4
     * replays it.
     */
    long[] moveFrames;
    Random random3 = new Random();
    /**
     * Sign of horizontal travel for the jumping variants 3 and 4. The jump timer sets it to -1
     * when the player's x is smaller than this enemy's, and to 1 otherwise, including an equal x.
     * It scales both the .001 pause speed and the 8 m/s launch speed.
     */
    int direction = 1;
    /**
     * True from the moment a jump timer stops the enemy until the 0.5 s follow-up launches it. The
     * pause sets vertical velocity to exactly zero, so without this flag the update handler would
     * take the pause for a landing and run its landing branch early.
     */
    boolean turning = false;
    /**
     * level and player are read from timers and handlers long after construction and are not
     * null-checked there; level.inputLocked is set to true at spawn and again at defeat.
     */
    private LevelScene level;
    private PlayerEntity player;
    /**
     * Selects the scale, outline, spawn pattern and death frames. Values outside 1 to 8 get the
     * default outline and no movement pattern.
     */
    private int variant;
    /**
     * Death animation frame durations, assigned only in playSound's defeat branch just before
     * animateWithListener uses them.
     */
    private long[] frameDurations;
    /**
     * Set to true in the constructor and not changed in this class; when true, a surviving hit
     * starts the blink that sets invulnerable.
     */
    private boolean warnEnabled;

    /**
     * setScale runs before getWidth and getHeight are read for the outline. The body type bt goes
     * only to the superclass; the polygon body built here is always created as StaticBody.
     */
    public ChaseEnemy(float x, float y, org.andengine.opengl.c.c.c res, org.andengine.opengl.d.e vbo,
                      org.andengine.d.a.a.e phys_world, BodyDef.BodyType bt, FixtureDef fix, org.andengine.b.a.a_2 camera,
                      int variant, PlayerEntity player, LevelScene level) {
        super(x, y, res, vbo, 5, phys_world, bt, fix, camera);
        this.level = level;
        this.player = player;
        this.variant = variant;
        warnEnabled = true;
        initAnimations();
        // Variants 7 and 8 are drawn at 0.8 and variants 2 and 4 at 1.2; all others keep the
        // default scale.
        if (variant == 7 || variant == 8) {
            setScale(0.8f);
        } else if (variant == 2 || variant == 4) {
            setScale(1.2f);
        }

        // Half extents in meters (32 pixels per meter)
        float w = (0.5f * getWidth()) / 32f;
        float h = (0.5f * getHeight()) / 32f;
        // Top edge of the outline, at 0.6 of the half height. For a sprite 64 px tall, h = 1.0 m,
        // top = 0.6 m and bottom = -0.88 m.
        float top = ((h * 3) / 5);
        float bottom = ((-h * 4.4f) / 5);
        // Left and right edges at 0.6 of the half width. For a sprite 64 px wide, left = -0.6 m and
        // right = 0.6 m. Variants 1 and 2 widen this by 6/5, and variants 7 and 8 narrow it by 4/5.
        float left = (-(w * 3) / 5);
        float right = ((w * 3) / 5);
        // Collision outline, shaped per variant
        body = PhysicsFactory.createPolygonBody(phys_world, this,
                variant == 1 || variant == 2 ?
                        new Vector2[]{
                                new Vector2(6 * right / 5, bottom),
                                new Vector2(right * 6 / 5, 0.7f * top),
                                new Vector2(6 * left / 5, top * 0.7f), new Vector2
                                (left * 6 / 5, bottom)} :
                        variant == 3 || variant == 4 ? new Vector2[]{
                                new Vector2(right, bottom),
                                new Vector2(right, 0.7f * top),
                                new Vector2(left, top * 0.7f), new Vector2
                                (left, bottom)} :
                                variant == 5 ? new Vector2[]{new Vector2(right, 2 * bottom),
                                        new Vector2(right, top), new Vector2(left, top),
                                        new Vector2(left, 2 * bottom)} :
                                        variant == 6 ? new Vector2[]{new Vector2
                                                (right, bottom * ((float) .9)),
                                                new Vector2(right, top * ((float) .9)),
                                                new Vector2(left, top * ((float) .9)),
                                                new Vector2(left, bottom * ((float) .9))} :
                                                new Vector2[]{
                                                        new Vector2(4 * right / 5,
                                                                bottom * ((float) 1.05)),
                                                        new Vector2(right * 4 / 5, 0.7f * top),
                                                        new Vector2(4 * left / 5,
                                                                top * 0.7f), new Vector2(left * 4 / 5,
                                        bottom * ((float) 1.05))},
                BodyDef.BodyType.StaticBody, fix);
        // With updatePosition true and updateRotation false, the connector moves the sprite with
        // the body's position but leaves its rotation alone, which matches the fixed rotation set
        // below.
        phys_world.a(new PhysicsConnector(this, body, true, false));
        body.setUserData(new SavedEntry("enemy", this));
        // Stays inactive, and so takes no part in the simulation, until onSpawn activates it.
        body.setActive(false);
        body.setFixedRotation(true);
    }

    /**
     * Empty and final: the only body this class uses is the polygon built in the constructor, and
     * subclasses cannot build another through this method.
     */
    @Override
    public final void createBody(org.andengine.d.a.a.e world, FixtureDef definition) {

    }

    /**
     * Runs the spawn sequence in order: body type and activation, the bossSpawned flag, the music
     * change, then timers of 0.6 s and 0.8 s. Their callbacks read player and level, so both must
     * already be set.
     */
    @Override
    public final void onSpawn() {
        // Variants other than 6 keep the type that Enemy's activation gave the body (the caller's).
        if (variant == 6) {
            // Variant 6 is moved by path modifiers and a per-frame setTransform rather than by
            // velocity, so it becomes kinematic, a type Box2D moves without gravity or collision
            // response.
            body.setType(BodyDef.BodyType.KinematicBody);
        }
        body.setActive(true);
        GameState.getInstance().bossSpawned = true;
        // levelScene.currentMusic is used here without a null check, unlike the timer below, so a
        // track must already be set when the enemy spawns.
        GameState.getInstance().levelScene.currentMusic.f();
        // The old track gets its f() call before currentMusic is replaced, so from here on
        // currentMusic refers to bossMusic and the 0.6 s timer works on that track.
        GameState.getInstance().levelScene.currentMusic = GameState
                .getInstance().bossMusic;
        GameState.getInstance().bossMusic.l();

        this.addTimer(new TimerHandler(0.6f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (GameState.getInstance().levelScene.currentMusic != null) {
                    GameState.getInstance().levelScene.currentMusic
                            .e();
                }
            }
        }));
        // Nothing in this class clears this flag; the defeat branch of playSound sets it again.
        level.inputLocked = true;

        // Starts the movement pattern of the variant
        this.addTimer(new TimerHandler(0.8f, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Only case 6 uses index, as the start position of the reverse copy of its
                // nine-point path.
                int index = 8;
                // Every case from 1 to 8 sets hitPoints and moveFrames; cases 1 to 6 also set
                // bossSound, which playSound acts on at defeat, while cases 7 and 8 leave it as it
                // was.
                switch (variant) {
                    case 1:
                        // hitPoints is the value playSound checks for defeat: once it reaches 0 or
                        // below after a hit, the death sequence runs. Higher values make the enemy
                        // tougher.
                        hitPoints = 7;
                        moveFrames = new long[]{100, 100, 100, 100, 100};
                        animate(moveFrames, null);
                        // Negative x sends the enemy toward smaller x at 9 m/s with zero vertical
                        // speed; variant 2 is the same with 13 m/s and 10 hit points.
                        body.setLinearVelocity(new Vector2(-9, 0));
                        GameState.getInstance().bossSound = GameState.getInstance().clickSoundAlt;
                        if (GameState.getInstance().clickSoundAlt != null) {
                            GameState.getInstance().clickSoundAlt.a(true);
                            GameState.getInstance().clickSoundAlt.e();
                        }
                        break;
                    case 2:
                        hitPoints = 10;
                        moveFrames = new long[]{100, 100, 100, 100, 100};
                        animate(moveFrames, null);
                        body.setLinearVelocity(new Vector2(-13, 0));
                        GameState.getInstance().bossSound = GameState.getInstance().clickSoundAlt;
                        if (GameState.getInstance().clickSoundAlt != null) {
                            GameState.getInstance().clickSoundAlt.a(true);
                            GameState.getInstance().clickSoundAlt.e();
                        }
                        break;
                    case 3:
                        // Variant 3 walks left at 8 m/s, then alternates pauses and jumps toward
                        // the player; variant 4 below is the same with a 3.5 s interval, a 26 m/s
                        // jump and 12 hit points.
                        hitPoints = 8;
                        moveFrames = new long[]{80, 80, 80, 80};
                        animate(moveFrames, null);
                        body.setLinearVelocity(new Vector2(-8, 0));
                        GameState.getInstance().bossSound = GameState.getInstance().jumpSoundAlt;
                        if (GameState.getInstance().jumpSoundAlt != null) {
                            GameState.getInstance().jumpSoundAlt.e();
                        }
                        // Polls the body's vertical speed on every update to find landings; it
                        // keeps running after the player dies and only skips the landing sounds
                        // then.
                        addTimer(new IUpdateHandler() {
                            @Override
                            public void reset() {
                            }

                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                // A vertical velocity other than exactly zero counts as airborne.
                                // Exactly zero counts as standing; the landing branch runs once,
                                // as the looping animation it starts sets aF again.
                                if (body.getLinearVelocity().y != 0) {
                                    if (aF) {
                                        aF = false;
                                        aM = 4;
                                    }
                                } else if (!aF && !turning) {
                                    // Landed after a jump
                                    if (direction == 1) {
                                        // Only direction 1 reaches setFacing here; for -1 the
                                        // facing is left as it was.
                                        setFacing(true);
                                    }
                                    // Landing sounds play only while the player is alive; the
                                    // animation restart below happens either way.
                                    if (!player.dead) {
                                        if (GameState.getInstance().landSound != null) {
                                            GameState.getInstance().landSound.e();
                                        }
                                        if (GameState.getInstance().jumpSoundAlt != null) {
                                            GameState.getInstance().jumpSoundAlt.e();
                                        }
                                    }
                                    animate(moveFrames, null);
                                }
                            }
                        });
                        // First fires after 1.5 s; the first firing sets the interval to 4.5 s,
                        // and the timer auto-resets. This puts the first pause at 1.5 s, the first
                        // launch at 2.0 s and the second pause at 6.0 s. If the player is dead
                        // when it fires, nothing changes, the interval included.
                        addTimer(new TimerHandler(1.5f, true, new ITimerCallback() {
                            boolean fired = false;

                            @Override
                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                if (!player.dead) {
                                    pTimerHandler.setTimerSeconds(4.5f);
                                    if (player.getX() < getX()) {
                                        direction = -1;
                                    } else {
                                        direction = 1;
                                        setFacing(true);
                                    }
                                    aF = false;
                                    turning = true;
                                    aM = 4;
                                    if (GameState.getInstance().jumpSoundAlt != null) {
                                        GameState.getInstance().jumpSoundAlt.h();
                                    }
                                    if (GameState.getInstance().deathSoundAlt != null) {
                                        GameState.getInstance().deathSoundAlt.e();
                                    }
                                    // A near-zero horizontal speed keeps direction's sign while
                                    // zero vertical speed holds the enemy still; turning, set
                                    // above, stops the update handler from counting this as a
                                    // landing.
                                    body.setLinearVelocity(
                                            direction * .001f, 0);
                                    addTimer(new TimerHandler(
                                            0.5f,
                                            new ITimerCallback() {

                                                @Override
                                                public void onTimePassed(
                                                        final TimerHandler pTimerHandler) {

                                                    if (GameState
                                                            .getInstance().coinSoundAlt != null) {
                                                        GameState
                                                                .getInstance().coinSoundAlt
                                                                .e();
                                                    }
                                                    // Launch at 8 m/s toward the player and 20 m/s
                                                    // vertically. Clearing turning after the launch lets
                                                    // the update handler treat the next zero vertical
                                                    // speed as the landing.
                                                    body.setLinearVelocity(
                                                            direction * 8,
                                                            20);
                                                    turning = false;
                                                }
                                            }));
                                }
                            }
                        }));
                        break;
                    case 4:
                        hitPoints = 12;
                        moveFrames = new long[]{80, 80, 80, 80};
                        animate(moveFrames, null);
                        GameState.getInstance().bossSound = GameState.getInstance().jumpSoundAlt;
                        if (GameState.getInstance().jumpSoundAlt != null) {
                            GameState.getInstance().jumpSoundAlt.e();
                        }
                        body.setLinearVelocity(new Vector2(-8, 0));
                        addTimer(new IUpdateHandler() {
                            @Override
                            public void reset() {
                            }

                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (body.getLinearVelocity().y != 0) {
                                    if (aF) {
                                        aF = false;
                                        aM = 4;
                                    }
                                } else if (!aF && !turning) {
                                    // Landed after a jump
                                    if (direction == 1) {
                                        setFacing(true);
                                    }
                                    if (!player.dead) {
                                        if (GameState.getInstance().landSound != null) {
                                            GameState.getInstance().landSound.e();
                                        }
                                        if (GameState.getInstance().jumpSoundAlt != null) {
                                            GameState.getInstance().jumpSoundAlt.e();
                                        }
                                    }
                                    animate(moveFrames, null);
                                }
                            }
                        });
                        addTimer(new TimerHandler(1.5f, true, new ITimerCallback() {
                            boolean fired = false;

                            @Override
                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                if (!player.dead) {
                                    // 3.5 s between jumps here against 4.5 s for variant 3, so the
                                    // first pause is at 1.5 s and the next at 5.0 s.
                                    pTimerHandler.setTimerSeconds(3.5f);
                                    if (player.getX() < getX()) {
                                        direction = -1;
                                    } else {
                                        direction = 1;
                                        setFacing(true);
                                    }
                                    aF = false;
                                    turning = true;
                                    aM = 4;
                                    if (GameState.getInstance().jumpSoundAlt != null) {
                                        GameState.getInstance().jumpSoundAlt.h();
                                    }
                                    if (GameState.getInstance().deathSoundAlt != null) {
                                        GameState.getInstance().deathSoundAlt.e();
                                    }
                                    body.setLinearVelocity(
                                            direction * .001f, 0);
                                    addTimer(new TimerHandler(
                                            0.5f,
                                            new ITimerCallback() {

                                                @Override
                                                public void onTimePassed(
                                                        final TimerHandler pTimerHandler) {

                                                    if (GameState
                                                            .getInstance().coinSoundAlt != null) {
                                                        GameState
                                                                .getInstance().coinSoundAlt
                                                                .e();
                                                    }
                                                    // 26 m/s vertically, a higher launch than variant
                                                    // 3's 20.
                                                    body.setLinearVelocity(
                                                            direction * 8,
                                                            26);
                                                    turning = false;
                                                }
                                            }));
                                }
                            }
                        }));
                        break;
                    case 5:
                        hitPoints = 8;
                        GameState.getInstance().bossSound = GameState.getInstance().runSound;
                        if (GameState.getInstance().runSound != null) {
                            GameState.getInstance().runSound.a(true);
                            GameState.getInstance().runSound.e();
                        }
                        moveFrames = new long[]{60, 60, 60, 60, 60};
                        // Only the horizontal speed is set; the current vertical speed is kept,
                        // unlike variants 1 to 4, which set it to zero.
                        body.setLinearVelocity(new Vector2(-8, body.getLinearVelocity().y));
                        animate(moveFrames, null);
                        break;
                    case 6: {
                        hitPoints = 8;
                        moveFrames = new long[]{80, 80, 80, 80};
                        GameState.getInstance().bossSound = GameState.getInstance().flySound;
                        // Start position in pixels, read once when the timer fires, so the arc is
                        // anchored wherever the sprite is 0.8 s after spawn.
                        float startX = getX();
                        float startY = getY();
                        // The arc's middle point lies 350 px left and 350 px in negative y from
                        // the start, and the ninth point returns to the start's y 700 px to the
                        // left.
                        final org.andengine.c.a.m.b path = new org.andengine.c.a.m.b(9).a(startX, startY)
                                .a(startX - 50, startY - 100)
                                .a(startX - 100, startY - 200)
                                .a(startX - 200, startY - 300)
                                .a(startX - 350, startY - 350)
                                .a(startX - 500, startY - 300)
                                .a(startX - 600, startY - 200)
                                .a(startX - 650, startY - 100)
                                .a(startX - 700, startY);
                        // Same arc walked back to the start
                        final org.andengine.c.a.m.b returnPath = new org.andengine.c.a.m.b(path.a.length);
                        // index starts at 8, one less than the nine points added above, and counts
                        // down to 0, so entries are copied last to first; adding or removing a
                        // point means changing that start value too.
                        for (; index >= 0; index--) {
                            returnPath.a(path.a[index], path.b[index]);
                        }
                        // Each path is added from inside a listener and only while the player is
                        // alive, so a dead player stops new flights without removing the modifier
                        // built here.
                        addModifier(new org.andengine.c.a.i(new org.andengine.c.a.p(
                                new org.andengine.c.a.c(4, new org.andengine.c.a.h.a_2() {
                                    @Override
                                    public void a(final Object pItem) {
                                    }

                                    @Override
                                    public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
                                        if (!player.dead) {
                                            addModifier(new org.andengine.c.a.m(path, new org.andengine.c.a.h.a_2() {
                                                @Override
                                                public void a(final Object pItem) {
                                                    if (GameState.getInstance().flySound != null) {
                                                        GameState.getInstance().flySound.e();
                                                    }
                                                }

                                                @Override
                                                public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
                                                    // A tiny positive x velocity is set after each
                                                    // outbound flight and a tiny negative one after each
                                                    // return, so the sign differs between the two ends
                                                    // of the arc.
                                                    body.setLinearVelocity(0.001f, 0);
                                                }
                                            }));
                                        }
                                    }
                                }),
                                new org.andengine.c.a.c(4, new org.andengine.c.a.h.a_2() {
                                    @Override
                                    public void a(final Object pItem) {
                                    }

                                    @Override
                                    public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
                                        if (!player.dead) {
                                            addModifier(new org.andengine.c.a.m(returnPath, new org.andengine.c.a.h.a_2() {
                                                @Override
                                                public void a(final Object pItem) {
                                                    if (GameState.getInstance().flySound != null) {
                                                        GameState.getInstance().flySound.e();
                                                    }
                                                }

                                                @Override
                                                public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
                                                    body.setLinearVelocity(-0.001f, 0);
                                                }
                                            }));
                                        }
                                    }
                                }))));
                        // Keeps the body on the sprite while it follows the path
                        addTimer(new IUpdateHandler() {
                            @Override
                            public void reset() {
                            }

                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (!dead) {
                                    // Divides the sprite's pixel position by 32 to get meters, the
                                    // same scale as the constructor, and resets the angle to 0;
                                    // once playSound sets dead, this stops moving the body.
                                    body.setTransform(getX() / 32f, getY() / 32f, 0);
                                }
                            }
                        });
                        animate(moveFrames, null);
                        break;
                    }
                    case 7:
                        // Variants 7 and 8 set no velocity here and act only through attack.
                        moveFrames = new long[]{160, 160};
                        animate(moveFrames, null);
                        hitPoints = 8;
                        // Every 4 s after the first 1.5 s, the subclass's attack runs while
                        // the player is alive.
                        addTimer(new TimerHandler(1.5f, true, new ITimerCallback() {
                            @Override
                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                if (!player.dead) {
                                    pTimerHandler.setTimerSeconds(4f);
                                    attack();
                                }
                            }
                        }));
                        break;
                    case 8:
                        moveFrames = new long[]{160, 160};
                        animate(moveFrames, null);
                        hitPoints = 10;
                        // The first call comes after 1.5 s, then one every 4.8 s. attack runs
                        // from a modifier callback rather than directly.
                        addTimer(new TimerHandler(1.5f, true, new ITimerCallback() {
                            @Override
                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                if (!player.dead) {
                                    pTimerHandler.setTimerSeconds(4.8f);
                                    addModifier(new org.andengine.c.a.i(new org.andengine.c.a.c(0.8f,
                                            new org.andengine.c.a.h.a_2() {
                                                @Override
                                                public void a(final Object pItem) {
                                                    attack();
                                                }

                                                @Override
                                                public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
                                                }
                                            }), 3));
                                }
                            }
                        }));
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    /**
     * Called only by the timers of variants 7 and 8 in this class; every subclass must still
     * provide it.
     */
    public abstract void attack();

    /**
     * Final, so subclasses cannot change how a hit is applied. The superclass part runs on every
     * call, even during the blink, while takeHit and the blink run only when invulnerable is
     * false.
     */
    @Override
    public final void playSound() {
        super.playSound();
        // Hits that land while the blink is running take no hit points.
        if (!invulnerable)
            takeHit();
        // This reads hitPoints even while invulnerable, so hitPoints already at zero or below still
        // trigger the death sequence.
        if (hitPoints <= 0) {
            // For variants 7 and 8, which never set bossSound, it holds whatever GameState already
            // had; the null check covers an unset value.
            if (GameState.getInstance().bossSound != null)
                GameState.getInstance().bossSound.f();
            if (variant == 1 || variant == 2) {
                if (GameState.getInstance().clickSoundAlt != null) {
                    GameState.getInstance().clickSoundAlt.h();
                }
                // Ten entries for variants 1 and 2, eight for 3 to 6 and thirteen for 7 and 8.
                // Each array starts with zeros and ends in 150 ms frames and a final 2000 ms
                // frame.
                frameDurations = new long[]{0, 0, 0, 0, 0, 150, 150,
                        150, 150, 2000};
            } else if (variant == 3 || variant == 4) {
                // Wrapped in try instead of a null check; any exception from this call is
                // discarded, so the death sequence still continues.
                try {
                    GameState.getInstance().jumpSoundAlt.h();
                } catch (Exception e) {
                }
                frameDurations = new long[]{0, 0, 0, 0, 0, 150, 150, 2000};
            } else if (variant == 5 || variant == 6) {
                // Variants 5 and 6 become dynamic so the physics world moves the body again after
                // death; for 6, the per-frame setTransform also stops, since its handler checks
                // dead, which is set below.
                body.setType(BodyDef.BodyType.DynamicBody);
                frameDurations = new long[]{0, 0, 0, 0, 0,
                        150, 150, 2000};
            } else if (variant == 7 || variant == 8) {
                frameDurations = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 150,
                        150, 150, 150, 2000};
            }
            // dead is set before modifiers and handlers are cleared.
            dead = true;
            // Horizontal motion stops but vertical speed is kept, so a falling body keeps falling.
            body.setLinearVelocity(0, body.getLinearVelocity().y);
            // Ends any path flight or blink still running on this entity.
            clearEntityModifiers();
            // Removes update handlers registered on this entity.
            clearUpdateHandlers();
            setSpeed(1);
            level.inputLocked = true;
            aF = false;
            // Of the listener's four callbacks, only c() does anything, and it is the only route
            // to onDefeated in this class.
            animateWithListener(frameDurations,
                    new org.andengine.c.e.a_2.a_3() {

                        @Override
                        public void c() {
                            // Subclasses pick up after the death animation through onDefeated.
                            onDefeated();
                        }

                        @Override
                        public void a(final int pFrameIndex) {

                        }

                        @Override
                        public void a() {

                        }

                        @Override
                        public void b() {

                        }
                    });
        } else {
            // invulnerable is raised before the blink modifier is added, and only the listener's
            // second callback lowers it again, so takeHit is skipped until that callback runs.
            if (warnEnabled) {
                invulnerable = true;
                // Blink while briefly invulnerable after a hit
                this.addModifier(new org.andengine.c.a.i(
                        new org.andengine.c.a.p(new org.andengine.c.a.a_2(
                                .1f, 1, 0), new org.andengine.c.a.a_2(
                                .1f, 0, 1)), 5,
                        new org.andengine.c.a.h.a_2() {
                            @Override
                            public void a(
                                    final Object pItem) {
                            }

                            @Override
                            public void a(
                                    final org.andengine.g.g.g pModifier,
                                    final Object pItem) {
                                invulnerable = false;
                            }
                        }));
            }

        }
    }

    /**
     * Called from the death animation listener's c() callback; subclasses decide what follows
     * defeat.
     */
    public abstract void onDefeated();
}
