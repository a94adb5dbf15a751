package com.dorlalor.world.adventure.manager;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Iterator;

import org.andengine.d.a.a.e;

public final class GameState$1 implements Runnable {
    final GameState gameState;
    final e physicsWorld;
    public GameState$1(final GameState gameState, final e physicsWorld) {
        this.gameState = gameState;
        this.physicsWorld = physicsWorld;
    }

    @Override
    public void run() {
        // Each body goes through physicsWorld.a in its own try, so one failure does not stop the
        // remaining bodies.
        for (Iterator<Body> iterator = physicsWorld.e(); iterator.hasNext();)
            {
                Body body = iterator.next();
                try {
                    physicsWorld.a(body);
                } catch (Exception e) {
                    new StringBuilder("DestroyBody exception: \n").append(e.toString());
                }
            }
        // These calls run only after every body has been visited, and a collection is requested
        // last.
        physicsWorld.c();
        physicsWorld.b();
        physicsWorld.a_();
        physicsWorld.d();
        System.gc();
    }
}
