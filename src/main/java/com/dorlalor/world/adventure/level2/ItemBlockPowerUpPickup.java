package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.player.collectible.CollectiblePowerUp;

/**
 * The power up spawned by an item block.
 */
final class ItemBlockPowerUpPickup extends CollectiblePowerUp {

    /** The block. */
    final ItemPickup block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new item block power up pickup.
     *
     * @param block the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     */
    ItemBlockPowerUpPickup(final ItemPickup block, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                           final org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, pTextureRegion, vertexBufferManager);
        this.block = block;

    }

    /*
     * (non-Javadoc)
     *
     * @see com.dorlalor.world.adventure.player.collectible.CollectiblePowerUp#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // The player must also be at or above the item's centre and within 10 of its horizontal
        // span. For an item at x 100 and 32 wide, the player's x must lie between 74 and 126.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead &&
                block.level.player.getY() >= this.getY() && block.level.player.getX() + 10 > this.getX() - this.getWidth() / 2
                && block.level.player.getX() - 10 < this.getX() + this.getWidth() / 2) {

            hide();
            collected = true;
            // Level 0 goes to 1 and any positive level goes to 2. A negative level is left
            // unchanged.
            if (block.level.player.powerLevel == 0) {
                block.level.player.powerUp(1);
            } else if (block.level.player.powerLevel > 0) {
                block.level.player.powerUp(2);
            }
            block.level.player.updateAnimation();
            LevelScene.playPickupSound();
            block.level.addScore(100);
        }
    }

}
