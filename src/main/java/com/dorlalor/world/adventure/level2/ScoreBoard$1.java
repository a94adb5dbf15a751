package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.a.l;

/**
 * Ends the countdown scene once a modifier finishes.
 */
final class ScoreBoard$1 implements org.andengine.b.b.b.a_2 {
	final ScoreBoard scene;
	ScoreBoard$1(ScoreBoard scene)
	{
		this.scene = scene;
	}

	@Override
	public final void a(org.andengine.b.b.b.b pPathModifier) {
		//End the scene by sliding both panels off
		scene.topPanel.a(new l(1f, scene.topPanel.A(), 
				scene.topPanel.A() + scene.topPanel.D()));

		scene.bottomPanel.a(new l(1f, 
				scene.bottomPanel.A(), 
				scene.bottomPanel.A() - scene.bottomPanel.D(), 
				new org.andengine.c.a.h.a_2() {

					@Override
					public void a(Object pItem) {		
					}

					@Override
					public void a(org.andengine.g.g.g pEntity, Object pItem) {
						// The timer may never have been set, so it is stopped only when present.
						if(scene.timerHandler != null )
						{
							scene.timerHandler.l();
							scene.timerHandler.e();
						}
						
						scene.parentScene.p();
		
						// The profile counts as started only after the bottom panel has finished
						// sliding.
						GameState.getInstance().profile.started = true;
						
						GameState.getInstance().camera.o.c(0);
						GameActivity activity = GameState.getInstance().activity;
					}
				}));
		
	}
}
