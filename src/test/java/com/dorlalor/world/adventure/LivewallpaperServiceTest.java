/*
 * Checks that the wallpaper engine draws on offset changes only once drawing is allowed, by
 * reading what Robolectric's shadow canvas recorded.
 */
package com.dorlalor.world.adventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LivewallpaperServiceTest
{
    @Test
    public void eachOffsetChangeDrawsTheWallpaperAtTheCornerAndPostsIt() {
        // setupService creates the service and runs its onCreate before the engine is made.
        final WallpaperService.Engine engine = Robolectric.setupService(LivewallpaperService.class).onCreateEngine();
        // no surface yet: no canvas, nothing drawn
        engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 50, 0);
        // the surface is there (as once the system creates it): the canvas is drawn and posted each time,
        // else the next lock would fail
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 100, 0);
        engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 200, 0);
        final String wallpaper = "Bitmap for resource:com.dorlalor.world.adventure:drawable/wallpaper";
        // Two lines, one for each call after the field was set; the first call, made before it,
        // added nothing.
        assertEquals(wallpaper + "\n" + wallpaper, shadowOf(engine.getSurfaceHolder().lockCanvas()).getDescription());
    }
}
