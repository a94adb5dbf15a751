/*
 * Callback that re-picks the player's animation: with horizontal velocity it calls updateAnimation
 * when vertical velocity is zero and updateFallAnimation otherwise; with none it writes aM
 * directly.
 */
package com.dorlalor.world.adventure.player;

import org.andengine.b.b.b.b;

public final class AnimStateCallback implements org.andengine.b.b.b.a_2 {
    final PlayerEntity player;
    final int stateIndex;
    public AnimStateCallback(PlayerEntity pPlayer, int pStateIndex)
    {
	player = pPlayer;
	stateIndex = pStateIndex;
    }
    @Override
    public void a(b pTimerHandler) {

	if (player.body.getLinearVelocity().x != 0) {
	    if (player.body.getLinearVelocity().y == 0) {
		player.updateAnimation();
	    }
	    else{
		player.updateFallAnimation();
	    }
	} else {
	    // stateIndex 10 or 21 is never kept; any other value becomes aM only while the body still
	    // moves vertically, else aM gets 11 at power level 2 or 0.
	    if (stateIndex != 21 && stateIndex != 10) {
		if (player.body.getLinearVelocity().y == 0) {
		    if (player.powerLevel == 2)
			player.aM = 11;
		    else
			player.aM = 0;
		} else {
		    player.aM = stateIndex;
		}
	    } else {
		if (player.powerLevel == 2)
		    player.aM = 11;
		else
		    player.aM = 0;
	    }
	}
    }
}
