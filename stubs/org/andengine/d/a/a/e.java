// Stand-in for AndEngine's PhysicsWorld (org.andengine.extension.physics.box2d.PhysicsWorld): steps a real Box2D World each frame.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class e implements org.andengine.b.b.c {
    static {
        Box2D.init();
    }

    private static final int VELOCITY_ITERATIONS = 8;
    private static final int POSITION_ITERATIONS = 8;

    private final World world;
    private final ArrayList<b> connectors = new ArrayList<b>();
    private final LinkedHashSet<Body> pendingDestroy = new LinkedHashSet<Body>();
    private boolean disposed;

    public e(final Vector2 gravity, final boolean allowSleep) {
        world = new World(gravity, allowSleep);
    }

    /** onUpdate: one world step, then every connector. */
    @Override
    public void a_(final float secondsElapsed) {
        if (disposed) {
            return;
        }
        world.step(secondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        for (final Body body : new ArrayList<Body>(pendingDestroy)) {
            a(body);
        }
        pendingDestroy.clear();
        for (final b connector : new ArrayList<b>(connectors)) {
            if (disposed) {
                return;
            }
            if (connectors.contains(connector)) {
                connector.a_(secondsElapsed);
            }
        }
    }

    /** reset */
    @Override
    public void a_() {
    }

    /** registerPhysicsConnector */
    public void a(final b connector) {
        connectors.add(connector);
    }

    public void unregisterPhysicsConnector(final b connector) {
        connectors.remove(connector);
    }

    /** destroyBody (with its connectors); inside a step it waits until the step is over. */
    public void a(final Body body) {
        // A call made during a step is queued, and the body's connectors are dropped as well,
        // unlike AndEngine's PhysicsWorld, which hands the body straight to Box2D.
        if (world.isLocked()) {
            pendingDestroy.add(body);
            return;
        }
        for (final b connector : new ArrayList<b>(connectors)) {
            if (connector.getBody() == body) {
                connectors.remove(connector);
            }
        }
        world.destroyBody(body);
    }

    /** getBodies (a copy, so bodies can be destroyed while iterating) */
    public Iterator<Body> e() {
        final Array<Body> bodies = new Array<Body>();
        world.getBodies(bodies);
        final ArrayList<Body> list = new ArrayList<Body>(bodies.size);
        for (int i = 0; i < bodies.size; i++) {
            list.add(bodies.get(i));
        }
        return list.iterator();
    }

    /** clearPhysicsConnectors */
    public void c() {
        connectors.clear();
    }

    /** clearForces */
    public void b() {
        world.clearForces();
    }

    /** dispose: the world stops stepping */
    public void d() {
        if (disposed) {
            return;
        }
        disposed = true;
        connectors.clear();
        pendingDestroy.clear();
        world.dispose();
    }

    public World getWorld() {
        return world;
    }

    public void setContactListener(final ContactListener listener) {
        world.setContactListener(listener);
    }
}
