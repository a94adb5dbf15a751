/*
 * Defines an enemy that cannot be stomped and whose body is static: createBody builds it from z(),
 * A() and four tenths of B() and registers it with the world with two false flags, and onSpawn
 * hands a() one object built from 0.15 and -20.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class Flipper extends Enemy {

    public Flipper(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {

        super(pX, pY, pTextureRegion, vbo, 1, _world, bodyType, fixtureDef, camera);

        stompable = false;
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

        // The constructor's bodyType is not used here, because StaticBody is passed instead.
        body = org.andengine.d.a.a.d.a(_world, z(), A(), (B() * 4.0f) / 10, BodyDef.BodyType.StaticBody, fixtureDef);
        _world.a(new org.andengine.d.a.a.b(this, body, false, false));
    }

    @Override
    public final void onSpawn() {

        a(new org.andengine.c.a.i(new org.andengine.c.a.n(0.15f, -20.0f)));
    }

    @Override
    public final void playSound() {
        super.playSound();
    }
}
