package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CheckpointSprite;

/**
 * The star spawned by an item block.
 */
final class ItemBlockStarPickup extends CheckpointSprite {

    /** The block. */
    final ItemPickup block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new item block star pickup.
     *
     * @param block the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     */
    ItemBlockStarPickup(final ItemPickup block, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                        final org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, pTextureRegion, vertexBufferManager);
        this.block = block;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CheckpointSprite#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // collected keeps this one-time while the player still touches the hidden star, and a dead
        // player cannot take it. Gives 250 points, then sends the player into the sub-level.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead) {
            hide();
            collected = true;
            block.level.addScore(250);
            block.level.player.enterSubLevel();
        }
    }

}
