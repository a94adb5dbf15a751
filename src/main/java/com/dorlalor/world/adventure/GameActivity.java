/*
 * Starts the game on the engine's callbacks, in the order the base activity calls them.
 * onCreateEngineOptions builds the camera and options. onCreateResources hands the engine, this
 * activity, the camera and the vertex buffer manager to GameState, then fills its fields with
 * every region, font, sound and track the scenes read. It also creates the Google client, the
 * callbacks object and the ad manager. onCreateScene gives the engine whatever scene LevelLoader
 * holds after openSplash. onPopulateScene adds a timer to that scene that switches to the main
 * menu, and onKeyDown sends the back key to the current scene.
 */
package com.dorlalor.world.adventure;

import android.view.KeyEvent;

import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorlalor.world.adventure.manager.AdManager;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.engine.options.EngineOptions;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: it builds the engine on a 1200 x 704 camera, loads what the scenes read
 * from GameState, shows the splash and, after it, the main menu. The back key goes to the scene
 * shown.
 */
public class GameActivity extends BaseGameActivity
{
    /**
     * Both sizes build the camera and are copied into GameState.screenWidth and screenHeight in
     * onCreateResources, so a change here reaches both.
     */
    public static final int CAMERA_WIDTH = 1200;
    public static final int CAMERA_HEIGHT = 704;

    /** How long the splash shows, in seconds. */
    private static final float SPLASH_SECONDS = 2f;

    /** Banner and interstitial ads, shown and hidden by the scenes. */
    public static AdManager adManager;

    /** Facebook's callbacks, registered on the store's invite dialog. */
    public CallbackManager callbackManager;

    private org.andengine.b.a.a_2 camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera has to exist before onCreateResources, which passes it to GameState.setup;
        // the engine calls onCreateEngineOptions first.
        camera = new org.andengine.b.a.a_2(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, camera);
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // setup comes before every getInstance() below, so the fields written next land on the
        // state built from this engine, activity and camera.
        GameState.setup(getEngine(), this, camera, getEngine().getVertexBufferObjectManager());
        final GameState gameState = GameState.getInstance();
        gameState.screenWidth = CAMERA_WIDTH;
        gameState.screenHeight = CAMERA_HEIGHT;
        // Each loader only writes gameState fields and none reads what another wrote, so their
        // order is free.
        loadTextures(gameState);
        loadFonts(gameState);
        loadSounds(gameState);
        loadMusic(gameState);

        // connect() is called as soon as the client exists, before any scene has been built.
        gameState.googleClient = new GoogleApiClient();
        gameState.googleClient.connect();
        callbackManager = new CallbackManager();
        adManager = new AdManager(this);

        // This is reached only if every load above returns; an exception leaves through the throws
        // clause and the callback is never made.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        LevelLoader.getInstance().openSplash(getEngine());
        pOnCreateSceneCallback.onCreateSceneFinished(LevelLoader.getInstance().getCurrentScene());
    }

    @Override
    public void onPopulateScene(final org.andengine.c.c.e pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // The splash hands on to the main menu on the frame after its timer.
        pScene.a(new org.andengine.b.b.b.b(SPLASH_SECONDS, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b pTimerHandler) {
                getEngine().a(new Runnable() {
                    @Override
                    public void run() {
                        LevelLoader.getInstance().openMainMenu(getEngine());
                    }
                });
            }
        }));
        // The callback runs at once; the timer fires only later, after SPLASH_SECONDS, on the
        // scene passed in.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true keeps super.onKeyDown from seeing the back key at all, so what back does
        // is left wholly to the current scene's onBackKeyPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LevelLoader.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        // Every other key takes the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every texture region a scene reads, each from a placeholder image in assets/gfx. releaseSheet
     * is the sheet that the map releases when it goes back to the menu.
     */
    private void loadTextures(final GameState gameState) {
        // splash and main menu
        gameState.titleRegion = tiled("title", 1, 1);
        gameState.overlayRegion = plain("overlay");
        gameState.playRegion = plain("play");
        gameState.webItemRegion = plain("pause");
        gameState.settingsItemRegion = tiled("resume", 1, 1);
        gameState.rateItemRegion = tiled("score", 1, 1);
        gameState.menuRegion = tiled("menu", 1, 1);

        // world map, store, settings and the result screens
        gameState.releaseSheet = new org.andengine.opengl.c.a.a.c(2048, 2048);
        gameState.releaseSheet.load();
        gameState.shadowRegion = plain("shadow");
        gameState.levelButtonRegion = tiled("up", 3, 1);
        gameState.downRegion = tiled("down", 1, 1);
        gameState.leftRegion = tiled("left", 1, 1);
        gameState.rightRegion = tiled("right", 1, 1);
        gameState.exitButtonRegion = tiled("exitButton", 1, 1);
        // Three frames in one row, the same split as levelButtonRegion above.
        gameState.levelStarsRegion = tiled("jump", 3, 1);
        // Nine frames side by side in a single row.
        gameState.storeIconsRegion = tiled("logo", 9, 1);
        gameState.buyButtonRegion = tiled("gameOver", 1, 1);
        gameState.shopRegion = tiled("shop", 1, 1);
        gameState.settingsRegion = tiled("settings", 1, 1);
        gameState.sliderKnobRegion = plain("sliderKnob");
        gameState.sliderTrackRegion = tiled("sliderTrack", 1, 1);
        gameState.cloudRegion = tiled("cloud", 1, 1);
        gameState.leaderboardsButtonRegion = tiled("sun", 1, 1);
        gameState.storeButtonRegion = tiled("moon", 1, 1);
        gameState.retryButtonRegion = tiled("rope", 1, 1);
        gameState.mapButtonRegion = tiled("wheel", 1, 1);
        gameState.nextLevelButtonRegion = tiled("gear", 1, 1);
        gameState.resumeButtonRegion = tiled("sign", 1, 1);

        // the level
        gameState.playerRegion = tiled("player", 12, 3);
        gameState.starRegion = tiled("star", 2, 1);
        gameState.coinRegion = tiled("switch", 1, 1);
        gameState.diamondRegion = tiled("diamond", 1, 1);
        gameState.powerUpRegion = tiled("powerUp", 1, 1);
        gameState.mushroomRegion = plain("mushroom");
        gameState.balloonRegion = plain("balloon");
        gameState.blockRegion = tiled("block", 3, 1);
        gameState.platformRegion = tiled("platform", 1, 1);
        gameState.spikeRegion = tiled("spike", 1, 1);
        gameState.doorRegion = tiled("door", 1, 1);
        gameState.jumpButtonRegion = tiled("jumpButton", 1, 1);
        gameState.crouchButtonRegion = tiled("arrow", 1, 1);
        gameState.attackButtonRegion = tiled("attackButton", 1, 1);
        gameState.shotRegion = plain("rock");
        gameState.pauseIconRegion = plain("pauseButton");
    }

    private void loadFonts(final GameState gameState) {
        // fontAtlas and font are two separate objects built with the same argument, 48.
        gameState.fontAtlas = new org.andengine.opengl.a.a_2(48);
        gameState.font = new org.andengine.opengl.a.a_2(48);
    }

    private void loadSounds(final GameState gameState) {
        // Every sound is a fresh object from sound(), which is given no file name, so the fields
        // never share an instance.
        gameState.clickSound = sound();
        gameState.coinSound = sound();
        gameState.hitSound = sound();
        gameState.pickupSound = sound();
        gameState.doorSound = sound();
        gameState.bellSound = sound();
        gameState.clankSound = sound();
        gameState.swooshSound = sound();
        gameState.rumbleSound = sound();
        gameState.splashSound = sound();
        gameState.failSound = sound();
        gameState.ambientSoundB = sound();
        gameState.clickSoundAlt = sound();
        gameState.jumpSoundAlt = sound();
        gameState.coinSoundAlt = sound();
        gameState.deathSoundAlt = sound();
        gameState.pickupSoundAlt = sound();
        gameState.alarmSoundAlt = sound();
        gameState.highScoreSound = sound();
        gameState.powerUpSound = sound();
        gameState.flySound = sound();
        gameState.runSound = sound();
        gameState.landSound = sound();
        gameState.balloonSound = sound();
        gameState.stompSound = sound();
    }

    private void loadMusic(final GameState gameState) {
        // Each track comes from music(), so all seven have had a(true) applied before they are
        // stored.
        gameState.levelMusic = music();
        gameState.bossMusic = music();
        gameState.warpMusic = music();
        gameState.musicTrackE = music();
        gameState.musicTrackF = music();
        gameState.subLevelMusic = music();
        gameState.menuMusic = music();
    }

    private org.andengine.opengl.c.c.c tiled(final String name, final int columns, final int rows) {
        // The path is "gfx/" + name + ".png", split by the columns and rows given; for example,
        // tiled("storeIcons"...) is not used, but tiled("logo", 9, 1) reads gfx/logo.png as nine
        // columns in one row.
        return new org.andengine.opengl.c.c.c(this, "gfx/" + name + ".png", columns, rows);
    }

    private org.andengine.opengl.c.c.b plain(final String name) {
        // The same path rule as tiled, with no column or row split.
        return new org.andengine.opengl.c.c.b(this, "gfx/" + name + ".png");
    }

    private org.andengine.a.c.a_2 sound() {
        return new org.andengine.a.c.a_2(getEngine().c());
    }

    private org.andengine.a.b.a_2 music() {
        // Built on getEngine().d(), the engine's second source, where sound() uses c().
        final org.andengine.a.b.a_2 music = new org.andengine.a.b.a_2(getEngine().d());
        // Applied to every track, so the seven music fields all share this setting.
        music.a(true);
        return music;
    }
}
