package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.enemy.Spawner;

/**
 * Spawner whose only action is the five-frame run started in attack.
 */
final class SwarmEnemy extends Spawner {
	boolean met;
	final LevelScene scene;
	
	SwarmEnemy(LevelScene scene, float x, float y, org.andengine.opengl.c.c.c textureRegion, 
			org.andengine.opengl.d.e vertexBuffer, org.andengine.d.a.a.e physicsWorld, 
			BodyDef.BodyType bodyType, FixtureDef fixtureDef, 
			org.andengine.b.a.a_2 camera, PlayerEntity player, LevelScene levelScene) {
		super(x,y,textureRegion,vertexBuffer, physicsWorld,
				bodyType, fixtureDef, camera, player, levelScene);
		this.met = false;
		this.scene = scene;
	}

	
	/**
	 * Empty on purpose, so the inherited update does not run.
	 */
	@Override
	public void onUpdate() {
	}
	
    @Override
	public void attack() {
        // With hitPoints at 1 or less nothing is animated and no shot is spawned.
        if (this.hitPoints > 1) {
    		long[] frames = new long[]{150L, 150L, 150L, 150L, 150L};
    		this.animateFrames(frames, new SwarmListener(this));
        }
    }
}
