package com.dorlalor.world.adventure;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlalor.world.adventure.level2.MainMenuScene;
import com.dorlalor.world.adventure.level2.SplashScene;
import com.dorlalor.world.adventure.manager.LevelLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(activity.getEngine().getScene() instanceof SplashScene);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
        assertSame(activity.getEngine().getScene(), LevelLoader.getInstance().getCurrentScene());
    }
}
