/*
 * Shows a loading screen made of a wide background and a localized loading label.
 * scrollToCurrentLevel moves the background to one of four fixed positions, chosen by the last
 * chosen level in bands of twenty. onCreateScene must run first, because it is what assigns
 * background.
 */
package com.dorlalor.world.adventure.level2;

import android.view.KeyEvent;

import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.c.f.b_2;

public final class LoadingScene extends BaseScene {

    org.andengine.c.e.e background;

    @Override
    public final void onCreateScene() {
        // Uses the same size and start position (2475) as the map's ClipRectangle, so background.b
        // with the same values lines it up with a map page.
        background = new org.andengine.c.e.e(2475, 352, 5000, 720, gameState.shadowRegion, vboManager) {
            @Override
            protected final void b(org.andengine.opengl.util.c pGLState, org.andengine.b.a.b pCamera) {
                // Calls c on the GL state after the superclass's b, as ClipRectangle does.
                super.b(pGLState, pCamera);
                pGLState.c();
            }
        };
        c(background);
        b_2 loadingLabel = new b_2(600, 352, gameState.fontAtlas, activity.getString(R.string.loading), vboManager);
        c(loadingLabel);
    }

    @Override
    public final void disposeScene() {

    }

    @Override
    public final void onBackKeyPressed() {

    }


    public final void scrollToCurrentLevel() {
        // chosenLevel holds the last chosen level number, which LevelButton sets.
        int prevLevel = gameState.chosenLevel;
        // The positions step by 1250, the same stride the map uses per page. For example, level 38
        // falls in 21–40 and gets 1225, which is 2475 − 1250.
        if (prevLevel <= 20) {
            background.b(2475);
        } else if (prevLevel > 20 && prevLevel <= 40) {
            background.b(1225);
        } else if (prevLevel > 40 && prevLevel <= 60) {
            background.b(-25);
        } else {
            background.b(-1275);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final int getSceneType() {
        return LevelLoader.SceneType.LOADING;
    }
}
