// Stand-in for AndEngine's PhysicsConnector under its clear name: the obfuscated connector org.andengine.d.a.a.b.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector extends org.andengine.d.a.a.b {
    public PhysicsConnector(final org.andengine.c.a_2 shape, final Body body) {
        super(shape, body);
    }

    public PhysicsConnector(final org.andengine.c.a_2 shape, final Body body, final boolean updatePosition, final boolean updateRotation) {
        super(shape, body, updatePosition, updateRotation);
    }
}
