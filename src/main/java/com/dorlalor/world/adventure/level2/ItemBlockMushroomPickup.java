package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.collectible.CollectibleMushroom;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The mushroom spawned by an item block.
 */
final class ItemBlockMushroomPickup extends CollectibleMushroom {

    /** The block. */
    final ItemPickup block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new item block mushroom pickup.
     *
     * @param block the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     * @param physicsWorld the physics world
     * @param pFixtureDef the fixture def
     */
    ItemBlockMushroomPickup(final ItemPickup block, final float x, final float y, final org.andengine.opengl.c.c.b pTextureRegion,
                            final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld, final FixtureDef pFixtureDef) {
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, pFixtureDef);
        this.block = block;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CollectibleMushroom#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // Sets the power level to exactly 1 whatever it was before, rather than raising it.
        // One-time through collected, worth 100 points, and a dead player cannot take it.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead) {
            hide();
            collected = true;
            block.level.player.powerUp(1);
            LevelScene.playPickupSound();
            block.level.addScore(100);
        }
    }

}
