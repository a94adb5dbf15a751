// Stand-in for AndEngine's Engine (obfuscated org.andengine.b.a_2): runs the scene's frames on the main looper, about 60 a second.
package org.andengine.b;

import java.util.ArrayList;

/**
 * Once started, a frame is posted on the main looper every 16 ms (under Robolectric,
 * ShadowLooper.idleFor plays the game forward). A frame runs the runnables queued with
 * {@link #a(Runnable)} in order, updates the scene (and its child scene), the HUD and the camera,
 * then calls the draw hooks, which paint nothing.
 */
public class a_2 {

    private static final long FRAME_MILLIS = 16;

    private final org.andengine.b.a.b camera;
    /**
     * Sound and music managers are always created in this stub; AndEngine's Engine creates them
     * only when the EngineOptions enable audio, and otherwise its getters throw.
     */
    private final org.andengine.a.c.b soundManager = new org.andengine.a.c.b();
    private final org.andengine.a.b.b musicManager = new org.andengine.a.b.b();
    private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.util.c glState = new org.andengine.opengl.util.c();
    private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Frames in this stub are posted on the main looper every 16 ms; AndEngine's Engine
            // runs its updates on its own update thread.
            handler.postDelayed(this, FRAME_MILLIS);
            final long now = android.os.SystemClock.uptimeMillis();
            final float seconds = (now - lastFrame) / 1000f;
            lastFrame = now;
            onUpdate(seconds);
        }
    };
    private org.andengine.c.c.e scene;
    private boolean running;
    private long lastFrame;

    public a_2(final org.andengine.engine.options.EngineOptions pOptions) {
        this.camera = pOptions.getCamera();
    }

    /** runOnUpdateThread: runs at the start of the next frame, in the order posted. */
    public void a(final Runnable pRunnable) {
        runnables.add(pRunnable);
    }

    /** getSoundManager */
    public org.andengine.a.c.b c() {
        return soundManager;
    }

    /** getMusicManager */
    public org.andengine.a.b.b d() {
        return musicManager;
    }

    public org.andengine.opengl.d.e getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public org.andengine.b.a.b getCamera() {
        return camera;
    }

    public void setScene(final org.andengine.c.c.e pScene) {
        this.scene = pScene;
    }

    public org.andengine.c.c.e getScene() {
        return scene;
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrame = android.os.SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /** One frame. */
    public void onUpdate(final float pSecondsElapsed) {
        if (!runnables.isEmpty()) {
            final Runnable[] queued = runnables.toArray(new Runnable[0]);
            runnables.clear();
            for (final Runnable runnable : queued) {
                runnable.run();
            }
        }
        final org.andengine.c.c.e current = scene;
        if (current != null) {
            current.runFrame(pSecondsElapsed);
        }
        final org.andengine.b.a.a.a_2 hud = camera.getHUD();
        if (hud != null) {
            hud.runFrame(pSecondsElapsed);
        }
        camera.a_(pSecondsElapsed);
        // The draw pass runs inside the update in this stub and paints nothing; AndEngine's Engine
        // draws from the GL thread's onDrawFrame, apart from the update.
        if (scene != null) {
            scene.a_(glState, camera);
        }
        if (camera.getHUD() != null) {
            camera.getHUD().a_(glState, camera);
        }
    }

    /**
     * A touch on the game's surface view of the given size: mapped onto the camera's view
     * (y turned up), then dispatched with {@link #onSceneTouch}. A view without a size takes the
     * event's coordinates as camera pixels from the top-left corner.
     */
    public boolean onTouchEvent(final android.view.MotionEvent pEvent, final int pViewWidth, final int pViewHeight) {
        final float scaleX = pViewWidth > 0 ? camera.i() / pViewWidth : 1;
        final float scaleY = pViewHeight > 0 ? camera.j() / pViewHeight : 1;
        final float x = camera.m() - camera.i() / 2 + pEvent.getX() * scaleX;
        final float y = camera.n() + camera.j() / 2 - pEvent.getY() * scaleY;
        return onSceneTouch(pEvent.getActionMasked(), x, y);
    }

    /**
     * A touch at a scene point (pAction: MotionEvent's action codes). The HUD gets it first, in
     * camera coordinates (origin at the view's bottom-left), then the scene and its child scene.
     */
    public boolean onSceneTouch(final int pAction, final float pSceneX, final float pSceneY) {
        final org.andengine.b.a.a.a_2 hud = camera.getHUD();
        if (hud != null) {
            final float hudX = pSceneX - (camera.m() - camera.i() / 2);
            final float hudY = pSceneY - (camera.n() - camera.j() / 2);
            if (hud.a(new org.andengine.e.b.a_2(pAction, hudX, hudY))) {
                return true;
            }
        }
        return scene != null && scene.a(new org.andengine.e.b.a_2(pAction, pSceneX, pSceneY));
    }
}
