/*
 * Button that replays the level just finished. After an earlier e() on it and once levelFinished
 * is set, f() resets the camera, disposes the current scene, clears gameOver and loads the same
 * levelId again.
 */
package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

final class RetryButton extends org.andengine.c.e.c {
    final RewardScreen rewardScreen;
    final GameState state;
    final LevelScene levelScene;
    final int levelId;
    boolean pressed = false;

    RetryButton(RewardScreen rewardScreen, float X, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, GameState gameState, LevelScene levelScene, int levelId) {
        super(X, -20, region, vbo);
        this.rewardScreen = rewardScreen;
        this.state = gameState;
        this.levelScene = levelScene;
        this.levelId = levelId;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        if (pSceneTouchEvent.e()) {
            if (GameState.getInstance().clickSound != null)
                GameState.getInstance().clickSound.e();
            this.pressed = true;
        } else if (pSceneTouchEvent.f()) {
            if (pressed && rewardScreen.levelFinished) {
                state.camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
                state.camera.p = null;
                state.camera.a(600, 352);
                // GameState.initialize() is not called here, unlike in the next-level and
                // level-select buttons, so whatever it would reset carries over into the replay.
                levelScene.dispose();
                GameState.getInstance().gameOver = false;
                LevelLoader.getInstance().loadLevel(state.engine, levelId);

            }
        }
        return true;
    }
}
