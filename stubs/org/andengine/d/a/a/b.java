// Stand-in for AndEngine's PhysicsConnector (org.andengine.extension.physics.box2d.PhysicsConnector): copies a body's position to its shape.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class b implements org.andengine.b.b.c {
    private final org.andengine.c.a_2 shape;
    private final Body body;
    private final boolean updatePosition;
    private final boolean updateRotation;

    public b(final org.andengine.c.a_2 shape, final Body body) {
        this(shape, body, true, true);
    }

    public b(final org.andengine.c.a_2 shape, final Body body, final boolean updatePosition, final boolean updateRotation) {
        this.shape = shape;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    /** onUpdate: runs after each world step */
    @Override
    public void a_(final float secondsElapsed) {
        if (updatePosition) {
            final Vector2 position = body.getPosition();
            // The ratio is fixed at 32 here, while AndEngine's PhysicsConnector takes it as a
            // constructor argument.
            d.setCentre(shape, position.x * d.PIXEL_TO_METER_RATIO_DEFAULT, position.y * d.PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (updateRotation) {
            shape.d(MathUtils.radiansToDegrees * body.getAngle());
        }
    }

    /** reset */
    @Override
    public void a_() {
    }

    public Body getBody() {
        return body;
    }
}
