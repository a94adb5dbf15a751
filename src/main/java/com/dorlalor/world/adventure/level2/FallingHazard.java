package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.PhysicsEntity;
import com.dorlalor.world.adventure.player.PlayerEntity;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A platform that starts to fall shortly after the player lands on it.
 */
final class FallingHazard extends PhysicsEntity {

    /** The level. */
    final LevelScene level;

    /**
     * Instantiates a new falling hazard.
     *
     * @param level the level
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     * @param physicsWorld the physics world
     * @param bodyType the body type
     * @param pFixtureDef the fixture def
     * @param camera the camera
     * @param pPlayer the player
     * @param zIndex the z index
     */
    FallingHazard(final LevelScene level, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                  final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld,
                  final BodyDef.BodyType bodyType, final FixtureDef pFixtureDef,
                  final org.andengine.b.a.a_2 camera, final PlayerEntity pPlayer, int zIndex) {
        // The body keeps the type passed in here until FallingHazardActivator switches it to
        // dynamic, so this type is what holds the platform in place before the fall.
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, bodyType, pFixtureDef, camera, 2, pPlayer, 0f, zIndex);
        this.level = level;
    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.PhysicsEntity#update()
     */
    @Override
    public final void update() {
        // Starts the fall shortly after the player lands on the platform

        if (level.player.collidesWith(this)
                && level.player.getY() - level.player.getHeight() / 2 + getHeight() / 2 + 5 > getY()
                && (level.player.body.getLinearVelocity().y <= 0f) && !level.player.dead) {

            // The player must be alive and not moving up, with the bottom edge above the
            // platform's bottom minus 5. For a platform at y 100 and 32 high, the bottom edge must
            // be above 79. A new 0.05 second timer is added on every update while this holds.
            addTimer(new TimerHandler(0.05f, new FallingHazardActivator(this)));

        }
    }

}
