/*
 * Defines an enemy that hops toward the player. Its update runs once onSpawn sets jumping. It
 * fires a jump of vertical speed 21, with a sideways speed scaled by the distance to the player.
 * While falling it damps the descent, and it re-arms canJump after a drop of more than 50 from
 * where the fall began. jumpStarted links the two halves: a jump sets it to 1 so the next falling
 * frame records jumpStartY. playSound takes a hit, then stomps or fades out depending on stompDir.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.manager.GameState;

public abstract class Jumper extends Enemy {

    boolean        jumping;
    float jumpSpeed = 3.5f;
    float jumpStartY;
    int jumpStarted;
    boolean canJump = true;
    PlayerEntity player;


    public Jumper(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {

        super(pX, pY, pTextureRegion, vbo, 1, _world, bodyType, fixtureDef, camera);
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

        // For B() = 64, width = 64 × 0.48 / 32 = 0.96, so the side vertices sit at ±0.576.
        float width = (this.B() * 0.48f) / 32f;// pixels to meters
        float height = (this.D() * 0.48f) / 32f;// pixels to meters
        float scale = 1.5f;
        // The outline has five points: two bottom corners at 0.3 of height below the origin, two
        // shoulders level with the origin, and an apex one full height above it.
        final Vector2[] verticies = {
        		new Vector2((width * 3.0f) / 5, (-height * scale) / 5),
        		new Vector2((width * 3.0f) / 5, 0),
        		new Vector2(0, (height * 1.0f) ),
        		new Vector2((-width * 3.0f) / 5, 0),
        		new Vector2((-width * 3.0f) / 5, (-height * scale) / 5)};

        body = org.andengine.d.a.a.d.a(_world, this, verticies, BodyDef.BodyType.StaticBody, fixtureDef);
        _world.a(new org.andengine.d.a.a.b(this, body));
    }

    @Override
    public final void onSpawn() {

        jumping = true;
    }

    @Override
    public final void playSound() {
        super.playSound();

        if (stompDir != 0) {

            takeHit();
            stomp(stompDir);
        } else {

            takeHit();
            fadeOut();
        }
    }

    @Override
    protected final void update(final float pSecondsElapsed) {

        super.update(pSecondsElapsed);
        if (dead) {
            return;
        }
        if (player == null) {
            player = GameState.getInstance().levelScene.player;
        }

        if (jumping) {
            // Negative y velocity means the body is on the way down after a jump, and each such
            // frame multiplies it by 0.9.
            if (body.getLinearVelocity().y<0) {
                if (jumpStarted == 1) {
                    jumpStartY = A();
                    jumpStarted = 0;

                }

                if (Y()) {
                    body.setLinearVelocity(.000001f, body.getLinearVelocity().y * .9f);
                } else {
                    body.setLinearVelocity(-.000001f, body.getLinearVelocity().y * .9f);
                }
                if (jumpStartY - A() >50) {
                	canJump = true;
                }
            }


            // A jump fires on the usual condition (more than 128 below the player, under 400 and
            // re-armed) or on being under 64 + half of D(). The second case ignores canJump.
            if (( A()<player.A()-128 && A()<400 && canJump) || A()<64+D()/2 ) {
                // Checks the level scene's player directly rather than the cached player field.
                if (! GameState.getInstance().levelScene.player.ignoreCollision) {
                    double dist=Math.abs(player.z() - z());
                    // Clamped at 250, so speedX runs from 0 to 11: a distance of 125 gives 5.5,
                    // and 400 gives 11.
                    if (dist>250) {
                        dist=250;
                    }

                    float speedX = (float) (11*dist/250.0f);
                    if (z() < player.z()) {
                        body.setLinearVelocity(speedX, 21);
                        jumpStarted=1;
                    } else {
                        body.setLinearVelocity(-speedX, 21);
                        jumpStarted=1;
                    }
                    canJump = false;
                }
            }
        }
    }

}
