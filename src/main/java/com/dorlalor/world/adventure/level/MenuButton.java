/*
 * Leaves the level-complete overlay for the level map. A release after a press acts only once the
 * owning scene's transitionReady is set. It resets the camera, picks the map page for the level's
 * group of 20, reinitialises GameState, disposes the level scene, clears gameOver and opens the
 * map.
 */
package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.level2.LevelScene;

final class MenuButton extends org.andengine.c.e.c{
	
	final GameState state;
	final int level;
	final LevelScene levelScene;
	final LevelCompleteScene scene;
	boolean pressed = false;
	
	MenuButton(final LevelCompleteScene scene, final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager,
			final GameState gameState, final int level, final LevelScene levelScene) {
		super(x, 55f, region, vboManager);
		this.scene = scene;
		this.state = gameState;
		this.level = level;
		this.levelScene = levelScene;
	}
	
	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (GameState.getInstance().clickSound != null) {
				GameState.getInstance().clickSound.e();
			}
			pressed = true;
		} else if (pSceneTouchEvent.f()) {
			if (pressed && scene.transitionReady) {
				
				state.camera.a((org.andengine.b.a.a.a_2) null);
				state.camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
				state.camera.p = null;
				state.camera.a(600, 240f);
				// Level 45 gives page (45 - 1) / 20 = 2, the same grouping as the "points" score
				// keys.
				GameState.getInstance().selectedPage = ((level - 1) / 20);
				GameState.initialize();
				levelScene.dispose();
				GameState.getInstance().gameOver = false;
				LevelLoader.getInstance().openMap(state.engine);
			}
		}
		return true;
	}

}
