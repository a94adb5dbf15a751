/*
 * Drives GameActivity in 100 ms steps of Robolectric looper time and logs each scene change, then
 * dumps the final entity tree recursively.
 */
package com.dorlalor.world.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches GameActivity in Robolectric, plays it for some
 * seconds of game time (-Dseconds=N, 5 by default), prints each scene it switches to and the
 * entity tree of the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
    @Test
    public void run() {
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Steps of a tenth of a second. The loop runs steps + 1 times and idles 100 ms each time,
        // so the default 5 gives 51 checks and 5.1 s of play.
        final int steps = Integer.getInteger("seconds", 5) * 10;
        Object shown = null;
        for (int i = 0; i <= steps; i++) {
            final org.andengine.c.c.e scene = activity.getEngine().getScene();
            // A child scene is reported in place of the scene that holds it.
            final Object now = scene.getChildScene() != null ? scene.getChildScene() : scene;
            // A reference comparison: a new instance of the same scene class is printed again.
            if (now != shown) {
                System.out.printf("%5.1f s  scene %s%n", i / 10f, now.getClass().getName().replace("com.dorlalor.world.adventure.", ""));
                shown = now;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        print(activity.getEngine().getScene(), "");
    }

    private static void print(final org.andengine.c.a_2 entity, final String indent) {
        // Anonymous subclasses are named by their superclass, so the dump shows a named type.
        final Class<?> type = entity.getClass().isAnonymousClass() ? entity.getClass().getSuperclass() : entity.getClass();
        final String name = type.getName().replace("com.dorlalor.world.adventure.", "");
        // Only org.andengine.c.f.b_2 entities get their text appended, in quotes.
        String text = entity instanceof org.andengine.c.f.b_2 ? " \"" + ((org.andengine.c.f.b_2) entity).getText() + "\"" : "";
        System.out.printf("%s%s at (%.0f, %.0f) size %.0f x %.0f%s%s%n", indent, name, entity.z(), entity.A(),
                entity.B(), entity.D(), entity.isVisible() ? "" : " hidden", text);
        for (int i = 0; i < entity.M(); i++) {
            print(entity.getChildByIndex(i), indent + "  ");
        }
        // The child scene is printed after the ordinary children, one level deeper.
        if (entity instanceof org.andengine.c.c.e && ((org.andengine.c.c.e) entity).getChildScene() != null) {
            print(((org.andengine.c.c.e) entity).getChildScene(), indent + "  ");
        }
    }
}
