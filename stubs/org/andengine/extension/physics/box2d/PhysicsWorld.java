// Stand-in for AndEngine's PhysicsWorld under its clear name: the obfuscated world org.andengine.d.a.a.e.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class PhysicsWorld extends org.andengine.d.a.a.e {
    public PhysicsWorld(final Vector2 gravity, final boolean allowSleep) {
        super(gravity, allowSleep);
    }
}
