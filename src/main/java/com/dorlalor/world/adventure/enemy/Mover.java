/*
 * Defines an enemy on a kinematic body whose playsSound flag is false. On spawn it hands a() an
 * object that pairs a pass from A() to A() + 20 with a pass back, each built with the value 1.
 * When playSound runs, it takes a hit, plays failSound if it exists and hands b() a five-step
 * pattern.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;

public abstract class Mover extends Enemy {

    float speed4;


    public Mover(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {

        super(pX, pY, pTextureRegion, vbo, 1, _world, bodyType, fixtureDef, camera);
        speed4 = 3.5f;
        playsSound = false;
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

        // The body is not registered through _world.a() here, unlike in Flipper, Jumper and
        // Roller.
        body = org.andengine.d.a.a.d.b(_world, this, BodyDef.BodyType.KinematicBody, fixtureDef);
    }

    @Override
    public final void onSpawn() {

        a(new org.andengine.c.a.i(new org.andengine.c.a.p(new org.andengine.c.a.l(1, A(), A() + 20), new org.andengine.c.a.l(1, A() + 20, A()))));
    }

    @Override
    public final void playSound() {
        super.playSound();
        takeHit();
        final long[] pattern = {0, 100, 100, 100, 100};

        if (GameState.getInstance().failSound != null) {
            GameState.getInstance().failSound.e();
        }
        // Only c() of this listener acts, by calling b(false) and then fadeOut(); a(), a(int) and
        // b() are left empty.
        b(pattern, new org.andengine.c.e.a_2.a_3() {

            @Override
            public void a(int pFrameIndex) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

                Mover.this.b(false);
                fadeOut();
            }

            @Override
            public void a() {

            }
        });
    }
}
