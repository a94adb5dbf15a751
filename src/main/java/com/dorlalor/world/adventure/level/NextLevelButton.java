/*
 * Button that moves from a finished level to the one after it. Like the retry button, it needs an
 * earlier e() and levelFinished before f() acts. It then resets the camera, reinitialises
 * GameState, disposes the current scene, clears gameOver and loads levelId plus one.
 */
package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

final class NextLevelButton extends org.andengine.c.e.c {
    final RewardScreen rewardScreen;
    final GameState state;
    final LevelScene levelScene;
    final int levelId;
    boolean pressed = false;

    NextLevelButton(RewardScreen rewardScreen, float X, org.andengine.opengl.c.c.c region,  org.andengine.opengl.d.e vbo, GameState gameState, LevelScene levelScene, int levelId) {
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

                // Unlike RetryButton, this button reinitialises GameState before the scene is
                // disposed.
                GameState.getInstance().initialize();
                levelScene.dispose();
                GameState.getInstance().gameOver = false;
                // levelId+1 is passed without a range check here, so finishing level 20 loads 21,
                // which belongs to the next pointsN block.
                LevelLoader.getInstance().loadLevel(state.engine, levelId+1);

            }
        }
        return true;
    }
}
