package com.dorlalor.world.adventure.level2;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.level.LevelCompleteScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.GameState$1;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.player.BumpableBlock;
import com.dorlalor.world.adventure.player.PlayerEntity;

import java.util.ArrayList;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The playable level. It owns the physics world, the player, the layers that spawned items go
 * on, the score and coin counters with their display on the HUD, the music now playing and the
 * flags the level's objects read through GameState.profile.
 */
public class LevelScene extends BaseScene {

    /** Downward pull of the physics world, in metres per second squared (y points up). */
    private static final float GRAVITY = -30f;

    /** Where the player stands until the map gives its start. */
    private static final float PLAYER_START_X = 200f;
    private static final float PLAYER_START_Y = 300f;

    /** The static box left above a broken block: category 32, which the player's mask (1995) leaves out. */
    public static final FixtureDef obstacleFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 32, (short) -1);

    /** The kinematic enemy shots: sensors in category 64 that meet the player (category 2). */
    public static final FixtureDef defaultFixture = PhysicsFactory.createFixtureDef(1f, 0f, 0f, true, (short) 64, (short) 2);

    // Set in onCreateScene, which BaseScene's constructor calls before this class's field
    // initializers run, so these fields have none.
    public PhysicsWorld physicsWorld;
    public org.andengine.c.a_2 backgroundLayer;
    public org.andengine.c.a_2 pickupLayer;

    /** The level number, 1-based. */
    public final int levelIndex;
    /** The GameState singleton: the level's sounds and texture regions. */
    public final GameState resources = GameState.getInstance();
    public final org.andengine.opengl.d.e vertexBuffer = GameState.getInstance().vboManager;
    /** The level camera, for the off-screen tests of blocks and enemies. */
    public final org.andengine.b.a.a_2 sceneTag = GameState.getInstance().camera;

    public PlayerEntity player;
    /** The player's live shots. */
    public final ArrayList<Projectile> projectiles = new ArrayList<Projectile>();
    /** The loaded map, whose tilesets dispose releases. */
    public org.andengine.d.b.n map;
    /** Tile occupancy, [row][column]; null where a cell is empty. */
    public org.andengine.c.b_2[][] tileGrid;
    /** World theme: 0 and 2 pick the sub-area music. */
    public int worldType = 0;
    /** Where the balloon ride sets the player down: body x, then the camera's x and y. */
    public float respawnX, respawnY, respawnDelay;

    public int score = 0;
    /** The running coin balance (the "coinsCollectedGP" total). */
    public int coinsCollected;
    /** The balance the store hands back before syncCoins. */
    public int coins;
    public int enemyCount = 0;
    public int stompCount = 0;
    /** The level's maximum score, for the star rating. */
    public int bonusPoints = 0;
    public int bonusStars = 0;
    public int timeBonus = 0;
    /** Hidden blocks found. */
    public int extraBonus = 0;
    public int bulletCount;

    /** The track now playing. */
    public org.andengine.a.b.a_2 currentMusic;
    /** The level's own track. */
    public org.andengine.a.b.a_2 overlay;

    /** The results overlay shown when the level is finished. */
    public final LevelCompleteScene bonusScreen;

    public boolean paused = false;
    /** Set when the countdown has slid away. */
    public boolean started = false;
    public boolean active = false;
    public boolean inputLocked = false;
    /** A block may be bumped; a block clears it for its bump. */
    public boolean bumpEnabled = true;
    public boolean clankEnabled = true;
    public boolean levelComplete = false;
    public boolean levelFinished = false;

    private final org.andengine.b.a.a.a_2 hud;
    private final org.andengine.c.f.b_2 scoreText;
    private final org.andengine.c.f.b_2 coinText;

    public LevelScene(final int levelIndex) {
        super();
        this.levelIndex = levelIndex;
        GameState.setProfile(this);

        coinsCollected = activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0);
        coins = coinsCollected;
        bulletCount = activity.getSharedPreferences("levels", 0).getInt("bullets", 0);

        overlay = gameState.musicTrackA;
        currentMusic = overlay;

        hud = new org.andengine.b.a.a.a_2();
        scoreText = new org.andengine.c.f.b_2(200, 670, gameState.textureAtlas, "00000000000000000000", vertexBuffer);
        coinText = new org.andengine.c.f.b_2(1000, 670, gameState.textureAtlas, "00000000000000000000", vertexBuffer);
        hud.c(scoreText);
        hud.c(coinText);
        camera.a(hud);
        addScore(0);
        refreshCoins();

        bonusScreen = new LevelCompleteScene(vertexBuffer);

        buildPlayer(PLAYER_START_X, PLAYER_START_Y);
        active = true;
    }

    @Override
    public void onCreateScene() {
        physicsWorld = new PhysicsWorld(new Vector2(0, GRAVITY), false);
        a(physicsWorld);

        backgroundLayer = new org.andengine.c.a_2();
        backgroundLayer.b(false);
        c(backgroundLayer);

        pickupLayer = new org.andengine.c.a_2();
        c(pickupLayer);
    }

    private void buildPlayer(final float x, final float y) {
        final FixtureDef bodyDef = PhysicsFactory.createFixtureDef(1f, 0f, 1f, false, (short) 2, (short) 1995);
        final FixtureDef lineDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 1024, (short) 2);
        final FixtureDef footDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true, (short) 2, (short) 1995);
        player = new PlayerEntity(x, y, vertexBuffer, camera, physicsWorld, bodyDef, lineDef, footDef, 0) {
            @Override
            public void onOutOfBounds() {
            }
        };
        c(player);
    }

    /** Adds points and shows the new score. */
    public void addScore(final int points) {
        score += points;
        scoreText.a(activity.getString(R.string.score) + " " + score);
    }

    /** Shows coinsCollected. */
    public void refreshCoins() {
        coinText.a(activity.getString(R.string.coins) + " " + coinsCollected);
    }

    /** Takes the balance the store left in coins. */
    public void syncCoins() {
        coinsCollected = coins;
    }

    /** Redraws the HUD after the store. */
    public void refresh() {
        refreshCoins();
    }

    /** Puts a spawned item on the pickup layer. */
    public void addEntity(final org.andengine.c.b_2 entity) {
        pickupLayer.c(entity);
    }

    /** A spawned mushroom moves and is collected by itself once added, so nothing more is kept. */
    public void registerMushroom() {
    }

    /** Empties the grid cells that hold the block when it is no longer there. */
    public void updateTileBlocks(final BumpableBlock block, final boolean present) {
        if (present || tileGrid == null) {
            return;
        }
        for (int row = 0; row < tileGrid.length; row++) {
            for (int column = 0; column < tileGrid[row].length; column++) {
                if (tileGrid[row][column] == block) {
                    tileGrid[row][column] = null;
                }
            }
        }
    }

    public void startTransition() {
    }

    public void setPlayerDead() {
    }

    /** The exit door was passed: the results are shown and saved by the level-complete overlay. */
    public void saveProgress() {
        levelFinished = true;
        if (currentMusic != null) {
            currentMusic.f();
        }
        final SharedPreferences prefs = activity.getSharedPreferences("levels", 0);
        prefs.edit().putInt("bullets", bulletCount).commit();
        bonusScreen.onLevelFinished(this, camera, levelIndex, score, bonusPoints, coinsCollected, enemyCount, stompCount, extraBonus);
    }

    /** Tears the level down: music off, the physics clean-up posted, the map's tilesets released. */
    public void dispose() {
        started = false;
        active = false;
        if (currentMusic != null) {
            currentMusic.f();
        }
        engine.a(new GameState$1(gameState, physicsWorld));
        if (map != null) {
            GameState.releaseBundleTextures(map);
        }
    }

    /** The back key pauses the level. */
    @Override
    public void onLoad() {
        if (paused) {
            return;
        }
        paused = true;
        if (currentMusic != null) {
            currentMusic.f();
        }
        a(new PauseScene(camera, gameState, vertexBuffer, this, engine, levelIndex, currentMusic), false, true, true);
    }

    /** Clearing the child scene (the pause overlay closing) resumes the level. */
    @Override
    public void p() {
        super.p();
        paused = false;
    }

    @Override
    public void resetWorld() {
    }

    @Override
    public int getSceneType() {
        return LevelLoader.SceneType.LEVEL;
    }

    @Override
    public boolean onKeyEvent(final int pKeyCode, final KeyEvent pKeyEvent) {
        return false;
    }

    /**
     * Where the player stands from an enemy: 1 to its right, 2 newly to its left, 3 still to its
     * left (flag already set). With track false the flag is kept.
     */
    public static int resolveState(final LevelScene scene, final PlayerEntity player, final org.andengine.c.a_2 entity,
                                   final boolean flag, final boolean track) {
        if (!track || player == null) {
            return flag ? 3 : 1;
        }
        if (player.z() >= entity.z()) {
            return 1;
        }
        return flag ? 3 : 2;
    }

    public static void playPickupSound() {
        if (GameState.getInstance().pickupSound != null) {
            GameState.getInstance().pickupSound.play();
        }
    }

    public static void spawnHitReward(final LevelScene level, final float x, final float y, final int tier) {
    }
}
