/*
 * Runs a live wallpaper that shows one fixed bitmap. Each engine the service creates decodes
 * R.drawable.wallpaper when it is built. It redraws that bitmap, unscaled at the top-left corner,
 * whenever the launcher reports new offsets, and no other callback here draws.
 */
package com.dorlalor.world.adventure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The Class LivewallpaperService, which is the Livewallpaper. It displays a simple background.
 * */
public class LivewallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // A fresh engine is built on each call, so each one decodes its own copy of the bitmap.
        return new WallpaperEngine();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** The Class WallpaperEngine that defines the Livewallpaper.
     * */
    public final class WallpaperEngine extends Engine {
        /**
         * Decoded once, when the engine is constructed, through the outer service's resources.
         */
        public Bitmap wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);

        WallpaperEngine() {
            super();
        }

        @Override
        public final void onCreate(SurfaceHolder surfaceholder) {
            super.onCreate(surfaceholder);
        }
        /** (non-Javadoc)
         * @see android.service.wallpaper.WallpaperService.Engine#onOffsetsChanged(float, float, float, float, int, int)
         */
        @Override
        public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                           float yOffsetStep, int xPixelOffset, int yPixelOffset) {
                SurfaceHolder surfaceHolder = getSurfaceHolder();
                Canvas canvas = null;
                try {
                    // lockCanvas returns null when the surface is not ready; then nothing is drawn
                    // and nothing is posted.
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawBitmap(wallpaper, 0, 0, null);
                    }
                } finally {
                    if (canvas != null) {
                        // Posting in finally releases the lock even if drawBitmap throws; it is
                        // skipped when no canvas was obtained.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
        }
    }
}
