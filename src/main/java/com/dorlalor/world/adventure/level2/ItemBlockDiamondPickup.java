package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CollectibleDiamond;

/**
 * The diamond spawned by an item block.
 */
final class ItemBlockDiamondPickup extends CollectibleDiamond {

    /** The block. */
    final ItemPickup block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new item block diamond pickup.
     *
     * @param block the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     */
    ItemBlockDiamondPickup(final ItemPickup block, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                           final org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, pTextureRegion, vertexBufferManager);
        this.block = block;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CollectibleDiamond#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // collected ensures the 350 points are added once. A null pickupSound only skips the
        // sound, and the score is still added.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead) {
            hide();
            collected = true;
            if (block.level.resources.pickupSound != null) {
                block.level.resources.pickupSound.play();
            }
            block.level.addScore(350);
        }
    }

}
