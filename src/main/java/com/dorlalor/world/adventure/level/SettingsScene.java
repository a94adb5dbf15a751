/*
 * Builds a full-screen panel holding two draggable sliders, two knob objects, two text labels and
 * a back button, with every position derived from centerX and sliderWidth. Each slider's x maps to
 * a 0 to 1 ratio, (x - sliderMinX) / sliderWidth. That ratio is read from and written to the
 * "sound" SharedPreferences under "sound_effects" and "sound_music". While a slider is dragged,
 * the ratio goes to engine.c().a or engine.d().a, and when the drag ends it is committed to
 * preferences. The back button hands the engine a Runnable that calls
 * parentScene.a(previousScene).
 */
package com.dorlalor.world.adventure.level;

import android.content.SharedPreferences;

import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.f.b_2;

/**
 * Settings scene
 * Lets the user adjust music and sound effect volume with sliders
 */
public final class SettingsScene extends org.andengine.c.c.e
{
    private String valueText = "0";

    private org.andengine.c.c.b.a_2 previousScene;
    SharedPreferences prefs;
    private b_2 musicLabel;
    private b_2 sfxLabel;
    private org.andengine.c.b.b panel;
    private org.andengine.c.e.c effectsSlider;
    private org.andengine.c.e.c musicSlider;
    /**
     * Track length in pixels. It is both the span of slider positions and the divisor that turns a
     * position into a ratio, and it also offsets most y values below.
     */
    private float sliderWidth = 400f;
    private float centerX;
    /**
     * Field initializers run before the constructor sets centerX, so these start at -200 and 200.
     * The constructor recomputes both before the sliders are built, and the touch handlers read
     * the recomputed values.
     */
    int sliderMinX = (int)(centerX-(sliderWidth/2));
    int sliderMaxX = (int)(centerX+(sliderWidth/2));

    public SettingsScene(org.andengine.opengl.d.e vboManager, final org.andengine.c.c.e parentScene, org.andengine.c.c.b.a_2 previous) {
        final GameState gameState = GameState.getInstance();

        aD = false;
        previousScene = previous;
        // MODE_PRIVATE keeps the "sound" preferences file to this app. The same prefs object
        // supplies the initial slider positions and receives the writes made when a drag ends.
        prefs = GameState.getInstance().activity.getSharedPreferences("sound", GameState.getInstance().activity.MODE_PRIVATE);

        aE = true;

        float screenWidth = GameState.getInstance().screenWidth;
        float screenHeight = GameState.getInstance().screenHeight;
        // With the default screenWidth of 620, centerX is 310 and the recomputed slider bounds
        // become 110 and 510.
        centerX = screenWidth/2;

        panel = new org.andengine.c.b.b(0, 0, screenWidth, screenHeight, vboManager);
        panel.a(org.andengine.g.a.c.a_2.b_3);
        panel.h(0.5f);
        c(panel);

        // slider controls
        org.andengine.c.e.e volKnob = new org.andengine.c.e.e(centerX, 280+sliderWidth, GameState.getInstance().sliderKnobRegion,
                vboManager);
        org.andengine.c.e.e fxKnob = new org.andengine.c.e.e(centerX, 115+sliderWidth, GameState.getInstance().sliderKnobRegion,
                vboManager);
        panel.c(volKnob);
        panel.c(fxKnob);

        // back button
        org.andengine.c.e.c backButton = new org.andengine.c.e.c(centerX, sliderWidth-90, GameState.getInstance().settingsRegion,
                gameState.vboManager) {
            @Override
            public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                // f() posts the scene change to gameState.engine.a as a Runnable instead of
                // calling parentScene.a inside the handler. e() only leads to clickSound.e(), and
                // the handler returns true for every event.
                if (pSceneTouchEvent.f()) {
                    gameState.engine.a(new Runnable() {
                        @Override
                        public void run() {
                            parentScene.a(previousScene);
                        }
                    });
                } else if (pSceneTouchEvent.e()) {
                    // Skipped when clickSound was never assigned, so the button still works without
                    // it.
                    if (GameState.getInstance().clickSound != null) {
                        GameState.getInstance().clickSound.e();
                    }
                }

                return true;
            }
        };

        // volume slider
        sliderMinX = (int)(centerX-(sliderWidth/2));
        sliderMaxX = (int)(centerX+(sliderWidth/2));
        // Initial x is sliderMinX plus sliderWidth times the stored ratio, defaulting to 1f. A
        // stored 0.5 with centerX 310 gives 110 + 200 = 310.
        effectsSlider = new org.andengine.c.e.c(((sliderWidth *
                prefs.getFloat("sound_effects", 1f)) + (centerX - (sliderWidth/2))),
                280+sliderWidth, GameState.getInstance().sliderTrackRegion, GameState.getInstance().vboManager) {
            boolean dragging = false;
            @Override
            public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX,
                                           float pTouchAreaLocalY) {
                // e() arms dragging and g() moves the slider while armed. Every other event type
                // disarms and saves the ratio, so a save also happens on events that follow no
                // drag.
                if (pSceneTouchEvent.e()) {
                    dragging = true;
                } else if (pSceneTouchEvent.g()) {
                    if (dragging) {
                        // Moves happen only while z() lies within sliderMinX to sliderMaxX
                        // inclusive. The touch x from a() is shifted left by 300 and clamped: with
                        // bounds 110 and 510, an a() of 700 gives 400 and is used as is, while 900
                        // gives 600 and is clamped to 510.
                        if(z()>=sliderMinX && z() <= sliderMaxX) {
                            if(pSceneTouchEvent.a()-300<sliderMinX) { // represents the left bound
                                b(sliderMinX);
                            } else if(pSceneTouchEvent.a()-300>sliderMaxX) { // represents the right bound
                                b(sliderMaxX);
                            } else {
                                b(pSceneTouchEvent.a()-300);
                            }
                            // The live ratio is pushed on each move, so a z() of 310 gives (310 -
                            // 110) / 400 = 0.5.
                            GameState.getInstance().engine.c().a((z()-sliderMinX)/sliderWidth);
                        }
                    }
                } else {
                    dragging = false;
                    // commit() writes synchronously on the calling thread. The value uses the same
                    // ratio formula as the initial position, so reopening the scene puts the
                    // slider back at this x.
                    prefs.edit().putFloat("sound_effects", (z()-sliderMinX)/ sliderWidth).commit();
                }
                // super.a runs after the drag state is updated, and its result is what the handler
                // returns.
                return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        // Same logic as the effects slider but bound to "sound_music" and engine.d(), and placed
        // at y 515 (115 + 400) instead of 680.
        musicSlider = new org.andengine.c.e.c(((sliderWidth *
                prefs.getFloat("sound_music", 1f)) + (centerX - (sliderWidth/2))),
                115+sliderWidth, GameState.getInstance().sliderTrackRegion, GameState.getInstance().vboManager) {
            boolean dragging = false;
            @Override
            public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX,
                                           float pTouchAreaLocalY) {
                if (pSceneTouchEvent.e()) {
                    dragging = true;
                } else if (pSceneTouchEvent.g()) {
                    if (dragging) {
                        if(z()>=sliderMinX && z() <= sliderMaxX) {
                            if(pSceneTouchEvent.a()-300<sliderMinX) { // represents the left bound
                                b(sliderMinX);
                            } else if(pSceneTouchEvent.a()-300>sliderMaxX) { // represents the right bound
                                b(sliderMaxX);
                            } else {
                                b(pSceneTouchEvent.a()-300);
                            }
                            GameState.getInstance().engine.d().a((z()-sliderMinX)/ sliderWidth);
                        }
                    }
                } else {
                    dragging = false;
                    prefs.edit().putFloat("sound_music", (z()-sliderMinX)/ sliderWidth).commit();
                }
                return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        panel.c(effectsSlider);
        panel.c(musicSlider);

        org.andengine.b.a.b camera = GameState.getInstance().camera;
        // The sliders and back button are passed to a() as well as to panel.c(), while the knob
        // objects and labels go only to panel.c().
        a(effectsSlider);
        a(musicSlider);
        panel.c(backButton);
        a(backButton);

        previousScene = previous;
        // Positions are set again here. When "sound_music" was never stored, the music slider
        // lands at 0.3 of the width (110 + 120 = 230 with centerX 310), not at the 1f default used
        // at construction.
        musicSlider.b((centerX - (sliderWidth/2)) + (sliderWidth * prefs.getFloat("sound_music", 0.3f)));
        effectsSlider.b((centerX - (sliderWidth/2)) + (sliderWidth * prefs.getFloat("sound_effects", 1.0f)));
        parentScene.aE = true;

        camera.a((org.andengine.b.a.a.a_2)null);
        camera.p = null;

        // Labels follow the slider rows: "MFX" sits at y 572 (172 + 400) near the music slider at
        // 515, and "SFX" at y 736 near the effects slider at 680, both 160 left of centerX.
        musicLabel = new b_2(centerX-160,
                172+sliderWidth, GameState.getInstance().fontAtlas, "MFX", new org.andengine.c.f.c(
                org.andengine.g.a.a.a_2.LEFT), GameState.getInstance().vboManager);
        musicLabel.g(0.55f);
        panel.c(musicLabel);

        sfxLabel = new b_2(centerX-160,
                336+sliderWidth, GameState.getInstance().fontAtlas, "SFX", new org.andengine.c.f.c(
                org.andengine.g.a.a.a_2.LEFT), GameState.getInstance().vboManager);
        sfxLabel.g(0.55f);
        panel.c(sfxLabel);

        b(camera.m(), camera.n()+20);
    }
}
