/*
 * Turns a fall out of bounds into either a delayed respawn or a delayed level failure; every fall
 * uses up one life and sets respawning.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.level2.LevelScene;

import org.andengine.b.b.b.b;

/**
 * The level's player. Falling out of the level costs a life (health counts them): with lives left
 * RespawnAction puts it back a second later at the level's start, or at half the camera's width if
 * the start lies left of that, also out of a sub-area; with the last one the level has failed.
 */
public final class LevelPlayer extends PlayerEntity {
    final LevelScene level;

    public LevelPlayer(LevelScene pLevel, float x, float y, org.andengine.opengl.d.e vbo, org.andengine.b.a.a_2 cam,
	    org.andengine.d.a.a.e physicsWorld, FixtureDef bodyDef, FixtureDef lineDef, FixtureDef footDef) {
	super(x, y, vbo, cam, physicsWorld, bodyDef, lineDef, footDef, 0);
	level = pLevel;
    }

    @Override
    public void onOutOfBounds() {
	// health drops before the test, so with 1 life left the fall reaches 0 and takes the failure
	// branch.
	health--;
	respawning = true;
	if (health > 0) {
	    // RespawnAction plays returnMusic again; outside a sub-area that is the level's own track.
	    if (!level.backgroundLayer.isVisible())
		returnMusic = level.currentMusic;
	    // Trace: with startX 100 and camera.i() 800 the respawn x is 400; with startX 900 it stays
	    // 900.
	    a(new b(1f, new RespawnAction(this, Math.max(level.startX, camera.i() / 2), level.areaEnd)));
	} else {
	    dead = true;
	    a(new b(1f, new org.andengine.b.b.b.a_2() {
		@Override
		public void a(b pTimerHandler) {
		    // Runs one second after the last fall, with dead already true.
		    level.levelFailed();
		}
	    }));
	}
    }
}
