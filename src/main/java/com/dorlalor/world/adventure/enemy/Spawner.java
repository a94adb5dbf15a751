/*
 * Defines an unstompable enemy that is tagged as ground and calls the subclass's attack() on two
 * timers once spawned. It passes 2 to Enemy's constructor where the other enemies here pass 1.
 * playSound always calls takeHit but fades out only when hitPoints has run down. A hit with
 * nonzero stompDir also plays swooshSound when it exists.
 */
package com.dorlalor.world.adventure.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level2.LevelScene;

import java.util.Random;

public abstract class Spawner extends Enemy {

    Random random2 = new Random();
    int    timer   = 1;

    boolean active = false;

    private LevelScene      level;
    private PlayerEntity player;


    public Spawner(final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e vbo, final org.andengine.d.a.a.e _world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera, PlayerEntity player, LevelScene level) {

        super(pX, pY, pTextureRegion, vbo, 2, _world, bodyType, fixtureDef, camera);
        this.level = level;
        this.player = player;
        stompable = false;
        activationRange = 800;
        c(A() - 4);
    }

    @Override
    public final void createBody(final org.andengine.d.a.a.e _world, final FixtureDef fixtureDef) {

        float width = (this.B() * 0.5f) / 32f;// pixels to meters
        float height = (this.D() * 0.5f) / 32f;// pixels to meters
        float scale=4.4f;
        // For height h, the bottom edge sits at -h × 4.4 / 5 × 5.4 / 5 ≈ -0.95h and the top at
        // 0.8h, with sides at ±width, giving a four-corner box.
        final Vector2[] verticies = {new Vector2((width * 1), ((-height * scale) / 5 * 5.4f) / 5), new Vector2((width * 1), (height * 4f) / 5), new Vector2((-width* 1), (height * 4f) / 5),
                                 new Vector2((-width* 1), ((-height * scale) / 5 * 5.4f) / 5)};

        // The body is built static whatever bodyType the constructor got, and it is not passed to
        // _world.a() here.
        body = org.andengine.d.a.a.d.a(_world, this, verticies, BodyDef.BodyType.StaticBody, fixtureDef);
    }

    @Override
    public final void onSpawn() {

        // This tags the body with the user data "ground", in place of any earlier value.
        body.setUserData("ground");

        body.setActive(true);
        // attack runs once after 1 s and then every 4 s from the repeating timer below, so it
        // must tolerate repeated calls.
        a(new org.andengine.b.b.b.b(1, false, new org.andengine.b.b.b.a_2() {

            @Override
            public void a(org.andengine.b.b.b.b pTimerHandler) {

                attack();
            }
        }));

        // The two handlers run apart, so the second attack comes at 4 s, 3 s after the first.
        a(new org.andengine.b.b.b.b(4, true, new org.andengine.b.b.b.a_2() {

            @Override
            public void a(org.andengine.b.b.b.b pTimerHandler) {

                attack();
            }
        }));
    }

    @Override
    public final void playSound() {
        super.playSound();

        // The swoosh plays only for a hit with a stomp direction, while takeHit below runs either
        // way.
        if (stompDir != 0) {
            if (GameState.getInstance().swooshSound != null) {
                GameState.getInstance().swooshSound.e();
            }
        }

        takeHit();
        // Fades only once hitPoints is at or below zero after this hit; earlier hits only count
        // down.
        if (hitPoints <= 0) {
            fadeOut();
        }
    }


    public abstract void attack();
}
