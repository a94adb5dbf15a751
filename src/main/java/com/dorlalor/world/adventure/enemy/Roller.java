/*
 * Defines a rolling enemy whose body is a five-point polygon with a solid circle fixture added
 * below it. On spawn it is set to move in -x at rollSpeed 4, which is also copied into Enemy's
 * speed. playSound takes a hit, then stomps toward stompDir or, when stompDir is zero, fades out.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * The roller enemy.
 */
public abstract class Roller extends Enemy {

    private float              rollSpeed;

    public Roller(final float _x, final float _y, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vboObjects, final org.andengine.d.a.a.e box2dWorld, final BodyDef.BodyType pBodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera) {

        super(_x, _y, pTextureRegion, vboObjects, 1, box2dWorld, pBodyType, fixtureDef, camera);
        rollSpeed = 4.0f;
        speed = rollSpeed;
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e box2dWorld, final FixtureDef fixtureDef) {

        // With top at 0.7 of height, the sides reach from 1.3 of height below the origin up to
        // 0.35 of height and meet at an apex 0.7 of height up.
        float width = (this.B() * 0.35f) / 32f;// pixels to meters
        float height = (this.D() * 0.35f) / 32f;// pixels to meters
        float top = (height * 3.5f) / 5;
        float scale = 6.5f;
        final Vector2[] verticies = {new Vector2((width * 1.0f), (-height * scale) / 5), new Vector2((width * 1.0f), (top * 2.5f) / 5), new Vector2(0, top), new Vector2((-width * 1.0f), (top * 2.5f) / 5),
                                 new Vector2((-width * 1.0f), (-height * scale) / 5)};

        body = org.andengine.d.a.a.d.a(box2dWorld, this, verticies, BodyDef.BodyType.StaticBody, fixtureDef);
        box2dWorld.a(new org.andengine.d.a.a.b(this, body));

        // circle fixture at the bottom
        final CircleShape circleShape = new CircleShape();
        // The circle is 1 m across, with its centre 0.3 m below the body origin.
        final float radius = 0.50f;
        circleShape.setRadius(radius);
        circleShape.setPosition(new Vector2(0, -0.3f));

        // fixtureDef is the caller's object, so after this its shape and isSensor fields keep the
        // circle's values.
        fixtureDef.shape = circleShape;
        fixtureDef.isSensor = false;

        body.createFixture(fixtureDef);
        // Box2D copies the shape into the new fixture, so the circle can be freed right after
        // createFixture.
        circleShape.dispose();
    }

    @Override
    public final void onSpawn() {
        body.setLinearVelocity(new Vector2(-rollSpeed, 0));
        a(150L);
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
