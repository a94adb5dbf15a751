// Stand-in for AndEngine's ITouchArea (obfuscated org.andengine.c.c.d).
package org.andengine.c.c;

public interface d {

    /** Whether the scene point lies on the area. */
    boolean contains(float pSceneX, float pSceneY);

    float[] convertSceneToLocal(float pSceneX, float pSceneY);

    /** onAreaTouched: true consumes the event. */
    boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
