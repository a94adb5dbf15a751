/*
 * Pairs a player shot's sprite with its Box2D body, so enemies can test the body while it is
 * active and retire the shot through onHit.
 */
package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A shot of the player, listed in LevelScene.projectiles. Enemies test it against themselves
 * while its hitbox is active and call onHit when it strikes them.
 */
public class Projectile extends org.andengine.c.e.e {

    /** The shot's Box2D body; inactive once the shot has hit. */
    public final Body hitbox;

    public Projectile(final float x, final float y, final org.andengine.opengl.c.c.b region,
                      final org.andengine.opengl.d.e vbo, final Body hitbox) {
        super(x, y, region, vbo);
        this.hitbox = hitbox;
    }

    /** The shot struck something: it stops colliding and disappears. */
    public void onHit() {
        // The body is switched off first, so it takes no part in later physics steps even while
        // the sprite object still exists.
        hitbox.setActive(false);
        b(false);
    }
}
