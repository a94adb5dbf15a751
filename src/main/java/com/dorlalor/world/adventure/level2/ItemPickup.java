package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.BumpableBlock;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A bumpable block that releases an item.
 */
final class ItemPickup extends BumpableBlock {

    /**
     * The level.
     */
    LevelScene level;

    /**
     * The tmx object.
     */
    final org.andengine.d.b.d tmxObject;

    /** The tile row. */
    final int tileRow;

    /** The tile column. */
    final int tileColumn;

    /**
     * Instantiates a new item block.
     *
     * @param level the level
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     * @param physicsWorld the physics world
     * @param pFixtureDef the fixture def
     * @param tmxObject the tmx object
     * @param row the row
     * @param column the column
     */
    ItemPickup(final LevelScene level, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
               final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld,
               final FixtureDef pFixtureDef, final org.andengine.d.b.d tmxObject, final int row, final int column) {
        // The block's callbacks and pickups reach sounds, score and the player through level, so
        // level must be set before any of them run.
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, pFixtureDef);
        // Unlike QuestionBlock's, this field is not final and can be reassigned after
        // construction.
        this.level = level;
        this.tmxObject = tmxObject;
        this.tileRow = row;
        this.tileColumn = column;
    }

}
