/*
 * Base for game scenes: each constructor copies the engine, activity, vboManager and camera from
 * the GameState singleton into fields, then calls the subclass's onCreateScene so it can build its
 * content, which means GameState must be set up before any scene is created.
 */
package com.dorlalor.world.adventure.common;

import android.app.Activity;
import android.view.KeyEvent;

import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.c.e;

public abstract class BaseScene extends e {

    public GameState gameState;
    public org.andengine.b.a_2 engine;
    protected Activity activity;
    public org.andengine.opengl.d.e vboManager;
    public org.andengine.b.a.a_2 camera;
    public abstract void onCreateScene();
    public abstract void onBackKeyPressed();
    public abstract void disposeScene();
    public abstract int getSceneType();
    public abstract boolean onKeyEvent(final int pKeyCode, final KeyEvent pKeyEvent);

    public BaseScene() {
        this.gameState = GameState.getInstance();
        this.engine = gameState.engine;
        this.activity = gameState.activity;
        this.vboManager = gameState.vboManager;
        this.camera = gameState.camera;

        // onCreateScene runs inside this constructor, before the subclass's own field initializers
        // and constructor body, so it can rely only on the fields set above.
        this.onCreateScene();
    }

    /**
     * Alternative constructor; the byte parameter is not used.
     */
    public BaseScene(byte dummy) {
        // Same steps as the no-argument constructor, in the same order.
        this.gameState = GameState.getInstance();
        this.engine = gameState.engine;
        this.activity = gameState.activity;
        this.vboManager = gameState.vboManager;
        this.camera = gameState.camera;

        this.onCreateScene();
    }
}
