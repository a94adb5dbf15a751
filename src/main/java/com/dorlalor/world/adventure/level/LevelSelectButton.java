/*
 * Button on the reward screen that leaves a finished level for the map. It acts on f() only after
 * an earlier e() on the same button and only once the reward screen has set levelFinished. It then
 * resets the camera, picks the map page holding this level, reinitialises GameState, disposes the
 * level scene and opens the map.
 */
package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

final class LevelSelectButton extends org.andengine.c.e.c {
    final RewardScreen rewardScreen;
    final GameState state;
    final int levelId;
    final LevelScene levelScene;
    boolean pressed = false;

    LevelSelectButton(RewardScreen rewardScreen, float X, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo, GameState gameState, int levelId, LevelScene levelScene) {
        super(X, -20, region, vbo);
        this.rewardScreen = rewardScreen;
        this.state = gameState;
        this.levelId = levelId;
        this.levelScene = levelScene;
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
                // The camera gets CAMERA_WIDTH and CAMERA_HEIGHT, p is cleared and a(600, 240) is
                // applied; the retry and next buttons pass 600, 352 instead.
                state.camera.a(((org.andengine.b.a.a.a_2) null));
                state.camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
                state.camera.p = null;
                state.camera.a(600, 240);

                // Integer division gives the 20-level page: levels 1 to 20 map to 0 and level 45
                // to 2, the same grouping as the pointsN keys in RewardScreen.
                GameState.getInstance().selectedPage = (levelId-1)/20;

                GameState.getInstance().initialize();
                levelScene.dispose();
                GameState.getInstance().gameOver = false;

                LevelLoader.getInstance().openMap(state.engine);

            }

        }
        return true;
    }
}
