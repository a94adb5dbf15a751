package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CheckpointSprite;

/**
 * The star spawned by a question block.
 */
final class SpawnedStarPickup extends CheckpointSprite {

    /** The block. */
    final QuestionBlock block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new spawned star pickup.
     *
     * @param pBlock the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     */
    SpawnedStarPickup(final QuestionBlock pBlock, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                      final org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, pTextureRegion, vertexBufferManager);
        this.block = pBlock;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CheckpointSprite#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // collected makes this a one-time pickup even while the player keeps touching the hidden
        // star, and a dead player cannot collect it. It adds 250 points before sending the player
        // into the sub-level.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead) {
            hide();
            collected = true;
            block.level.addScore(250);
            block.level.player.enterSubLevel();
        }
    }

}
