// Stand-in for AndEngine's Scene (obfuscated org.andengine.c.c.e): root entity with touch areas and a child scene.
package org.andengine.c.c;

import java.util.ArrayList;

public class e extends org.andengine.c.a_2 {

    /** Background enabled (overlay scenes switch it off; nothing is drawn either way). */
    public boolean aD = true;
    /** Touch-area binding on ACTION_DOWN: the area that took the DOWN gets the later MOVEs and the UP. */
    public boolean aE;
    private final ArrayList<d> touchAreas = new ArrayList<d>();
    private d boundArea;
    private e childScene;
    private boolean childModalDraw;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    public e() {
    }

    /** registerTouchArea */
    public void a(final d pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final d pTouchArea) {
        touchAreas.remove(pTouchArea);
    }

    /** clearTouchAreas */
    public void q() {
        touchAreas.clear();
        boundArea = null;
    }

    /** reset: the scene lets go of its touch areas and its child scene. */
    public void r() {
        // This clears the touch areas and skips the entity reset, unlike AndEngine's Scene.reset,
        // which resets the entity and clears only the child scene.
        q();
        p();
    }

    /** setChildScene, fully modal. */
    public void a(final e pChildScene) {
        a(pChildScene, true, true, true);
    }

    public void a(final e pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        // The child is not given this scene as its parent scene, unlike AndEngine's setChildScene.
        this.childScene = pChildScene;
        this.childModalDraw = pModalDraw;
        this.childModalUpdate = pModalUpdate;
        this.childModalTouch = pModalTouch;
    }

    /** clearChildScene */
    public void p() {
        this.childScene = null;
    }

    public e getChildScene() {
        return childScene;
    }

    /** getChildByIndex */
    public org.andengine.c.b_2 c(final int pIndex) {
        return getChildByIndex(pIndex);
    }

    /** Updates the scene unless a child scene is modal for updates, then the child scene. */
    @Override
    protected void a(final float pSecondsElapsed) {
        final e child = childScene;
        if (child == null || !childModalUpdate) {
            super.a(pSecondsElapsed);
        }
        if (child != null) {
            child.runFrame(pSecondsElapsed);
        }
    }

    @Override
    public void a_(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
        final e child = childScene;
        if (child == null || !childModalDraw) {
            super.a_(pGLState, pCamera);
        }
        if (child != null) {
            child.a_(pGLState, pCamera);
        }
    }

    /**
     * onSceneTouchEvent (scene coordinates): the child scene first, then the registered touch
     * areas, the last registered first. True when the event was taken.
     */
    public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent) {
        final e child = childScene;
        if (child != null) {
            // A modal child that did not take the event still gives true here, while AndEngine's
            // Scene returns false in that case.
            if (child.a(pSceneTouchEvent) || childModalTouch) {
                return true;
            }
        }
        final float x = pSceneTouchEvent.a();
        final float y = pSceneTouchEvent.b();
        if (aE && boundArea != null && !pSceneTouchEvent.e()) {
            final d area = boundArea;
            if (!pSceneTouchEvent.g()) {
                boundArea = null;
            }
            final float[] local = area.convertSceneToLocal(x, y);
            return area.a(pSceneTouchEvent, local[0], local[1]);
        }
        final d[] areas = touchAreas.toArray(new d[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            final d area = areas[i];
            if (area.contains(x, y)) {
                final float[] local = area.convertSceneToLocal(x, y);
                if (area.a(pSceneTouchEvent, local[0], local[1])) {
                    if (aE && pSceneTouchEvent.e()) {
                        boundArea = area;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
