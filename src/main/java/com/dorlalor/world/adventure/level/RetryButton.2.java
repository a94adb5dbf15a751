package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.level2.LevelScene;

/**
 * Restarts the same level from the overlay.
 */
final class RetryButton extends org.andengine.c.e.c{
	
	final GameState state;
	final int level;
	final LevelScene levelScene;
	boolean pressed = false;
	final LevelCompleteScene scene;
	
	RetryButton(final LevelCompleteScene scene, final float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vboManager,
			final GameState s, final LevelScene levelScene, final int level) {
		super(x, 55f, region, vboManager);
		this.scene = scene;
		this.state = s;
		this.levelScene = levelScene;
		this.level = level;
		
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
			// Acts only if this button saw the first branch earlier and the overlay's delay has
			// passed. Pressing before the delay leaves pressed set, so a later release still
			// works.
			if (pressed && scene.transitionReady) {
				
				state.camera.a(0, 1200f, 704f);
				state.camera.p = null;
				state.camera.a(600, 352f);
				// The finished scene is disposed and gameOver is cleared before the restart loads.
				levelScene.dispose();
				GameState.getInstance().gameOver = false;
				LevelLoader.getInstance().restart(state.engine, level);
			}
		}
		return true;
	}

}
