/*
 * Runs a 3-2-1 countdown as a scene over the level before play begins. The board is built once,
 * and each start() resets the count and both panel positions, then registers a repeating
 * one-second timer on itself. Each tick lowers the count and rewrites the text. At zero,
 * CountdownEnd moves the two panels in opposite directions. When the bottom one finishes, the
 * music restarts, the parent scene's p() is called and the level is marked started.
 */
package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.a.l;
import org.andengine.c.f.b_2;

/**
 * @Description : Scene with a dimmed backdrop, two black
 * panels and a countdown text.
 */
public final class ScoreBoard extends org.andengine.c.c.e
{
	/**
	 * Set by start() and read only by CountdownEnd when the slide ends, so start() must have run
	 * before the panels can finish sliding.
	 */
	org.andengine.c.c.e parentScene;
	org.andengine.a.b.a_2 music;
	/**
	 * Ticks left before the panels slide; start() sets it back to 3 on every run.
	 */
	private int countdownStart = 3;
	
	org.andengine.c.b.b topPanel, bottomPanel;
	b_2 countdownText;
	public ScoreBoard(final GameState gameState, final org.andengine.opengl.d.e vertexBufferObjectManager)
	{
		this.aD = false;
		
		// The backdrop is 1200 by 800, centred at (600, 350), at 0.3 alpha.
		org.andengine.c.b.b rect = new org.andengine.c.b.b(600, 350, 1200, 800, vertexBufferObjectManager);
		rect.a(org.andengine.g.a.c.a_2.a);
		rect.h(0.3f);
		c(rect);
			
		// Two 200-pixel bands, one centred at y 604 and one at y 100.
		topPanel = new org.andengine.c.b.b(600, 604, 1200, 200, vertexBufferObjectManager);
		topPanel.a( org.andengine.g.a.c.a_2.b_3 );
		
		bottomPanel = new org.andengine.c.b.b(600, 100, 1200, 200, vertexBufferObjectManager);
		bottomPanel.a( org.andengine.g.a.c.a_2.b_3 );
		
		c( topPanel );
		c( bottomPanel );
		// The padded text sets the buffer size, so later countdown strings up to this length fit.
		countdownText = new b_2(600, 352,
		gameState.font,
		gameState.activity.getString(R.string.count_down_scene_text) + " 99999999",
	    		new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), vertexBufferObjectManager);
		c(countdownText);
		
	}

	/**
	 * Shows the countdown over the level: 3, 2, 1, then CountdownEnd slides the panels away,
	 * plays the level's music and starts the level. The board is built once and reused, so the
	 * panels and the count are put back first.
	 */
	public void start(final org.andengine.c.c.e level, final org.andengine.a.b.a_2 music)
	{
		parentScene = level;
		this.music = music;
		countdownStart = 3;
		// After a run the panels are left at 604 plus and 100 minus the slide distance, so these
		// calls return them to their built y values before the next countdown.
		topPanel.c(604);
		bottomPanel.c(100);
		Q();
		final String ready = GameState.getInstance().activity.getString(R.string.count_down_scene_text);
		// The text shows 3 before the first tick; the timer shows only 2 and 1.
		countdownText.a(ready + " " + countdownStart);
		a(new org.andengine.b.b.b.b(1f, true, new org.andengine.b.b.b.a_2() {
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				// Trace: the count goes to 2 after one second and 1 after two seconds. After three
				// seconds it reaches 0, which takes the else branch, so 0 is never shown.
				countdownStart--;
				if (countdownStart > 0) {
					countdownText.a(ready + " " + countdownStart);
				} else {
					ScoreBoard.this.Q();
					// The timer's handler is passed on, but CountdownEnd never reads it.
					new CountdownEnd(ScoreBoard.this).a(pTimerHandler);
				}
			}
		}));
		level.a(this, false, true, true);
	}

	/**
	 * Ends the countdown scene once a modifier finishes.
	 */
	static final class CountdownEnd implements org.andengine.b.b.b.a_2 {
		final ScoreBoard scene;
		CountdownEnd(ScoreBoard scene)
		{
			this.scene = scene;
		}

		@Override
		public final void a(org.andengine.b.b.b.b pTimerHandler) {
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

						// Both modifiers last one second, so by the time the bottom one finishes
						// the top one has run its full length too.
						@Override
						public void a(org.andengine.g.g.g pEntity, Object pItem) {
							// The music may never have been set, so it is rewound and played only when present.
							if(scene.music != null )
							{
								scene.music.l();
								scene.music.e();
							}
						
							scene.parentScene.p();
		
							// The level counts as started only after the bottom panel has finished
							// sliding.
							GameState.getInstance().levelScene.started = true;
						
							GameState.getInstance().camera.o.c(0);
						}
					}));
		
		}
	}
}
