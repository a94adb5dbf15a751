/*
 * Builds a full-screen overlay on top of previousScene, holding a background rectangle and two
 * buttons. The reset button wipes all saved level progress, disposes previousScene and opens the
 * map. The close button removes the overlay and both buttons' touch areas from previousScene, then
 * calls target.c(0.0f). The buttons are children of this overlay and are also passed to
 * previousScene.a, which the close button undoes with unregisterTouchArea.
 */
package com.dorlalor.world.adventure.level;

import android.app.Activity;

import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

public final class LevelMenuScene extends org.andengine.c.b.b {

    private String scoreText = "0";
    private float halfWidth;
    private float halfHeight;
    private org.andengine.c.a_2 target;

    public LevelMenuScene(final org.andengine.opengl.d.e vbo, final org.andengine.c.c.e previousScene, org.andengine.c.a_2 pTarget) {
        super(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight, vbo);
        this.a(org.andengine.g.a.c.a_2.i);
        final GameState state = GameState.getInstance();

        float width = GameState.getInstance().screenWidth;
        float height = GameState.getInstance().screenHeight;
        this.halfWidth = width/2;
        this.halfHeight = height/2;
        org.andengine.c.b.b backgroundScene = new org.andengine.c.b.b(B()/2, D()/2, width, height, vbo);
        backgroundScene.a(org.andengine.g.a.c.a_2.b_3);
        backgroundScene.h(0.5f);
        this.c(backgroundScene);




        // Buttons sit 400 units below the middle; with a screen height of 1280, halfHeight is 640
        // and buttonY is 240, with the two buttons at halfWidth plus and minus 120.
        final float buttonY = halfHeight - 400;

        this.target = pTarget;
        org.andengine.opengl.d.e buttonVbo = state.vboManager;

        // Clears the saved level progress and returns to the menu
        org.andengine.c.e.c resetButton = new org.andengine.c.e.c(halfWidth + 120, buttonY, state.settingsRegion, buttonVbo) {

            boolean pressed = false;


            @Override
            public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.f()) {
                    // Clearing the whole levels file drops every pointsN string that RewardScreen
                    // saves, so all scores and stars are lost; commit writes synchronously before
                    // the map opens. This acts on f() without checking for an earlier press.
                    GameState.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE).edit().clear().commit();
                    GameState.getInstance().disposeScene(previousScene);
                    LevelLoader.getInstance().openMap(state.engine);
                }
                else if (pSceneTouchEvent.e()) {
                    if (GameState.getInstance().clickSound != null)
                        GameState.getInstance().clickSound.e();
                }

                return true;
            }
        };

        // Closes this overlay
        org.andengine.c.e.c closeOverlayButton = new org.andengine.c.e.c(halfWidth - 120, buttonY, state.shopRegion, buttonVbo) {
            @Override
            public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.f()) {
                    // Kept in a local because inside the Runnable below, this would refer to the
                    // Runnable rather than the button.
                    final org.andengine.c.c.d closeButton = this;
                    // The removal runs inside a Runnable handed to the engine, not directly in the
                    // touch callback. The buttons' touch areas on previousScene go with the overlay.
                    state.engine.a(new Runnable() {
                        @Override
                        public void run() {
                            previousScene.d(LevelMenuScene.this);
                            previousScene.unregisterTouchArea(resetButton);
                            previousScene.unregisterTouchArea(closeButton);
                            target.c(0.0f);
                        }
                    });
                }
                else if (pSceneTouchEvent.e()) {
                    if (GameState.getInstance().clickSound != null)
                        GameState.getInstance().clickSound.e();
                }

                return true;
            }
        };

        this.c(resetButton);
        this.c(closeOverlayButton);

        // Both buttons are handed to previousScene, so the close Runnable must unregister exactly
        // these two objects.
        previousScene.a(resetButton);
        previousScene.a(closeOverlayButton);
    }
}
