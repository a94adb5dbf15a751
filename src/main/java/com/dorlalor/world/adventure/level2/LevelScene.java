/*
 * The playable level. Its constructor first runs onCreateScene (through BaseScene), which makes
 * the physics world and the three layers. It then reads the saved coins and bullets and builds the
 * HUD texts and cover. Next it builds the player with a contact listener that tracks the foot on
 * the ground. The map follows: tiles become sprites plus static ground runs, and objects become
 * the start, exits, blocks, hazards and enemies. Last come the controls, a per-frame check of
 * exits and shots, and the countdown. Enemies call resolveState each frame to settle stomps and
 * hurts. Pause, failure, the exit door and dispose each stop the current music and hide the
 * controls.
 */
package com.dorlalor.world.adventure.level2;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.enemy.Enemy;
import com.dorlalor.world.adventure.level.LevelCompleteScene;
import com.dorlalor.world.adventure.level.ParallaxBackground;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.player.BumpableBlock;
import com.dorlalor.world.adventure.player.DoorExitCallback;
import com.dorlalor.world.adventure.player.LevelExitCallback;
import com.dorlalor.world.adventure.player.LevelPlayer;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.player.StompRespawnCallback;

import java.util.ArrayList;

import org.andengine.d.b.TMXLayer;
import org.andengine.d.b.TMXLoader;
import org.andengine.d.b.TMXObjectGroup;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The playable level. It owns the physics world, the player, the layers that spawned items go
 * on, the score and coin counters with their display on the HUD, the music now playing and the
 * flags the level's objects read through GameState.levelScene.
 */
public class LevelScene extends BaseScene {

    /** Downward pull of the physics world, in metres per second squared (y points up). */
    private static final float GRAVITY = -30f;

    /** Where the player stands until the map gives its start. */
    private static final float PLAYER_START_X = 200f;
    /**
     * Used only for buildPlayer; a "start" object in the map then moves both the body and the
     * sprite.
     */
    private static final float PLAYER_START_Y = 300f;

    /** Where the on-screen controls go while they are off: the countdown, the pause, the end screens. */
    private static final float CONTROLS_HIDDEN_Y = -1000f;

    /** The on-screen controls. */
    private static final int LEFT = 0, RIGHT = 1, JUMP = 2, PAUSE = 3, FIRE = 4, CROUCH = 5;

    /** How fast the player's shots fly, in metres per second. */
    private static final float SHOT_SPEED = 16f;

    /** The static box left above a broken block: category 32, which the player's mask (1995) leaves out. */
    public static final FixtureDef obstacleFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 32, (short) -1);

    /** The blocks and falling platforms: solid like the ground (category 1). */
    public static final FixtureDef blockFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 0f, false, (short) 1, (short) -1);

    /** The kinematic enemy shots: sensors in category 64 that meet the player (category 2). */
    public static final FixtureDef enemyShotFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 0f, true, (short) 64, (short) 2);

    /** The player's shots: sensors that meet no body; what they overlap takes the hit. */
    private static final FixtureDef shotFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true, (short) 64, (short) 0);

    // Set in onCreateScene, which BaseScene's constructor calls before this class's field
    // initializers run, so these fields have none.
    public PhysicsWorld physicsWorld;
    /** The level's own background, scrolling slower than the camera. */
    public ParallaxBackground parallax;
    public org.andengine.c.a_2 backgroundLayer;
    /** The map's tiles and the exit door. */
    private org.andengine.c.a_2 tileLayer;
    public org.andengine.c.a_2 pickupLayer;

    /** The level number, 1-based. */
    public final int levelIndex;
    /** The GameState singleton: the level's sounds and texture regions. */
    public final GameState resources = GameState.getInstance();
    /**
     * Field initializers run after super() returns, that is after onCreateScene, so onCreateScene
     * cannot read resources, vertexBuffer or levelCamera and uses BaseScene's vboManager instead.
     */
    public final org.andengine.opengl.d.e vertexBuffer = GameState.getInstance().vboManager;
    /** The level camera, for the off-screen tests of blocks and enemies. */
    public final org.andengine.b.a.a_2 levelCamera = GameState.getInstance().camera;

    public PlayerEntity player;
    /** The player's live shots. */
    public final ArrayList<Projectile> projectiles = new ArrayList<Projectile>();
    /** The loaded map, whose tilesets dispose releases. */
    public org.andengine.d.b.n map;
    /** Tile occupancy, [row][column]; null where a cell is empty. */
    public org.andengine.c.b_2[][] tileGrid;
    /** World theme: 0 and 2 pick the sub-area music. */
    public int worldType = 0;
    /** Where the balloon ride sets the player down: body x, then the camera's bounds there, left (less 64) and right. */
    public float warpX, warpCameraX, warpCameraY;
    /** Where the player starts, and the right end of the main area (sub-areas lie beyond it). */
    public float startX, areaEnd;
    /** The exits the player walks into (the door, pipes into and out of sub-areas), and their map objects. */
    private final ArrayList<org.andengine.c.b.b> exitZones = new ArrayList<org.andengine.c.b.b>();
    private final ArrayList<org.andengine.d.b.d> exitObjects = new ArrayList<org.andengine.d.b.d>();

    /**
     * Changed only through addScore, which also redraws it.
     */
    public int score = 0;
    /** The running coin balance (the "coinsCollectedGP" total). */
    public int coinsCollected;
    /** The balance the store hands back before syncCoins. */
    public int coins;
    public int enemyCount = 0;
    public int blocksDestroyed = 0;
    /** The level's maximum score, for the star rating. */
    public int maxScore = 0;
    /** Hidden blocks found. */
    public int hiddenBlocksFound = 0;
    /**
     * Read from the "levels" preferences under "bullets", and written back there in saveProgress.
     */
    public int bulletCount;

    /** The track now playing. */
    public org.andengine.a.b.a_2 currentMusic;

    /** The results overlay shown when the level is finished. */
    public final LevelCompleteScene bonusScreen;

    /**
     * Set by onBackKeyPressed and cleared in p(), when the pause overlay goes.
     */
    public boolean paused = false;
    /** Set when the countdown has slid away. */
    public boolean started = false;
    public boolean inputLocked = false;
    /** A block may be bumped; a block clears it for its bump. */
    public boolean bumpEnabled = true;
    public boolean clankEnabled = true;
    public boolean levelComplete = false;
    public boolean levelFinished = false;

    /**
     * The HUD holds the score and coin texts, the cover and the controls layer.
     */
    private final org.andengine.b.a.a.a_2 hud;
    private final org.andengine.c.f.b_2 scoreText;
    private final org.andengine.c.f.b_2 coinText;
    /** Covers the view while a teleport happens behind it. */
    private final org.andengine.c.b.b cover;

    public LevelScene(final int levelIndex) {
        super();
        this.levelIndex = levelIndex;
        // Registered before loadMap so that the objects built from the map can already reach this
        // level through GameState.
        GameState.setLevelScene(this);

        // A missing key gives 0, and coins starts equal to this balance.
        coinsCollected = activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0);
        coins = coinsCollected;
        bulletCount = activity.getSharedPreferences("levels", 0).getInt("bullets", 0);

        // The countdown at the end of the constructor is given this track.
        currentMusic = gameState.levelMusic;

        hud = new org.andengine.b.a.a.a_2();
        // The twenty-zero text is replaced straight away by addScore(0) and refreshCoins() below.
        scoreText = new org.andengine.c.f.b_2(200, 670, gameState.font, "00000000000000000000", vertexBuffer);
        coinText = new org.andengine.c.f.b_2(1000, 670, gameState.font, "00000000000000000000", vertexBuffer);
        hud.c(scoreText);
        hud.c(coinText);
        cover = new org.andengine.c.b.b(camera.i() / 2, camera.j() / 2, camera.i(), camera.j(), vertexBuffer);
        cover.a(org.andengine.g.a.c.a_2.b_3);
        cover.h(0f);
        hud.c(cover);
        camera.a(hud);
        // Adding 0 changes nothing and only writes the real text.
        addScore(0);
        refreshCoins();

        bonusScreen = new LevelCompleteScene(vertexBuffer);

        // The player must exist before loadMap: a "start" object moves player.body, and falling
        // hazards and enemies are handed level.player. The physics world already exists from
        // onCreateScene.
        buildPlayer(PLAYER_START_X, PLAYER_START_Y);
        loadMap();
        buildControls();
        // Runs every frame: exits first, then shots.
        a(new org.andengine.b.b.c() {
            @Override
            public void a_(final float pSecondsElapsed) {
                checkExits();
                checkShots();
            }

            @Override
            public void a_() {
            }
        });
        // The controls show once the countdown is over (ScoreBoard.CountdownEnd).
        camera.o.c(CONTROLS_HIDDEN_Y);
        gameState.countdownScene.start(this, currentMusic);
    }

    @Override
    public void onCreateScene() {
        // The second argument of AndEngine's PhysicsWorld is allowSleep; false keeps every body
        // awake.
        physicsWorld = new PhysicsWorld(new Vector2(0, GRAVITY), false);
        a(physicsWorld);

        parallax = new ParallaxBackground(camera, 0);
        // The single cloud layer is given a factor of 1.
        parallax.addLayer(new ParallaxBackground.ParallaxLayer(1f, new org.andengine.c.e.e(0, 0, gameState.cloudRegion, vboManager)));
        c(parallax);

        // The layers go on in the order background, tiles, pickups; the player and the shots are
        // attached later, straight onto the scene.
        backgroundLayer = new org.andengine.c.a_2();
        backgroundLayer.b(false);
        c(backgroundLayer);

        tileLayer = new org.andengine.c.a_2();
        c(tileLayer);

        pickupLayer = new org.andengine.c.a_2();
        c(pickupLayer);
    }

    private void buildPlayer(final float x, final float y) {
        // The player's body is category 2 with mask 1995, which holds bits 1, 8 and 1024, so it
        // meets the ground, enemies and the line.
        final FixtureDef bodyDef = PhysicsFactory.createFixtureDef(1f, 0f, 1f, false, (short) 2, (short) 1995);
        // The line fixture is category 1024 and meets only category 2, so it meets the player's
        // body and foot.
        final FixtureDef lineDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 1024, (short) 2);
        // The foot is a sensor with the body's category and mask, so it also meets the line;
        // isFootOnGround filters that contact out.
        final FixtureDef footDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true, (short) 2, (short) 1995);
        player = new LevelPlayer(this, x, y, vertexBuffer, camera, physicsWorld, bodyDef, lineDef, footDef);
        c(player);
        // The foot sensor grounds the player while it touches anything solid but the camera's line;
        // any of its contacts ending (a stomped enemy's, a sensor by then) may leave it in the air.
        physicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(final Contact contact) {
                // A new foot contact only ever grounds the player; leaving the ground is decided
                // in endContact.
                if (isFootOnGround(contact)) {
                    player.markGrounded();
                }
            }

            @Override
            public void endContact(final Contact contact) {
                // The ending contact counts only if it involves the foot, and it leaves the player
                // airborne only when no other foot contact still touches solid ground.
                if (underFoot(contact) != null && !footStaysOnGround(contact)) {
                    player.markAirborne();
                }
            }

            @Override
            public void preSolve(final Contact contact, final Manifold oldManifold) {
            }

            @Override
            public void postSolve(final Contact contact, final ContactImpulse impulse) {
            }
        });
    }

    /**
     * Whether the foot touches ground through another contact than the one ending, asked of the
     * world's contacts: a body's type change drops its contacts without an endContact.
     */
    private boolean footStaysOnGround(final Contact ending) {
        // This walks every contact in the world on each foot endContact, so its cost grows with
        // the number of contacts.
        for (final Contact contact : physicsWorld.getWorld().getContactList()) {
            if (contact.isTouching() && isFootOnGround(contact)
                    && (contact.getFixtureA() != ending.getFixtureA() || contact.getFixtureB() != ending.getFixtureB())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the player's foot touches the body now, from the world's contacts (a stomped enemy
     * has turned into a sensor, which no longer grounds the player).
     */
    private boolean isUnderFoot(final com.badlogic.gdx.physics.box2d.Body body) {
        // The same scan as footStaysOnGround, matched on the other fixture's body; a contact that
        // is not touching does not count.
        for (final Contact contact : physicsWorld.getWorld().getContactList()) {
            final Fixture other = underFoot(contact);
            if (other != null && other.getBody() == body && contact.isTouching()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the contact is the foot's on something solid but the camera's line. */
    private static boolean isFootOnGround(final Contact contact) {
        final Fixture other = underFoot(contact);
        // The literal comes first in equals, so a body with null user data simply is not the line.
        return other != null && !other.isSensor() && !"line".equals(other.getBody().getUserData());
    }

    /** The fixture the player's foot meets in the contact, or null. */
    private static Fixture underFoot(final Contact contact) {
        final Fixture a = contact.getFixtureA();
        final Fixture b = contact.getFixtureB();
        // When fixture A is the foot the result is B, and the other way round; with no foot, null.
        return "foot".equals(a.getUserData()) ? b : "foot".equals(b.getUserData()) ? a : null;
    }

    /**
     * Loads the level's map (assets/level{n}.tmx) and builds its tiles and objects. The map's
     * properties, read in this order: world type, maximum score, right end of the main area.
     */
    private void loadMap() {
        // levelIndex 3 loads assets/level3.tmx.
        map = new TMXLoader(activity.getAssets()).loadFromAsset("level" + levelIndex + ".tmx");
        final org.andengine.d.b.i<org.andengine.d.b.g> properties = map.getProperties();
        // Properties are taken by index, so the map must list them in this order; parseInt and
        // parseFloat throw on a missing or malformed value.
        worldType = Integer.parseInt(properties.get(0).b);
        maxScore = Integer.parseInt(properties.get(1).b);
        areaEnd = Float.parseFloat(properties.get(2).b);
        // For example, 22 rows of 32-pixel tiles give a height of 704.
        final float mapHeight = map.getTileRows() * map.getTileHeight();
        buildTiles(mapHeight);
        // Objects are placed y down from the map's top, as Tiled writes them.
        for (final TMXObjectGroup group : map.getTMXObjectGroups()) {
            for (final org.andengine.d.b.d object : group.getObjects()) {
                // With 32-pixel tiles and mapHeight 704, an object at x 160, y 100, 64 by 64 gets
                // centre (192, 704 - 100 - 32 = 572), row (100 + 64) / 32 - 1 = 4 and column 5.
                buildObject(object, object.getX() + object.getWidth() / 2, mapHeight - object.getY() - object.getHeight() / 2,
                        (int) ((object.getY() + object.getHeight()) / map.getTileHeight()) - 1, (int) (object.getX() / map.getTileWidth()));
            }
        }
        camera.a(0, areaEnd, mapHeight);
    }

    /**
     * A tile sprite for each tile of the map, held in tileGrid, and one static box body for each
     * run of tiles in a row.
     */
    private void buildTiles(final float mapHeight) {
        final int rows = map.getTileRows();
        final int columns = map.getTileColumns();
        final float tileWidth = map.getTileWidth();
        final float tileHeight = map.getTileHeight();
        // One region per tileset: its columns and rows are the image's b() and c() divided by the
        // tile width and height, cut down to int.
        final org.andengine.opengl.c.c.c[] regions = new org.andengine.opengl.c.c.c[map.e.size()];
        for (int i = 0; i < regions.length; i++) {
            final org.andengine.d.b.m tileSet = map.e.get(i);
            final org.andengine.opengl.c.c.c image = new org.andengine.opengl.c.c.c(activity, tileSet.getImageSource(), 1, 1);
            regions[i] = new org.andengine.opengl.c.c.c(tileSet.getTileWidth(), tileSet.getTileHeight(),
                    (int) (image.b() / tileSet.getTileWidth()), (int) (image.c() / tileSet.getTileHeight()));
        }
        final FixtureDef groundDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 1, (short) -1);
        tileGrid = new org.andengine.c.b_2[rows][columns];
        // Each layer makes its own bodies and writes the grid, so with several layers a cell holds
        // the last layer's tile.
        for (final TMXLayer layer : map.getTMXLayers()) {
            for (int row = 0; row < rows; row++) {
                // The row's centre, counted up from the bottom: row 0 of a 704-high map with
                // 32-pixel tiles sits at 688.
                final float y = mapHeight - row * tileHeight - tileHeight / 2;
                int runStart = -1;
                for (int column = 0; column <= columns; column++) {
                    // The loop goes one column past the edge with gid 0, so a run reaching the
                    // right edge is closed and still gets its body.
                    final int gid = column < columns ? layer.getGID(column, row) : 0;
                    if (gid != 0) {
                        // the tile set holding gid is the last one starting at or before it
                        int set = regions.length - 1;
                        while (map.e.get(set).getFirstGID() > gid) {
                            set--;
                        }
                        final org.andengine.c.e.f tile = new org.andengine.c.e.f(column * tileWidth + tileWidth / 2, y, regions[set], vertexBuffer);
                        // aM gets the gid's offset within its set, for example 70 - 65 = 5.
                        tile.aM = gid - map.e.get(set).getFirstGID();
                        tileLayer.c(tile);
                        tileGrid[row][column] = tile;
                        if (runStart < 0) {
                            runStart = column;
                        }
                    } else if (runStart >= 0) {
                        // A run from column 3 that ends at empty column 6 gets a box centred at (3
                        // + 6) × 32 / 2 = 144 and 96 wide, covering columns 3 to 5.
                        PhysicsFactory.createBoxBody(physicsWorld, (runStart + column) * tileWidth / 2, y, (column - runStart) * tileWidth,
                                tileHeight, BodyDef.BodyType.StaticBody, groundDef).setUserData("ground");
                        runStart = -1;
                    }
                }
            }
        }
    }

    /**
     * Builds one object of the map, at its centre x, y (y up) and the map cell (row counted from
     * the top) of its bottom-left tile. The maps hold these types; properties are read by
     * position, in the order given:
     * <ul>
     * <li>start: the player's start; exit: the exit door;</li>
     * <li>pipe (cameraX, cameraY, bodyX): the top of a pipe into a sub-area (StompRespawnCallback);
     * pipeExit (x, y, cameraY): the way back out of it (LevelExitCallback);</li>
     * <li>warp (cameraX, cameraY): where the balloon sets the player down, x being the object's
     * (PlayerEntity.enterWarp);</li>
     * <li>question (tier, then the contents by name: coin, star, diamond, mush or baloon; a plain
     * block has none); item (the contents, named the same); falling: a falling platform;</li>
     * <li>the enemies bullet, fallingBlock, flipper, hover, jumper, mover, patrol, roller, runner,
     * sliding, walker, dash, runnerEnemy, swarm, turret, shooter (aimed: true or false), thwomp
     * (shaded: true or false) and boss (variant 1 to 8, world): LevelEnemies builds them.</li>
     * </ul>
     */
    private void buildObject(final org.andengine.d.b.d object, final float x, final float y, final int row, final int column) {
        final org.andengine.d.b.i<org.andengine.d.b.g> properties = object.e;
        switch (object.getType()) {
            case "start":
                startX = x;
                // Pixels are divided by 32 to give metres, and player.b(x, y) moves the sprite to
                // the same place.
                player.body.setTransform(x / 32, y / 32, 0);
                player.b(x, y);
                break;
            case "exit":
                // The door is both a sprite on the tile layer and an exit zone.
                tileLayer.c(new org.andengine.c.e.e(x, y, gameState.doorRegion, vertexBuffer));
                addExit(object, x, y);
                break;
            case "pipe":
            case "pipeExit":
                addExit(object, x, y);
                break;
            case "warp":
                warpX = x;
                warpCameraX = Float.parseFloat(properties.get(0).b);
                warpCameraY = Float.parseFloat(properties.get(1).b);
                break;
            case "question":
            case "item":
                buildBlock(object, x, y, row, column);
                break;
            case "falling":
                // Falling platforms are given a static body, blockFixtureDef, the player and 0.
                tileLayer.c(new FallingHazard(this, x, y, gameState.platformRegion, vertexBuffer, physicsWorld, BodyDef.BodyType.StaticBody,
                        blockFixtureDef, camera, player, 0));
                break;
            default:
                // Every other type goes to LevelEnemies, which drops any type it does not know.
                LevelEnemies.build(this, object, x, y);
                break;
        }
    }

    /** A question or item block, held in the grid's 2x2 cells it covers (a broken block empties them). */
    private void buildBlock(final org.andengine.d.b.d object, final float x, final float y, final int row, final int column) {
        final BumpableBlock block;
        if (object.getType().equals("question")) {
            block = new QuestionBlock(this, x, y, gameState.blockRegion, vertexBuffer, physicsWorld, blockFixtureDef, object, row, column);
            block.tier = Integer.parseInt(object.e.get(0).b);
            // Tier 2, for example, gives a tile index of 6.
            block.tileIndex = block.tier * 3;
        } else {
            block = new ItemPickup(this, x, y, gameState.blockRegion, vertexBuffer, physicsWorld, blockFixtureDef, object, row, column);
        }
        tileLayer.c(block);
        // Rows count from the top, so row - 1 is the cell above; the block fills its own cell, the
        // one to its right and the two above them.
        tileGrid[row][column] = tileGrid[row][column + 1] = tileGrid[row - 1][column] = tileGrid[row - 1][column + 1] = block;
    }

    private void addExit(final org.andengine.d.b.d object, final float x, final float y) {
        // The zone is built from the object's centre and its width and height.
        exitZones.add(new org.andengine.c.b.b(x, y, object.getWidth(), object.getHeight(), vertexBuffer));
        exitObjects.add(object);
    }

    /** Each frame: the player walks into an exit, or stands on top of a pipe. */
    private void checkExits() {
        // enterExit sets locked, so an exit fires once and no other is checked until the player is
        // unlocked.
        if (player.locked || player.respawning || player.dead) {
            return;
        }
        for (int i = 0; i < exitZones.size(); i++) {
            final org.andengine.d.b.d object = exitObjects.get(i);
            // A pipe also needs the player standing (groundContacts > 0); the door and pipeExit
            // need only the overlap. Only the first exit found is taken.
            if (player.collidesWith(exitZones.get(i)) && (player.groundContacts > 0 || !object.getType().equals("pipe"))) {
                enterExit(object);
                return;
            }
        }
    }

    /** Each frame: a shot that has hit or has left the view leaves the list and the scene, with its body. */
    private void checkShots() {
        // Walking backwards lets remove(i) run without skipping the next shot.
        for (int i = projectiles.size() - 1; i >= 0; i--) {
            final Projectile shot = projectiles.get(i);
            // An inactive hitbox is how a hit shot is marked.
            if (!shot.hitbox.isActive() || shot.a(camera)) {
                projectiles.remove(i);
                shot.N();
                physicsWorld.a(shot.hitbox);
            }
        }
    }

    /**
     * The exit takes the player over: stopped, locked and kinematic while a modifier moves it,
     * whose listener is the exit's callback. The door's ends in saveProgress.
     */
    private void enterExit(final org.andengine.d.b.d object) {
        final org.andengine.d.b.i<org.andengine.d.b.g> properties = object.e;
        player.stopMovement();
        player.locked = true;
        // A kinematic body ignores gravity and contacts pushing it, so the modifier's move is not
        // fought by the physics.
        player.body.setType(BodyDef.BodyType.KinematicBody);
        player.body.setLinearVelocity(0, 0);
        if (object.getType().equals("exit")) {
            // The walk out through the door moves the sprite alone: the body stays behind.
            physicsWorld.unregisterPhysicsConnector(player.physicsConnector);
            camera.o.c(CONTROLS_HIDDEN_Y);
            player.a(new org.andengine.c.a.c(0.5f, new DoorExitCallback(player, this)));
        } else if (object.getType().equals("pipe")) {
            // down into the pipe
            player.a(new org.andengine.c.a.l(1f, player.A(), player.A() - player.D(), new StompRespawnCallback(player, this,
                    Float.parseFloat(properties.get(0).b), Float.parseFloat(properties.get(1).b), Float.parseFloat(properties.get(2).b))));
        } else {
            // sideways into the pipe
            player.a(new org.andengine.c.a.k(0.5f, player.z(), player.z() + player.B() / 2, new LevelExitCallback(player,
                    Float.parseFloat(properties.get(0).b), Float.parseFloat(properties.get(1).b), Float.parseFloat(properties.get(2).b), this)));
        }
    }

    /**
     * The on-screen controls, on the camera's controls layer in the HUD: left, right, jump and fire
     * act when pressed, pause when let go; crouch holds while pressed.
     */
    private void buildControls() {
        final org.andengine.c.a_2 controls = camera.o;
        controls.N();
        controls.O();
        hud.c(controls);
        hud.aE = true;
        // The movement and action buttons run along y 100; pause stands apart at x 600, y 640.
        final ControlButton[] buttons = {
                new ControlButton(100, 100, gameState.leftRegion, LEFT),
                new ControlButton(260, 100, gameState.rightRegion, RIGHT),
                new ControlButton(420, 100, gameState.crouchButtonRegion, CROUCH),
                new ControlButton(940, 100, gameState.attackButtonRegion, FIRE),
                new ControlButton(1100, 100, gameState.jumpButtonRegion, JUMP),
                new ControlButton(600, 640, gameState.pauseIconRegion, PAUSE)};
        for (final ControlButton button : buttons) {
            controls.c(button);
            hud.a(button);
        }
    }

    /** An on-screen control: it acts on press and on release. */
    private final class ControlButton extends org.andengine.c.e.c {
        private final int control;

        ControlButton(final float x, final float y, final org.andengine.opengl.c.c.c region, final int control) {
            super(x, y, region, vertexBuffer);
            this.control = control;
        }

        @Override
        public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            if (pSceneTouchEvent.e()) {
                press(control);
            } else if (pSceneTouchEvent.f()) {
                release(control);
            }
            // Every touch is claimed, even one that is neither a press nor a release.
            return true;
        }
    }

    /** Left, right, jump, fire and crouch act unless the player is locked (an exit, a transformation, the hurt blink). */
    private void press(final int control) {
        if (player.locked) {
            return;
        }
        if (control == LEFT || control == RIGHT) {
            // True moves right and false moves left.
            player.startMoving(control == RIGHT);
            player.updateAnimation();
        } else if (control == JUMP && player.groundContacts > 0) {
            player.fall();
        } else if (control == FIRE) {
            fire();
        } else if (control == CROUCH) {
            player.crouching = true;
            player.updateAnimation();
        }
    }

    private void release(final int control) {
        // Release does not check locked, so letting go always clears crouching or stops movement,
        // even if the player was locked mid-press.
        if (control == PAUSE) {
            onBackKeyPressed();
        } else if (control == CROUCH) {
            player.crouching = false;
            player.updateAnimation();
        } else if (control == LEFT || control == RIGHT) {
            player.stopMovement();
        }
    }

    /** One shot from the player, flying straight across the way it faces. */
    private void fire() {
        // A radius-8 kinematic circle at the player's position with shotFixtureDef, whose sign of
        // speed depends on player.Y().
        final Projectile shot = new Projectile(player.z(), player.A(), gameState.shotRegion, vertexBuffer,
                PhysicsFactory.createCircleBody(physicsWorld, player.z(), player.A(), 8, BodyDef.BodyType.KinematicBody, shotFixtureDef));
        shot.hitbox.setLinearVelocity(player.Y() ? -SHOT_SPEED : SHOT_SPEED, 0);
        physicsWorld.a(new org.andengine.d.a.a.b(shot, shot.hitbox, true, false));
        projectiles.add(shot);
        c(shot);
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
        // refresh shows coinsCollected, so syncCoins has to come first or the HUD keeps the old
        // balance.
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
        // A block still present leaves the grid alone; otherwise the whole grid is scanned and all
        // its cells are cleared.
        if (present) {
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

    /** Hides a teleport: a black cover fades over the view and away again. */
    public void startTransition() {
        cover.a(new org.andengine.c.a.p(new org.andengine.c.a.a_2(0.3f, 0f, 1f), new org.andengine.c.a.a_2(0.3f, 1f, 0f)));
    }

    /**
     * Called by the pipe callbacks once the player is placed, just before they unlock it. The
     * cover of startTransition has faded away by itself, so nothing is left to do.
     */
    public void onPipeTransitionDone() {
    }

    /** The last life is lost: the level-failed menu opens over the level. */
    public void levelFailed() {
        // gameOver is set before anything else, ahead of the sound and the menu.
        gameState.gameOver = true;
        if (currentMusic != null) {
            currentMusic.f();
        }
        if (gameState.failSound != null) {
            gameState.failSound.e();
        }
        camera.o.c(CONTROLS_HIDDEN_Y);
        // The failed menu becomes the child scene, so onBackKeyPressed ignores back while it is
        // open.
        a(new com.dorlalor.world.adventure.common.LevelCompleteScene(camera, gameState, vertexBuffer, this, engine, levelIndex,
                activity.getString(R.string.level_failed)), false, true, true);
    }

    /** The exit door was passed: the results are shown and saved by the level-complete overlay. */
    public void saveProgress() {
        // Set first so that the back key is ignored from now on.
        levelFinished = true;
        if (currentMusic != null) {
            currentMusic.f();
        }
        final SharedPreferences prefs = activity.getSharedPreferences("levels", 0);
        // commit writes the value at once; its boolean result is not checked.
        prefs.edit().putInt("bullets", bulletCount).commit();
        bonusScreen.onLevelFinished(this, camera, levelIndex, score, maxScore, coinsCollected, enemyCount, blocksDestroyed, hiddenBlocksFound);
    }

    /** Tears the level down: music off, the physics clean-up posted, the map's tilesets released. */
    public void dispose() {
        // Clearing started makes onBackKeyPressed ignore back after teardown.
        started = false;
        if (currentMusic != null) {
            currentMusic.f();
        }
        // The clean-up is handed to engine.a rather than run inside this call.
        engine.a(new GameState.PhysicsCleanup(gameState, physicsWorld));
        GameState.releaseMapTextures(map);
    }

    /** The back key pauses the level. */
    @Override
    public void onBackKeyPressed() {
        // There is no pause before the countdown ends, after the finish, or over any child scene,
        // such as the pause or failed menu.
        if (paused || !started || levelFinished || getChildScene() != null) {
            return;
        }
        paused = true;
        camera.o.c(CONTROLS_HIDDEN_Y);
        if (currentMusic != null) {
            currentMusic.f();
        }
        a(new PauseScene(camera, gameState, vertexBuffer, this, engine, levelIndex, currentMusic), false, true, true);
    }

    /** Clearing the child scene (the pause overlay closing) resumes the level. */
    @Override
    public void p() {
        // The base class clears the child first; only then is the level marked as running.
        super.p();
        paused = false;
    }

    /**
     * The teardown lives in dispose(), not here.
     */
    @Override
    public void disposeScene() {
    }

    @Override
    public int getSceneType() {
        return LevelLoader.SceneType.LEVEL;
    }

    @Override
    public boolean onKeyEvent(final int pKeyCode, final KeyEvent pKeyEvent) {
        // No key is handled here; the back key reaches the scene through GameActivity.onKeyDown.
        return false;
    }

    /**
     * The meeting of the player and an enemy or an enemy's hazard, checked by it each frame with
     * its met flag, which holds the last result: 1 apart (or the enemy, or the player, out of play),
     * 2 newly met, 3 still meeting (met already set). The player meets it with its body rectangle
     * or its foot. A new meeting from above (the foot on it, or the player higher than its top),
     * not rising, stomps an enemy: it takes the hit from the player's side (stompDir, then
     * playSound) and the player bounces off it. Any other new meeting hurts the player unless it is
     * locked: a power level goes, with the blink, or, small, a life (onOutOfBounds). With track
     * false met is kept.
     */
    public static int resolveState(final LevelScene scene, final PlayerEntity player, final org.andengine.c.d.a_2 entity,
                                   final boolean met, final boolean track) {
        if (!track) {
            // With met true this gives 3, otherwise 1.
            return met ? 3 : 1;
        }
        final Enemy enemy = entity instanceof Enemy ? (Enemy) entity : null;
        // Only an Enemy has a body to test under the foot; other entities are met through the
        // rectangle alone.
        final boolean underFoot = enemy != null && scene.isUnderFoot(enemy.body);
        if (player.dead || player.respawning || enemy != null && enemy.dead || !underFoot && !player.bodyRect.collidesWith(entity)) {
            // Returning 1 lets the callers clear their flag, so the next overlap is new again.
            return 1;
        }
        if (met) {
            // A meeting hurts or stomps only on its first frame; staying in contact does nothing
            // more.
            return 3;
        }
        // With y up, a player at y 300 over an entity at 250 with D() 64 is above 250 + 32 = 282,
        // so a player who is not rising stomps.
        if (enemy != null && player.body.getLinearVelocity().y <= 0 && (underFoot || player.A() > entity.A() + entity.D() / 2)) {
            // -1 when the player is to the left of the entity, 1 otherwise, including when both
            // have the same x.
            enemy.stompDir = player.z() < entity.z() ? -1 : 1;
            enemy.playSound();
            player.fall();
        } else if (!player.locked) {
            if (player.powerDown() > 0) {
                player.playHurtEffect();
            } else {
                player.onOutOfBounds();
            }
        }
        return 2;
    }

    public static void playPickupSound() {
        // Nothing plays when the sound is null.
        if (GameState.getInstance().pickupSound != null) {
            GameState.getInstance().pickupSound.play();
        }
    }

    /**
     * A broken block's pieces: four of the tier's frame at half size, thrown up and apart from where
     * the block stood, falling as the world pulls until they are below the view, then detached.
     */
    public static void spawnBlockPieces(final LevelScene level, final float x, final float y, final int tier) {
        for (int i = 0; i < 4; i++) {
            // x and y speed in pixels per second: the left pieces go left, the upper ones higher
            final float[] speed = {i % 2 == 0 ? -96f : 96f, i < 2 ? 480f : 320f};
            // Piece 0 starts at (-16, +8) with speed (-96, 480); piece 3 starts at (+16, -8) with
            // speed (96, 320).
            final org.andengine.c.e.f piece = new org.andengine.c.e.f(x + (i % 2 == 0 ? -16 : 16), y + (i < 2 ? 8 : -8),
                    level.resources.blockRegion, level.vertexBuffer);
            piece.aM = tier * 3;
            piece.g(0.5f);
            piece.a(new org.andengine.b.b.c() {
                @Override
                public void a_(final float pSecondsElapsed) {
                    // At -960 pixels per second squared, a piece thrown up at 480 starts falling
                    // after 0.5 s.
                    speed[1] += GRAVITY * 32 * pSecondsElapsed;
                    piece.b(piece.z() + speed[0] * pSecondsElapsed, piece.A() + speed[1] * pSecondsElapsed);
                    if (piece.A() + piece.D() < level.levelCamera.n() - level.levelCamera.j() / 2) {
                        piece.N();
                    }
                }

                @Override
                public void a_() {
                }
            });
            level.addEntity(piece);
        }
    }
}
