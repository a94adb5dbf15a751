package com.dorlalor.world.adventure.level2;

import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;

import org.andengine.c.f.b_2;

/**
 * @Description : Scene with a dimmed backdrop, two black
 * panels and a countdown text.
 */
public final class ScoreBoard extends org.andengine.c.c.e
{
	org.andengine.c.c.e parentScene;
	org.andengine.a.b.a_2 timerHandler;
	private int countdownStart = 3;
	
	private ScoreBoard self = this;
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
		gameState.textureAtlas,
		gameState.activity.getString(R.string.count_down_scene_text) + " 99999999",
	    		new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), vertexBufferObjectManager);
		c(countdownText);
		
	}

	/**
	 * Shows the countdown over the level: 3, 2, 1, then ScoreBoard$1 slides the panels away,
	 * plays the level's music and starts the level. The board is built once and reused, so the
	 * panels and the count are put back first.
	 */
	public void start(final org.andengine.c.c.e level, final org.andengine.a.b.a_2 music)
	{
		parentScene = level;
		timerHandler = music;
		countdownStart = 3;
		topPanel.c(604);
		bottomPanel.c(100);
		Q();
		final String ready = GameState.getInstance().activity.getString(R.string.count_down_scene_text);
		countdownText.a(ready + " " + countdownStart);
		a(new org.andengine.b.b.b.b(1f, true, new org.andengine.b.b.b.a_2() {
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				countdownStart--;
				if (countdownStart > 0) {
					countdownText.a(ready + " " + countdownStart);
				} else {
					self.Q();
					new ScoreBoard$1(self).a(pTimerHandler);
				}
			}
		}));
		level.a(self, false, true, true);
	}
}
