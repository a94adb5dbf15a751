/*
 * Holds one eagerly created instance shared by the whole game. It carries the engine, activity,
 * camera and vbo manager written by setup, the many region, sheet, sound and music fields that
 * scenes read, and mutable game values such as paused, gameOver, lives and the current level.
 * setup must run before code that reads those four references: disposeScene needs activity, and
 * the settings scene needs engine and vboManager. The remaining methods tear things down by
 * calling g() on sheets, or fixed chains of single-letter methods on a scene or physics world,
 * followed by System.gc(). disposeScene swallows every exception, and PhysicsCleanup swallows
 * those from physicsWorld.a(body).
 */
package com.dorlalor.world.adventure.manager;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.level2.ScoreBoard;
import com.dorlalor.world.adventure.level2.StoreScene;
import com.dorlalor.world.adventure.level2.WorldMapScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.andengine.c.b_2;
import org.andengine.d.b.m;
import org.andengine.d.b.n;
import org.andengine.opengl.d.e;

public final class GameState
{
    /**
     * Created during class initialization, so getInstance never returns null and needs no locking.
     * Every field holds its declared default until some caller assigns it.
     */
    private static final GameState instance = new GameState();

    /**
     * Public and mutable with no accessors, so any scene may read or replace these. Whatever is
     * assigned during loading is what the rest of the game sees.
     */
    public org.andengine.opengl.a.a_2 gameAtlas;
    public LevelScene levelScene;
    public org.andengine.opengl.c.c.c doorRegion;
    public org.andengine.opengl.c.c.c chestRegion;
    public org.andengine.opengl.c.c.b leverRegion;
    public org.andengine.opengl.c.c.c coinRegion;
    public org.andengine.opengl.c.c.b portalRegion;
    public org.andengine.opengl.c.c.b hudRegion;
    public org.andengine.opengl.c.c.b cursorRegion;
    public org.andengine.opengl.c.c.c crouchButtonRegion;
    public org.andengine.opengl.c.c.b iconRegion;
    /**
     * settingsRegion, sliderKnobRegion and sliderTrackRegion are read when the settings scene is
     * constructed, so they must be set before then to take effect.
     */
    public org.andengine.opengl.c.c.c settingsRegion;
    public org.andengine.opengl.c.c.c badgeRegion;
    public org.andengine.opengl.c.c.b sliderKnobRegion;
    public org.andengine.opengl.c.c.c sliderTrackRegion;
    public org.andengine.opengl.c.a.a.c gameSheet;
    public org.andengine.opengl.c.a.a.c hudElementSheet;
    public org.andengine.opengl.c.a.a.c blurSheet;
    public org.andengine.opengl.c.a.a.c warpSheet;
    public org.andengine.opengl.c.a.a.c particleSheet;
    public org.andengine.opengl.c.a.a.c gemSheet;
    public org.andengine.opengl.c.a.a.c coinSheet;
    public org.andengine.opengl.c.a.a.c keySheet;
    public org.andengine.opengl.c.c.c bannerRegion;
    public org.andengine.opengl.c.c.c panelRegion;
    public org.andengine.opengl.c.c.c labelRegion;
    public org.andengine.opengl.c.c.c boardRegion;
    public org.andengine.opengl.c.c.b cardRegion;
    public org.andengine.opengl.c.c.b frameRegion;
    public org.andengine.opengl.c.c.c ribbonRegion;
    public org.andengine.opengl.c.c.c medalRegion;
    public org.andengine.opengl.c.c.c trophyRegion;
    public org.andengine.opengl.c.c.c flagRegion;
    public org.andengine.opengl.c.c.c resumeButtonRegion;
    public org.andengine.opengl.c.c.c retryButtonRegion;
    public org.andengine.opengl.c.c.c mapButtonRegion;
    public org.andengine.opengl.c.c.c nextLevelButtonRegion;
    public org.andengine.opengl.c.c.c pipeRegion;
    public org.andengine.opengl.c.c.c ladderRegion;
    public org.andengine.opengl.c.c.c platformRegion;
    public org.andengine.opengl.c.c.c wallRegion;
    public org.andengine.opengl.c.c.c floorRegion;
    public org.andengine.opengl.c.c.c jumpButtonRegion;
    public org.andengine.opengl.c.c.c toggleRegion;
    public org.andengine.opengl.c.c.c spikeRegion;
    public org.andengine.opengl.c.c.c blockRegion;
    public org.andengine.opengl.c.c.c rampRegion;
    public org.andengine.opengl.c.c.c slopeRegion;
    public org.andengine.opengl.c.c.c cloudRegion;
    public org.andengine.opengl.c.c.c leaderboardsButtonRegion;
    public org.andengine.opengl.c.c.c storeButtonRegion;
    public org.andengine.opengl.c.c.c starRegion;
    public org.andengine.opengl.c.c.c treeRegion;
    public org.andengine.opengl.c.c.c bushRegion;
    public org.andengine.opengl.c.c.b shotRegion;
    public org.andengine.opengl.c.c.b grassRegion;
    public org.andengine.opengl.c.c.b waterRegion;
    public org.andengine.opengl.c.c.b lavaRegion;
    public org.andengine.opengl.c.c.b iceRegion;
    public org.andengine.opengl.c.c.b snowRegion;
    public org.andengine.opengl.c.c.c sandRegion;
    public org.andengine.opengl.c.c.b mudRegion;
    public org.andengine.opengl.c.c.c brickRegion;
    public org.andengine.opengl.c.c.c stoneRegion;
    public org.andengine.opengl.c.c.c dirtRegion;
    public org.andengine.opengl.c.c.c glassRegion;
    public org.andengine.opengl.c.c.c metalRegion;
    public org.andengine.opengl.c.c.c woodRegion;
    public org.andengine.opengl.c.c.c plantRegion;
    public org.andengine.opengl.c.c.c flowerRegion;
    public org.andengine.opengl.c.c.c nextButtonRegion;
    public org.andengine.opengl.c.c.c backButtonRegion;
    public org.andengine.opengl.c.c.c helpRegion;
    public org.andengine.opengl.c.c.c qrRegion;
    public org.andengine.a.c.a_2 bangSound;
    public org.andengine.a.c.a_2 jumpSound;
    public org.andengine.a.c.a_2 hitSound;
    public org.andengine.a.c.a_2 coinSound;
    public org.andengine.a.c.a_2 deathSound;
    /**
     * The settings scene's back button null-checks this before calling e(), so leaving it
     * unassigned does not break that button.
     */
    public org.andengine.a.c.a_2 clickSound;
    public org.andengine.a.c.a_2 loseSound;
    public org.andengine.a.c.a_2 pickupSound;
    public org.andengine.a.c.a_2 alarmSound;
    public org.andengine.a.c.a_2 doorSound;
    public org.andengine.a.c.a_2 leverSound;
    public org.andengine.a.c.a_2 switchSound;
    public org.andengine.a.c.a_2 portalSound;
    public org.andengine.a.c.a_2 bounceSound;
    public org.andengine.a.c.a_2 splashSound;
    public org.andengine.a.c.a_2 stepSound;
    public org.andengine.a.c.a_2 breakSound;
    public org.andengine.a.c.a_2 swooshSound;
    public org.andengine.a.c.a_2 buzzSound;
    public org.andengine.a.c.a_2 chimeSound;
    public org.andengine.a.c.a_2 bellSound;
    public org.andengine.a.c.a_2 clankSound;
    public org.andengine.a.c.a_2 rumbleSound;
    public org.andengine.a.c.a_2 cheerSound;
    public org.andengine.a.c.a_2 failSound;
    public org.andengine.opengl.c.c.c contactRegion;
    public org.andengine.opengl.c.c.c storeIconsRegion;
    public org.andengine.opengl.c.c.c exitButtonRegion;
    public org.andengine.opengl.c.c.c titleRegion;
    public org.andengine.opengl.c.c.c modeRegion;
    public org.andengine.opengl.c.c.c rateItemRegion;
    public org.andengine.opengl.c.c.b playRegion;
    public org.andengine.opengl.c.c.b webItemRegion;
    public org.andengine.opengl.c.c.c settingsItemRegion;
    public org.andengine.opengl.c.a.a.a_2 heartSheet;
    public org.andengine.opengl.c.a.a.c releaseSheet;
    public org.andengine.opengl.c.a.a.c starSheet;
    /**
     * Package-private, unlike its neighbours. releaseMenuTextures dereferences it, so it has to be
     * assigned from this package first or that call throws NullPointerException.
     */
    org.andengine.opengl.c.a.a.c menuSheet;
    public org.andengine.opengl.c.c.c levelButtonRegion;
    public org.andengine.opengl.c.c.c downRegion;
    public org.andengine.opengl.c.c.c leftRegion;
    public org.andengine.opengl.c.c.c rightRegion;
    public org.andengine.opengl.c.c.c levelStarsRegion;
    public org.andengine.opengl.c.c.c attackButtonRegion;
    public org.andengine.opengl.c.c.b pauseIconRegion;
    public org.andengine.opengl.c.c.c playIconRegion;
    public org.andengine.opengl.c.c.c shopRegion;
    public org.andengine.opengl.c.a.a.c effectSheet;
    public org.andengine.opengl.c.c.b overlayRegion;
    public org.andengine.opengl.c.c.b shadowRegion;
    public org.andengine.opengl.a.a_2 uiAtlas;
    public GoogleApiClient googleClient;
    public org.andengine.a.c.a_2 ambientSoundA;
    public org.andengine.a.c.a_2 ambientSoundB;
    public org.andengine.a.c.a_2 ambientSoundC;
    public org.andengine.a.c.a_2 ambientSoundD;
    public org.andengine.a.c.a_2 ambientSoundE;
    public org.andengine.a.b.a_2 levelMusic;
    public org.andengine.a.b.a_2 musicTrackB;
    public org.andengine.a.b.a_2 bossMusic;
    public org.andengine.a.b.a_2 warpMusic;
    public org.andengine.a.b.a_2 musicTrackE;
    public org.andengine.a.b.a_2 musicTrackF;
    public org.andengine.a.b.a_2 subLevelMusic;
    public org.andengine.a.b.a_2 menuMusic;
    public ScoreBoard countdownScene;
    public int currentLevel;
    public org.andengine.b.a_2 engine;
    public GameActivity activity;
    public org.andengine.b.a.a_2 camera;
    public e vboManager;
    public float scale;
    public org.andengine.opengl.a.a_2 fontAtlas;
    public org.andengine.opengl.a.a_2 font;
    public boolean hideGameServices = true;
    public boolean ratePromptDeferred = false;
    public int selectedPage = -1;
    public boolean vibrate = true;
    /**
     * worldMapScene and storeScene start null, so readers must handle null until something assigns
     * them.
     */
    public WorldMapScene worldMapScene = null;
    public StoreScene storeScene = null;
    /**
     * Defaults of 620 by 1000 stay in effect until code assigns the real size. From the 620, the
     * settings scene derives centerX 310 and slider bounds 110 to 510.
     */
    public float screenWidth = 620;
    public float screenHeight = 1000;
    public int chosenLevel = 0;
    public boolean paused = false;
    public String lastMessage = "";
    public boolean gameOver = false;
    public int lives = 0;
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * One shared Random seeded by its no-argument constructor, so sequences differ between runs
     * unless code reseeds it.
     */
    public Random rng = new Random();
    public boolean storeOpen = false;
    public boolean bossSpawned = false;
    public org.andengine.a.c.a_2 bossSound = null;
    public ArrayList<org.andengine.opengl.c.c.b> activeTextures = new ArrayList<org.andengine.opengl.c.c.b>();
    int frameCounter = 0;
    /**
     * These alternate fields are set to null explicitly, which matches the implicit default the
     * other sound fields get.
     */
    public org.andengine.a.c.a_2 clickSoundAlt = null;
    public org.andengine.a.c.a_2 jumpSoundAlt = null;
    public org.andengine.a.c.a_2 hitSoundAlt = null;
    public org.andengine.a.c.a_2 coinSoundAlt = null;
    public org.andengine.a.c.a_2 deathSoundAlt = null;
    public org.andengine.a.c.a_2 winSoundAlt = null;
    public org.andengine.a.c.a_2 loseSoundAlt = null;
    public org.andengine.a.c.a_2 pickupSoundAlt = null;
    public org.andengine.a.c.a_2 alarmSoundAlt = null;
    public org.andengine.a.c.a_2 highScoreSound;
    public org.andengine.a.c.a_2 powerUpSound;
    public org.andengine.a.c.a_2 flySound;
    public org.andengine.a.c.a_2 runSound;
    public org.andengine.a.c.a_2 landSound;
    public org.andengine.a.c.a_2 balloonSound;
    public org.andengine.a.c.a_2 stompSound;
    public org.andengine.opengl.c.c.c buyButtonRegion;
    public org.andengine.opengl.c.c.c menuRegion;
    public org.andengine.opengl.c.c.c playerRegion;
    public org.andengine.opengl.c.c.c diamondRegion;
    public org.andengine.opengl.c.c.b mushroomRegion;
    public org.andengine.opengl.c.c.c powerUpRegion;
    public org.andengine.opengl.c.c.b balloonRegion;

    /**
     * Calls g() on menuSheet and then requests a collection. System.gc() is only a hint, so memory
     * may not be reclaimed right away.
     */
    public final void releaseMenuTextures() {
        menuSheet.g();
        System.gc();
    }

    public static void initialize() { }

    /**
     * Same pattern for releaseSheet. Both release methods throw NullPointerException while their
     * sheet field is still null, and a second call repeats g() on the same sheet.
     */
    public final void releaseGameTextures() {
        releaseSheet.g();
        System.gc();
    }

    /**
     * The work is posted to the UI thread and this method returns at once. The scene is therefore
     * not yet torn down when the call returns, and callers must not assume it is.
     */
    public final void disposeScene(final org.andengine.c.c.e scene) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Children are visited by index from 0 to M() - 1, with M() read again on each
                    // pass. Each child gets N() and then V() inside its own try, so a failure on
                    // one child does not skip the rest.
                    for (int i = 0; i < scene.M(); i++) {
                        try {
                            b_2 child = scene.c(i);
                            child.N();
                            child.V();
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }

                // These calls run in this fixed order. An exception at any step skips the
                // remaining calls and the System.gc(), and it is silently dropped.
                try {
                    scene.q();
                    scene.p();
                    scene.R();
                    scene.Q();
                    scene.O();
                    scene.N();
                    scene.r();
                    scene.V();
                    System.gc();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Release all textures of a map's tilesets
     * @param map The map
     */
    public static void releaseMapTextures(final n map) {
        // Static and independent of the singleton. A map with no tilesets does nothing, while a
        // null map or null map.e throws NullPointerException.
        for (m tileSet : map.e) {
            // Each tileset's d gets g() once, in the iteration order of map.e.
            tileSet.d.g();
        }
    }

    /**
     * Returns the singleton
     * @return GameState
     */
    public static GameState getInstance() {
        // Every caller on every thread receives this same object.
        return instance;
    }

    /**
     * Writes into the singleton rather than creating a new one. Calling it again replaces the
     * engine, activity, camera and vbo manager for every holder of getInstance.
     */
    public static void setup(final org.andengine.b.a_2 engine, final com.dorlalor.world.adventure.GameActivity act,
                             final org.andengine.b.a.a_2 cam, final e vbo) {
        getInstance().engine = engine;
        getInstance().activity = act;
        getInstance().camera = cam;
        getInstance().vboManager = vbo;
    }

    /**
     * Replaces the current level scene, and null is stored as given.
     */
    public static void setLevelScene(final LevelScene levelScene) {
        // The previous levelScene is only dropped from this field; nothing here runs disposeScene
        // on it.
        getInstance().levelScene = levelScene;
    }

    /**
     * Wraps a physics world in a Runnable, so its teardown can be handed to whatever thread or
     * queue the caller chooses.
     */
    public static final class PhysicsCleanup implements Runnable {
        final GameState gameState;
        final org.andengine.d.a.a.e physicsWorld;
        public PhysicsCleanup(final GameState gameState, final org.andengine.d.a.a.e physicsWorld) {
            this.gameState = gameState;
            this.physicsWorld = physicsWorld;
        }

        @Override
        public void run() {
            // Each body from physicsWorld.e() is passed to physicsWorld.a(body) inside its own
            // try. One failing body does not stop the others, and those failures are dropped.
            for (Iterator<Body> iterator = physicsWorld.e(); iterator.hasNext();)
                {
                    Body body = iterator.next();
                    try {
                        physicsWorld.a(body);
                    } catch (Exception e) {
                    }
                }
            // These four calls and the gc are outside any try, so an exception here ends run() and
            // propagates to whatever is running it.
            physicsWorld.c();
            physicsWorld.b();
            physicsWorld.a_();
            physicsWorld.d();
            System.gc();
        }
    }
}
