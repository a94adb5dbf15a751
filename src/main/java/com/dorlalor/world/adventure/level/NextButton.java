/*
 * Moves from the level-complete overlay to the following level. A release after a press, once the
 * owning scene's transitionReady is set, resets the camera and reinitialises GameState. It then
 * disposes the finished scene, clears gameOver and loads level + 1.
 */
package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.level2.LevelScene;

final class NextButton extends org.andengine.c.e.c{
	
	final GameState state;
	final int level;
	final LevelScene levelScene;
	final LevelCompleteScene scene;
	boolean pressed = false;
	
	NextButton(final LevelCompleteScene scene, final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager,
			final GameState gameState, final LevelScene levelScene, final int level) {
		super(x, 55f, region, vboManager);
		this.scene = scene;
		this.state = gameState;
		this.levelScene = levelScene;
		this.level = level;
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
				
				state.camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
				state.camera.p = null;
				state.camera.a(600, 352f);
				GameState.initialize();
				levelScene.dispose();
				GameState.getInstance().gameOver = false;
				// Passes level + 1 as is, so finishing level 20 asks for level 21, the first of
				// the next group of 20.
				LevelLoader.getInstance().loadLevel(state.engine, level + 1);
				
			}
		}
		return true;
	}

}
