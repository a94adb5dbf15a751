/*
 * Turns a map object's type into an enemy for a level. build reads the shared level pieces,
 * switches on the type and wraps most enemy classes in an anonymous subclass that holds its own
 * met flag. Every frame that subclass passes the flag to meet (or straight to
 * LevelScene.resolveState for the shooter and the turret) and stores the result back. The swarm
 * and the boss get the player and level instead and handle their own meetings. Each build makes
 * fresh fixture and region objects, and every enemy built ends up on the level's pickup layer
 * through addEntity.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.enemy.BulletEnemy;
import com.dorlalor.world.adventure.enemy.Enemy;
import com.dorlalor.world.adventure.enemy.FallingBlock;
import com.dorlalor.world.adventure.enemy.Flipper;
import com.dorlalor.world.adventure.enemy.HoverEnemy;
import com.dorlalor.world.adventure.enemy.Jumper;
import com.dorlalor.world.adventure.enemy.Mover;
import com.dorlalor.world.adventure.enemy.PatrolEnemy;
import com.dorlalor.world.adventure.enemy.Roller;
import com.dorlalor.world.adventure.enemy.Runner;
import com.dorlalor.world.adventure.enemy.ShooterEnemy;
import com.dorlalor.world.adventure.enemy.SlidingEnemy;
import com.dorlalor.world.adventure.enemy.TurretEnemy;
import com.dorlalor.world.adventure.enemy.Walker;
import com.dorlalor.world.adventure.entity.enemy.DashEnemy;
import com.dorlalor.world.adventure.entity.enemy.RunnerEnemy;
import com.dorlalor.world.adventure.entity.enemy.ThwompEnemy;

import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * The enemies of a level's map. Each kind is its enemy class made concrete: its onUpdate (onTick
 * for the shooter and the turret, which have no body) checks, each frame, its meeting with the
 * player through LevelScene.resolveState, as WinSequence does. The swarm is SwarmEnemy and the boss WinSequence.
 */
final class LevelEnemies {

    /**
     * Only static members exist, so no instance is ever made.
     */
    private LevelEnemies() {
    }

    /**
     * Builds the enemy the map object names, centred at x, y (y up), on the level's pickup layer.
     * Other objects are left alone.
     */
    static void build(final LevelScene level, final org.andengine.d.b.d object, final float x, final float y) {
        // Properties are read by position: thwomp and shooter read index 0 as a boolean, and boss
        // reads indexes 0 and 1 as ints.
        final org.andengine.d.b.i<org.andengine.d.b.g> properties = object.e;
        final org.andengine.opengl.d.e vbo = level.vertexBuffer;
        final org.andengine.extension.physics.box2d.PhysicsWorld physics = level.physicsWorld;
        final org.andengine.b.a.a_2 camera = level.levelCamera;
        // The default art is gfx/enemy.png split into 6 frames in one row; fallingBlock and boss
        // each load their own file (6 and 13 frames).
        final org.andengine.opengl.c.c.c region = region(level, "enemy", 6);
        final BodyDef.BodyType dynamic = BodyDef.BodyType.DynamicBody, kinematic = BodyDef.BodyType.KinematicBody;
        final org.andengine.c.b_2 enemy;
        // A switch on a String throws NullPointerException when the type is null, so an object
        // with no type stops the whole build.
        switch (object.getType()) {
            case "bullet":
                enemy = new BulletEnemy(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    // Each instance keeps its own flag, so two enemies of one kind track their
                    // meetings apart; it starts false, meaning not met.
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "fallingBlock":
                enemy = new FallingBlock(x, y, region(level, "fallingBlock", 6), vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "flipper":
                enemy = new Flipper(x, y, region, vbo, physics, BodyDef.BodyType.StaticBody, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "hover":
                enemy = new HoverEnemy(x, y, region, vbo, physics, kinematic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "jumper":
                enemy = new Jumper(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "mover":
                enemy = new Mover(x, y, region, vbo, physics, kinematic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "patrol":
                enemy = new PatrolEnemy(x, y, region, vbo, physics, kinematic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "roller":
                enemy = new Roller(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "runner":
                enemy = new Runner(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "sliding":
                enemy = new SlidingEnemy(x, y, region, vbo, physics, kinematic, fixture(), camera, level) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "walker":
                enemy = new Walker(x, y, region, vbo, physics, dynamic, fixture(), camera, level) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "dash":
                enemy = new DashEnemy(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "runnerEnemy":
                enemy = new RunnerEnemy(x, y, region, vbo, physics, dynamic, fixture(), camera) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "thwomp":
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // value gives false.
                enemy = new ThwompEnemy(x, y, region, vbo, physics, kinematic, fixture(), camera, Boolean.parseBoolean(properties.get(0).b)) {
                    boolean met;

                    @Override
                    public void onUpdate() {
                        met = meet(level, this, met);
                    }
                };
                break;
            case "shooter":
                // Unlike the rest, the shooter gets a plain region built from gfx/spike.png rather
                // than the enemy sheet.
                enemy = new ShooterEnemy(x, y, new org.andengine.opengl.c.c.b(level.gameState.activity, "gfx/spike.png"), vbo, camera,
                        Boolean.parseBoolean(properties.get(0).b)) {
                    boolean met;

                    @Override
                    public void onTick() {
                        // Results 2 (newly met) and 3 (still meeting) both keep the flag true, and
                        // 1 (apart) clears it, so the next meeting counts as new again.
                        met = LevelScene.resolveState(level, level.player, this, met, true) > 1;
                    }
                };
                break;
            case "turret":
                enemy = new TurretEnemy(x, y, region, vbo, camera) {
                    boolean met;

                    @Override
                    public void onTick() {
                        met = LevelScene.resolveState(level, level.player, this, met, true) > 1;
                    }
                };
                break;
            case "swarm":
                // No wrapper here: the swarm gets the player and the level passed in.
                enemy = new SwarmEnemy(level, x, y, region, vbo, physics, BodyDef.BodyType.StaticBody, fixture(), camera, level.player, level);
                break;
            case "boss":
                // Integer.parseInt throws NumberFormatException on a missing number or one that is
                // not an integer, which leaves build before anything is added to the level.
                enemy = new WinSequence(level, x, y, region(level, "boss", 13), vbo, physics, dynamic, fixture(), camera,
                        Integer.parseInt(properties.get(0).b), level.player, level, Integer.parseInt(properties.get(1).b));
                break;
            default:
                // Unknown types are dropped without a trace; LevelScene sends every type it does
                // not handle itself through here.
                return;
        }
        // Every enemy built, wrapped or not, ends up on the level's pickup layer.
        level.addEntity(enemy);
    }

    /**
     * One frame of the enemy's meeting with the player: LevelScene.resolveState with the enemy's
     * flag. Returns the enemy's new flag.
     */
    static boolean meet(final LevelScene level, final Enemy enemy, final boolean met) {
        // resolveState returns 1 to 3, so the index runs 0 to 2; the flag becomes false only where
        // the looked-up entry equals 1.
        return StateMap.ordinals[LevelScene.resolveState(level, level.player, enemy, met, true) - 1] != 1;
    }

    /** An enemy body: solid, in category 8, which the ground, the player and the other enemies meet. */
    private static FixtureDef fixture() {
        // Density 1, elasticity 0, friction 1, not a sensor, category 8, mask -1 (all bits set, so
        // it collides with every category). Each call returns a new FixtureDef, so no two enemies
        // share one.
        return PhysicsFactory.createFixtureDef(1f, 0f, 1f, false, (short) 8, (short) -1);
    }

    /** The enemy art: a row of frames in assets/gfx. */
    private static org.andengine.opengl.c.c.c region(final LevelScene level, final String name, final int frames) {
        // One row of the given number of frames; a new region object is made on every call, so
        // each enemy gets its own.
        return new org.andengine.opengl.c.c.c(level.gameState.activity, "gfx/" + name + ".png", frames, 1);
    }
}
