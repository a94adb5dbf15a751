// Stand-in for AndEngine's EngineOptions under its clear name (used by the game activity).
package org.andengine.engine.options;

public class EngineOptions {

    private final org.andengine.b.a.b camera;

    /**
     * pFullScreen is dropped here, while AndEngine's options keep it.
     */
    public EngineOptions(final boolean pFullScreen, final org.andengine.b.a.b pCamera) {
        this.camera = pCamera;
    }

    public org.andengine.b.a.b getCamera() {
        return camera;
    }
}
