package com.dorlalor.world.adventure;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorlalor.world.adventure.level2.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        final GameRun run = GameRun.start();
        assertTrue(run.scene() instanceof MainMenuScene);
        assertSame(run.scene(), run.activity.getEngine().getScene());
    }
}
