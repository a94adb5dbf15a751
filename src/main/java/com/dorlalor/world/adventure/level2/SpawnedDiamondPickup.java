package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CollectibleDiamond;

/**
 * The diamond spawned by a question block.
 */
final class SpawnedDiamondPickup extends CollectibleDiamond {

    /** The block. */
    final QuestionBlock block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new spawned diamond pickup.
     *
     * @param pBlock the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     */
    SpawnedDiamondPickup(final QuestionBlock pBlock, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                         final org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, pTextureRegion, vertexBufferManager);
        this.block = pBlock;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CollectibleDiamond#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // collected ensures the 350 points are added only once. When pickupSound is null the sound
        // is skipped, but the score is still added.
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
