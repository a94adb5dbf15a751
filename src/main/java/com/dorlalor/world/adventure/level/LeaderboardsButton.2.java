package com.dorlalor.world.adventure.level;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.manager.GameState;

/**
 * Opens the Play Games list of all leaderboards, without waiting for transitionReady.
 */
final class LeaderboardsButton extends org.andengine.c.e.c{
	
	final LevelCompleteScene scene;
	boolean pressed = false;
	
	LeaderboardsButton(final LevelCompleteScene scene,  final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager) {
		super(x, 520f, region, vboManager);
		this.scene = scene;
	}
	
	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (GameState.getInstance().winSound != null) {
				GameState.getInstance().winSound.e();
			}
			pressed = true;
		} else if (pSceneTouchEvent.f()) {
			if (pressed) {
				// When not connected, a release only starts connecting. Both the check and the
				// intent use the client held in GameState.
				if (GameState.getInstance().googleClient.isConnected()) {
					GameState.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GameState.getInstance().googleClient), 123456);
				} else {
					GameState.getInstance().googleClient.connect();
				}
			}
		}
		return true;
	}

}
