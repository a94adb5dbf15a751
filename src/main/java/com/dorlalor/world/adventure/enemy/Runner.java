/*
 * Defines an enemy that, from spawn, moves in -x at 3.5 on a static body and passes a five-step
 * pattern to a(). It removes itself by b(false) and fadeOut() once z() drops below GameState's
 * scale. playSound takes a hit, then either stomps toward stompDir or fades out.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;

public abstract class Runner extends Enemy {

    float runSpeed;


    public Runner(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {

        super(pX, pY, pTextureRegion, vbo, 1, _world, bodyType, fixtureDef, camera);
        runSpeed = 3.5f;
        d(true);
        // runSpeed is copied into Enemy's speed, so both start at 3.5.
        speed = runSpeed;
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

        body = org.andengine.d.a.a.d.b(_world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        _world.a(new org.andengine.d.a.a.b(this, body));
    }

    @Override
    public final void onSpawn() {

        body.setLinearVelocity(new Vector2(-runSpeed, 0));
        final long[] pattern = {100, 100, 100, 100, 0};
        a(pattern, null);
    }

    @Override
    protected final void update(final float pSecondsElapsed) {
        super.update(pSecondsElapsed);
        // This check runs on every update after super.update, so it repeats each frame while z()
        // stays below scale.
        if (z() < GameState.getInstance().scale) {
            b(false);
            fadeOut();
        }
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
}
