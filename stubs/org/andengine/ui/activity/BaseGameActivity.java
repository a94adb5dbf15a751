// Stand-in for AndEngine's BaseGameActivity (clear name; the game activity's base).
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.options.EngineOptions;

/**
 * onCreate builds the engine from the options, shows a plain view that hands its touches to the
 * engine, and runs the resource, scene and populate callbacks in order; the scene becomes the
 * engine's scene. onResume starts the engine's frames, onPause stops them.
 */
public abstract class BaseGameActivity extends Activity {

    public interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    public interface OnCreateSceneCallback {
        void onCreateSceneFinished(org.andengine.c.c.e pScene);
    }

    public interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }

    private org.andengine.b.a_2 engine;

    public abstract EngineOptions onCreateEngineOptions();

    public org.andengine.b.a_2 onCreateEngine(final EngineOptions pEngineOptions) {
        return new org.andengine.b.a_2(pEngineOptions);
    }

    public abstract void onCreateResources(OnCreateResourcesCallback pCallback) throws Exception;

    public abstract void onCreateScene(OnCreateSceneCallback pCallback) throws Exception;

    public abstract void onPopulateScene(org.andengine.c.c.e pScene, OnPopulateSceneCallback pCallback) throws Exception;

    public org.andengine.b.a_2 getEngine() {
        return engine;
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        engine = onCreateEngine(onCreateEngineOptions());
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(final MotionEvent pEvent) {
                // Touches go straight from a plain View to the engine along with the view's size,
                // whereas AndEngine routes them through its render surface view.
                engine.onTouchEvent(pEvent, getWidth(), getHeight());
                return true;
            }
        });
        // The resource, scene and populate steps run at once inside onCreate; AndEngine's activity
        // starts them only after its render surface is created.
        try {
            onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    createScene();
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void createScene() {
        try {
            onCreateScene(new OnCreateSceneCallback() {
                @Override
                public void onCreateSceneFinished(final org.andengine.c.c.e pScene) {
                    engine.setScene(pScene);
                    populateScene(pScene);
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void populateScene(final org.andengine.c.c.e pScene) {
        try {
            onPopulateScene(pScene, new OnPopulateSceneCallback() {
                @Override
                public void onPopulateSceneFinished() {
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.start();
    }

    @Override
    protected void onPause() {
        engine.stop();
        super.onPause();
    }
}
