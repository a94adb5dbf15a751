// Stand-in for AndEngine's PhysicsFactory under its clear name: clear statics over org.andengine.d.a.a.d.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.d.a.a.e;

public class PhysicsFactory extends org.andengine.d.a.a.d {
    public static FixtureDef createFixtureDef(final float density, final float elasticity, final float friction, final boolean sensor,
                                              final short categoryBits, final short maskBits) {
        return a(density, elasticity, friction, sensor, categoryBits, maskBits);
    }

    public static Body createCircleBody(final e world, final float centreX, final float centreY, final float radius,
                                        final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        return a(world, centreX, centreY, radius, type, fixtureDef);
    }

    public static Body createBoxBody(final e world, final float centreX, final float centreY, final float width, final float height,
                                     final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        return a(world, centreX, centreY, width, height, type, fixtureDef);
    }

    public static Body createPolygonBody(final e world, final org.andengine.c.a_2 shape, final Vector2[] vertices,
                                         final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        return a(world, shape, vertices, type, fixtureDef);
    }}
