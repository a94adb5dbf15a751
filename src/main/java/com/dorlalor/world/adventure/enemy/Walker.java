/*
 * Defines a hopping enemy on a dynamic body. A repeating timer, first due after 0.5 s, launches it
 * toward the player at speed 10 on both axes and sets ignoreStomp. On each frame the body rests
 * with zero y velocity and airborne false, update clears ignoreStomp, slows it to 0.001 and
 * switches to a two-step pattern. The timer and update thus share speed and ignoreStomp and take
 * turns setting them.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.level2.LevelScene;

public abstract class Walker extends Enemy {

    int           direction = -1;
    LevelScene level;


    public Walker(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera, LevelScene level) {

        super(pX, pY, pTextureRegion, vbo, 1, _world, bodyType, fixtureDef, camera);
        g(0.9f);
        speed = 10;
        this.level = level;

    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

       // The outline is lopsided: the right side is at 0.7 of width and the left at 0.6. Both run
       // from 0.74 of height below the origin to 0.21 above, with an apex at 0.28.
       float width = (this.B() * 0.5f) / 32f;// pixels to meters
        float height = (this.D() * 0.5f) / 32f;// pixels to meters
        float top = (height * 3.5f) / 5;
        float scale = 3.7f;

        final Vector2[] verticies = {new Vector2((width * 3.5f) / 5, (-height * scale) / 5), new Vector2((width * 3.5f) / 5, (top * 1.5f) / 5), new Vector2(0, (2 * top) / 5),
                                 new Vector2((-width * 3.0f) / 5, (top * 1.5f) / 5), new Vector2((-width * 3.0f) / 5, (-height * scale) / 5)};

        body = org.andengine.d.a.a.d.a(_world, this, verticies, BodyDef.BodyType.DynamicBody, fixtureDef);
        _world.a(new org.andengine.d.a.a.b(this, body));
    }

    @Override
    public final void onSpawn() {

        a(new org.andengine.b.b.b.b(0.5f, true, new org.andengine.b.b.b.a_2() {

            @Override
            public void a(org.andengine.b.b.b.b pTimerHandler) {

                pTimerHandler.a = 2; // reset delay period
                // The delay is set before this check, so a dead walker's repeating timer still
                // fires but does nothing else.
                if (dead) {
                    return;
                }
                long[] pattern = {0, 0, 200, 200};
                ignoreStomp = true;
                b(pattern, null);

                // Direction is chosen at each hop by comparing z() with the player's z(), giving 1
                // or -1.
                if (z() < level.player.z()) {
                    direction = 1;
                } else {
                    direction = -1;

                }

                // update leaves speed at 0.001 after landing, so it must be put back to 10 before
                // the hop.
                speed = 10;
                body.setLinearVelocity(new Vector2(direction * speed, speed));
            }
        }));
    }

    @Override
    protected final void update(final float pSecondsElapsed) {

        super.update(pSecondsElapsed);

        float velocityY;

        if (!dead) {
            velocityY = body.getLinearVelocity().y;
            if (velocityY == 0 && !airborne) {
                ignoreStomp = false;
                speed = .001f;
                if (Y()) {
                    body.setLinearVelocity(speed, 0);
                } else {
                    body.setLinearVelocity(-speed, 0);
                }
                final long[] pattern = {150, 150};
                a(pattern, null);
            }
        }
    }

    @Override
    public final void playSound() {
        super.playSound();
        takeHit();

        if (stompDir != 0) {
            takeHit();
            stomp(stompDir);
        } else {
            takeHit();
            fadeOut();
        }
    }
}
