package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.collectible.CollectibleMushroom;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The mushroom spawned by a question block for a small player.
 */
final class SpawnedMushroomPickup extends CollectibleMushroom {

    /** The block. */
    final QuestionBlock block;

    /** The collected. */
    boolean collected = false;

    /**
     * Instantiates a new spawned mushroom pickup.
     *
     * @param pBlock the block
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     * @param physicsWorld the physics world
     * @param pFixtureDef the fixture def
     */
    SpawnedMushroomPickup(final QuestionBlock pBlock, final float x, final float y, final org.andengine.opengl.c.c.b pTextureRegion,
                          final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld, final FixtureDef pFixtureDef) {
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, pFixtureDef);
        this.block = pBlock;

    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.collectible.CollectibleMushroom#checkCollection()
     */
    @Override
    public final void checkCollection() {
        // Sets the power level to 1 whatever it was before. The question block spawns this only
        // for a small player. The pickup is one-time and worth 100 points, and a dead player
        // cannot take it.
        if (!collected && block.level.player.collidesWith(this) && !block.level.player.dead) {
            hide();
            collected = true;
            block.level.player.powerUp(1);
            LevelScene.playPickupSound();
            block.level.addScore(100);
        }
    }

}
