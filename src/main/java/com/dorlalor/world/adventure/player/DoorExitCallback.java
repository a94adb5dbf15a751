/*
 * Listener that, when its modifier finishes, grounds the player and plays the door sound if
 * loaded, then chains three steps: a k modifier from z() to z() plus an offset, an a_2 modifier
 * with aF cleared and the idle animation set, and a b handler of 1.5 that calls
 * level.saveProgress.
 */
package com.dorlalor.world.adventure.player;

import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.level2.LevelScene;
import org.andengine.b.b.b.b;

public final class DoorExitCallback implements org.andengine.c.a.h.a_2 {
    final PlayerEntity player;
    final LevelScene level;
    public DoorExitCallback(PlayerEntity pPlayer, LevelScene pLevel)
    {
	player = pPlayer;
	level = pLevel;
    }
    @Override
    public void a(Object pItem) {
	}

    @Override
    public void a(org.andengine.g.g.g pModifier, Object pItem) {
	player.groundContacts = 1;
	player.updateAnimation();
	float dist = 431;
	// Players at power level 0 or below use 423 instead of 431.
	if(player.powerLevel <= 0){
	    dist = 423;
	}
	if (GameState.getInstance().doorSound != null)
	    GameState.getInstance().doorSound.e();
	player.a(new org.andengine.c.a.k(1, player.z(), dist + player.z(), new org.andengine.c.a.h.a_2() {
		@Override
		public void a(Object pItem) {

		}

		@Override
		public void a(org.andengine.g.g.g pModifier, Object pItem) {
		    player.a(new org.andengine.c.a.a_2(1.5f, 1, 0));
		    player.aF = false;
		    player.setIdleAnimation();
		    player.a(new b(1.5f, new org.andengine.b.b.b.a_2() {
			@Override
			public void a(b pTimerHandler) {
			    level.saveProgress();
			}
		    }));
		}
	    }));

    }


}
