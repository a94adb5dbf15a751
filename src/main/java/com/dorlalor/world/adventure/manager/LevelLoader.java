/*
 * Owns the single current scene and swaps it through setScene, which records the new scene, hands
 * it to the engine and then disposes the previous one. Each public method prepares what its scene
 * needs, such as the texture sheets for the map and menu, before the swap. loadLevel swaps in a
 * loading scene first. After a 0.1-second timer on that scene it passes engine.a a Runnable that
 * builds the LevelScene and swaps it in.
 */
package com.dorlalor.world.adventure.manager;

import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.level2.LoadingScene;
import com.dorlalor.world.adventure.level2.MainMenuScene;
import com.dorlalor.world.adventure.level2.SplashScene;
import com.dorlalor.world.adventure.level2.WorldMapScene;

/**
 * Switches the engine between the game's scenes and keeps the one shown, so the back key can
 * reach it. The scene left behind gets its disposeScene().
 */
public final class LevelLoader
{
    /**
     * The values getSceneType() returns.
     */
    public static final class SceneType
    {
        public static final int SPLASH = 0;
        public static final int MAIN_MENU = 1;
        public static final int LOADING = 2;
        public static final int WORLD_MAP = 3;
        public static final int LEVEL = 4;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final LevelLoader instance = new LevelLoader();

    /**
     * Written only by setScene; it stays null until the first swap.
     */
    private BaseScene currentScene;

    /**
     * Returns the singleton
     * @return LevelLoader
     */
    public static LevelLoader getInstance() {
        return instance;
    }

    /**
     * The scene shown now, or null before the splash.
     */
    public BaseScene getCurrentScene() {
        return currentScene;
    }

    private void setScene(final org.andengine.b.a_2 engine, final BaseScene scene) {
        // The previous scene is captured before currentScene changes and disposed only after the
        // engine has been given the new one. On the first call it is null and nothing is disposed.
        final BaseScene previous = currentScene;
        currentScene = scene;
        engine.setScene(scene);
        if (previous != null) {
            previous.disposeScene();
        }
    }

    /**
     * Shows the splash scene, the first one at start.
     */
    public void openSplash(final org.andengine.b.a_2 engine) {
        setScene(engine, new SplashScene());
    }

    /**
     * Loads or replays level n (1-based). The loading scene shows while the level builds, which
     * happens on the frame after its short timer.
     */
    public void loadLevel(final org.andengine.b.a_2 engine, final int level) {
        final LoadingScene loadingScene = new LoadingScene();
        // Scrolled before the swap, so the engine gets a loading scene already positioned on the
        // current level.
        loadingScene.scrollToCurrentLevel();
        setScene(engine, loadingScene);
        loadingScene.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b pTimerHandler) {
                engine.a(new Runnable() {
                    @Override
                    public void run() {
                        // This swap disposes the loading scene, which is also the scene this timer
                        // was registered on.
                        setScene(engine, new LevelScene(level));
                    }
                });
            }
        }));
    }

    /**
     * Opens the world map, from the main menu or from a level the caller has disposed. The game
     * textures are loaded again, since leaving the map for the menu released them.
     */
    public void openMap(final org.andengine.b.a_2 engine) {
        // Assumes releaseSheet already exists; unlike openMainMenu, this path never creates its
        // sheet.
        GameState.getInstance().releaseSheet.load();
        setScene(engine, new WorldMapScene());
    }

    /**
     * Leaves the scene shown (the map, or the splash at start) for the main menu. The menu
     * textures are loaded again, since starting the game released them.
     */
    public void openMainMenu(final org.andengine.b.a_2 engine) {
        final GameState gameState = GameState.getInstance();
        // Created as 1024 by 1024 only on the first visit and reused afterwards, while load() runs
        // on every visit.
        if (gameState.menuSheet == null) {
            gameState.menuSheet = new org.andengine.opengl.c.a.a.c(1024, 1024);
        }
        gameState.menuSheet.load();
        setScene(engine, new MainMenuScene());
    }
}
