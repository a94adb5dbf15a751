package com.dorlalor.world.adventure.player;

import com.dorlalor.world.adventure.manager.GameState;
import org.andengine.b.b.b.b;

/**
 * Puts the player back at x with y fixed to 800, restores returnMusic and sets the camera 600 left
 * of x, the same offset the scroll code uses.
 */
public final class RespawnAction implements org.andengine.b.b.b.a_2 {
    final PlayerEntity player;
    final float x,y, cameraY;
    public RespawnAction(PlayerEntity pPlayer, float pX, float pCameraY) {
	player = pPlayer;
	x = pX;
	y = 800;
	cameraY = pCameraY;
    }

    @Override
    public void a(b pTimerHandler) {
	GameState.getInstance().levelScene.backgroundLayer.b(false);
	 player.body.setTransform(x/32, y/32, 0);
	 player.stopMovement();
	 player.body.setLinearVelocity(0f, 0f);
	    if (GameState.getInstance().levelScene.currentMusic != null)
		GameState.getInstance().levelScene.currentMusic.f();
	    GameState.getInstance().levelScene.currentMusic = player.returnMusic;
	    if (GameState.getInstance().levelScene.currentMusic != null)
		GameState.getInstance().levelScene.currentMusic.l();
	    if (!player.dead && GameState.getInstance().levelScene.currentMusic != null) {
		GameState.getInstance().levelScene.currentMusic.e();
	    }
	    player.camera.a(x - 600, cameraY,player.camera.d());
	    player.updateLineBody();
	    player.respawning = false;
	    // Marked grounded so updateAnimation picks the ground frame sets.
	    player.groundContacts = 1;
    }
}
