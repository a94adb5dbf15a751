/*
 * Listener that brings the player out of a side area. Its one-argument a() calls stomp, and its
 * finish callback swaps the music, then waits 0.3 behind the scene transition before placing body
 * and camera. The final l modifier's finish callback makes the body dynamic again, tells the level
 * the transition is done and clears locked, landing and respawning.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level2.LevelScene;
import org.andengine.b.b.b.b;

/**
 * Restores returnMusic first. After 0.3 it moves the body to x, y and the camera to x - 600, then
 * runs a final modifier before unlocking.
 */
public final class LevelExitCallback implements org.andengine.c.a.h.a_2 {
    final PlayerEntity player;
    final float x, y, cameraY;
    final LevelScene level;
    public LevelExitCallback(PlayerEntity pPlayer, float pX, float pY, float pCameraY, LevelScene pLevel)
    {
	player = pPlayer;
	x = pX;
	y = pY;
	cameraY = pCameraY;
	level = pLevel;
    }
    @Override
    public void a(Object pItem) {
	player.stomp();
    }

    @Override
    public void a(org.andengine.g.g.g pModifier, Object pItem) {
	// The current track gets f() before returnMusic takes its place; the new track gets l(), and
	// e() only if the player is alive.
	if (GameState.getInstance().levelScene.currentMusic != null)
	    GameState.getInstance().levelScene.currentMusic.f();
	GameState.getInstance().levelScene.currentMusic = player.returnMusic;
	if (GameState.getInstance().levelScene.currentMusic != null)
	    GameState.getInstance().levelScene.currentMusic.l();
	if (!player.dead && GameState.getInstance().levelScene.currentMusic != null) {
	    GameState.getInstance().levelScene.currentMusic.e();
	}
	// The body is set to the entity's own z(), A() before startTransition, so the two agree during
	// the 0.3 wait.
	player.body.setTransform(player.z()/32, player.A()/32, 0);
	GameState.getInstance().levelScene.startTransition();
	player.a(new b(0.3f, new org.andengine.b.b.b.a_2() {
	    @Override
	    public void a(b pTimerHandler) {
		player.body.setTransform(x/32, y/32, 0);
		// The camera must be moved before updateLineBody, which reads camera.b() to place the line
		// body.
		player.camera.a(x - 600, cameraY,player.camera.d());
		player.updateLineBody();
		// Range arguments worked for y = 500: 572 - 500 = 72 and 704 - 500 + 60 = 264.
		player.a(new org.andengine.c.a.l(1.5f,
			572 - y, 704 - y + 60,
			new org.andengine.c.a.h.a_2() {
		    @Override
		    public void a(Object pItem) {
			player.setIdleAnimation();
		    }

		    @Override
		    public void a(org.andengine.g.g.g pModifier, Object pItem) {
			GameState.getInstance().levelScene.backgroundLayer.b(false);
			// Only x comes from the field here; y is read from A() at this moment instead of the y
			// field.
			player.body.setTransform(x/32, player.A()/32, 0);
			player.body.setType(BodyDef.BodyType.DynamicBody);
			level.onPipeTransitionDone();
			player.locked = false;
			player.landing = false;
			player.respawning = false;
			player.groundContacts = 1;
			player.setIdleAnimation();
			player.locked = false;
			// Set through GameState's level scene player rather than the player field.
			GameState.getInstance().levelScene.player.ignoreCollision = true;
		    }
		}));
	    }
	}));
    }

}
