// Stand-in for AndEngine's PhysicsFactory (org.andengine.extension.physics.box2d.PhysicsFactory): builds Box2D bodies from pixel sizes.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public class d {
    /**
     * Every method here uses this ratio, while AndEngine also offers overloads that take another
     * one.
     */
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32f;

    /** createFixtureDef(density, elasticity, friction, sensor, category, mask) */
    public static FixtureDef a(final float density, final float elasticity, final float friction, final boolean sensor,
                               final short categoryBits, final short maskBits) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = elasticity;
        fixtureDef.friction = friction;
        fixtureDef.isSensor = sensor;
        fixtureDef.filter.categoryBits = categoryBits;
        fixtureDef.filter.maskBits = maskBits;
        return fixtureDef;
    }

    /** createCircleBody: centre and radius in pixels */
    public static Body a(final e world, final float centreX, final float centreY, final float radius,
                         final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(radius / PIXEL_TO_METER_RATIO_DEFAULT);
        return create(world, centreX, centreY, type, circle, fixtureDef);
    }

    /** createBoxBody: centre and size in pixels */
    public static Body a(final e world, final float centreX, final float centreY, final float width, final float height,
                         final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        final PolygonShape box = new PolygonShape();
        box.setAsBox(width / 2 / PIXEL_TO_METER_RATIO_DEFAULT, height / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return create(world, centreX, centreY, type, box, fixtureDef);
    }

    /** createBoxBody sized and placed as the shape */
    public static Body b(final e world, final org.andengine.c.a_2 shape, final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        // This uses the unscaled size and does not carry the shape's rotation over to the body,
        // unlike AndEngine, which uses the scaled size and the rotation.
        return a(world, centreX(shape), centreY(shape), shape.B(), shape.D(), type, fixtureDef);
    }

    /** createPolygonBody: vertices in metres around the shape's centre */
    public static Body a(final e world, final org.andengine.c.a_2 shape, final Vector2[] vertices,
                         final BodyDef.BodyType type, final FixtureDef fixtureDef) {
        final PolygonShape polygon = new PolygonShape();
        polygon.set(vertices);
        return create(world, centreX(shape), centreY(shape), type, polygon, fixtureDef);
    }

    /** createLineBody: a static edge between two points in pixels */
    public static Body a(final e world, final float x1, final float y1, final float x2, final float y2, final FixtureDef fixtureDef) {
        final EdgeShape edge = new EdgeShape();
        edge.set(x1 / PIXEL_TO_METER_RATIO_DEFAULT, y1 / PIXEL_TO_METER_RATIO_DEFAULT,
                x2 / PIXEL_TO_METER_RATIO_DEFAULT, y2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return create(world, 0, 0, BodyDef.BodyType.StaticBody, edge, fixtureDef);
    }

    private static Body create(final e world, final float centreX, final float centreY, final BodyDef.BodyType type,
                               final Shape shape, final FixtureDef fixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(centreX / PIXEL_TO_METER_RATIO_DEFAULT, centreY / PIXEL_TO_METER_RATIO_DEFAULT);
        final Body body = world.getWorld().createBody(bodyDef);
        final Shape previous = fixtureDef.shape;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // The caller's fixtureDef gets its old shape back, while AndEngine leaves the new,
        // disposed shape set on it.
        fixtureDef.shape = previous;
        shape.dispose();
        return body;
    }

    // The entity's position is its centre (anchor-centre, y up, as the engine stand-in places entities).
    static float centreX(final org.andengine.c.a_2 shape) {
        return shape.z();
    }

    static float centreY(final org.andengine.c.a_2 shape) {
        return shape.A();
    }

    static void setCentre(final org.andengine.c.a_2 shape, final float centreX, final float centreY) {
        shape.b(centreX, centreY);
    }
}
