/*
 * Shows the title sprite at 600,352 as the splash screen. onCreateScene creates the sprite with
 * g(0) and registers a 0.2 timer. The timer's callback creates the shared org.andengine.g.g.a.c.a
 * instance once and adds an o built from it to the sprite. disposeScene calls N() and V() first on
 * the sprite, then on the scene.
 */
package com.dorlalor.world.adventure.level2;

import android.view.KeyEvent;

import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.c.a.o;

public final class SplashScene extends BaseScene
{
	private org.andengine.c.e.e titleSprite;
	@Override
	public void onCreateScene() 
	{
		titleSprite = new org.andengine.c.e.e(600, 352, gameState.titleRegion, vboManager) {
			@Override
			protected void b(org.andengine.opengl.util.c glState, org.andengine.b.a.b pCamera) {
				super.b(glState, pCamera);
				glState.c();
			}
		};
		titleSprite.g(0);
		a(new org.andengine.b.b.b.b(0.2f,new org.andengine.b.b.b.a_2() 
		{

			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				if (org.andengine.g.g.a.c.a == null) {
					org.andengine.g.g.a.c.a = new org.andengine.g.g.a.c();
				}
				titleSprite.a(new o(org.andengine.g.g.a.c.a));
			}
		}));

		c(titleSprite);
		
	}

	/**
	 * The back key is ignored while the splash is showing.
	 */
	@Override
	public void onBackKeyPressed() 
	{
	}

	@Override
	public int getSceneType() 
	{
		return LevelLoader.SceneType.SPLASH;
	}

	@Override
	public void disposeScene() 
	{
		titleSprite.N();
		titleSprite.V();
		N();
		V();
	}

	@Override
	public boolean onKeyEvent(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

}
