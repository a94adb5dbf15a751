/*
 * Listener for entering a side area. Its one-argument a() calls stomp; its finish callback syncs
 * the body to z(), A(), starts the scene transition and, after 0.3, swaps the music, keeping the
 * old track in returnMusic. It then makes the body dynamic, moves the camera and body, tells the
 * level the transition is done and unlocks.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level2.LevelScene;
import org.andengine.b.b.b.b;

public final class StompRespawnCallback implements org.andengine.c.a.h.a_2 {
    final PlayerEntity player;
    final LevelScene level;
    final float cameraX, cameraY, bodyX;
    public StompRespawnCallback(PlayerEntity pPlayer, LevelScene pLevel, float pCameraX, float pCameraY, float pBodyX)
    {
	player = pPlayer;
	level = pLevel;
	cameraX = pCameraX;
	cameraY = pCameraY;
	bodyX = pBodyX;
    }
    @Override
    public void a(Object pItem) {
	player.stomp();
    }

    @Override
    public void a(org.andengine.g.g.g pModifier, Object pItem) {
	player.body.setTransform(player.z()/32, player.A()/32, 0);
	GameState.getInstance().levelScene.startTransition();
	player.a(new b(0.3f, new org.andengine.b.b.b.a_2() {
	    @Override
	    public void a(b pTimerHandler) {
		GameState.getInstance().levelScene.backgroundLayer.b(true);
		player.returnMusic = GameState.getInstance().levelScene.currentMusic;
		if (GameState.getInstance().levelScene.currentMusic != null)
		    GameState.getInstance().levelScene.currentMusic.f();
		// Any other worldType leaves the old track as currentMusic, so it gets f() and then l()
		// and, for a live player, e() again.
		if (level.worldType == 0) {
		    GameState.getInstance().levelScene.currentMusic = GameState.getInstance().musicTrackF;
		} else if (level.worldType == 2) {
		    GameState.getInstance().levelScene.currentMusic = GameState.getInstance().musicTrackE;
		}
		if (GameState.getInstance().levelScene.currentMusic != null)
		    GameState.getInstance().levelScene.currentMusic.l();
		if (!player.dead && GameState.getInstance().levelScene.currentMusic != null) {
		    GameState.getInstance().levelScene.currentMusic.e();
		}
		player.body.setType(BodyDef.BodyType.DynamicBody);
		// The camera gets cameraX plus 64, the same offset enterWarp uses.
		player.camera.a(cameraX + 64, cameraY, player.camera.d());
		// y is fixed at 750 / 32 = 23.4375; only x comes from the constructor.
		player.body.setTransform(bodyX/32, 750/32f, 0);
		level.onPipeTransitionDone();
		player.respawning = false;
		// Both branches call updateFallAnimation; only a player who is not crouching is marked
		// grounded first.
		if (player.crouching){
		    player.updateFallAnimation();
		}
		else{
		    player.groundContacts = 1;
		    player.updateFallAnimation();
		}
		player.locked = false;
	    }
	}));
    }

}
