package com.dorlalor.world.adventure.level2;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.c.f.b_2;

/**
 * Pause overlay with resume, restart and menu buttons, plus three more buttons whose layout
 * depends on musicOn.
 */
final class PauseScene extends org.andengine.c.c.e
{
	org.andengine.b.a.a_2 camera;
	GameState gameContext;
	org.andengine.opengl.d.e vertexBufferManager;
	LevelScene parentScene;
	org.andengine.b.a_2 levelInfo;
	int levelIndex;
	
	org.andengine.a.b.a_2 resumeCallback;
	public PauseScene(org.andengine.b.a.a_2 cameraa, GameState gameContext_,org.andengine.opengl.d.e vertexBufferManager_, LevelScene parentScene_, org.andengine.b.a_2 mainBundle_, int index_, org.andengine.a.b.a_2 resumeCallback_)
	{
		camera = cameraa; gameContext = gameContext_;  vertexBufferManager = vertexBufferManager_; parentScene = parentScene_; 
		levelInfo = mainBundle_; levelIndex = index_;
		aD = false;
		final org.andengine.c.a_2 menuScene = new org.andengine.c.a_2();
		menuScene.b(camera.m(), camera.n());
		menuScene.h(0);
		// Despite the names, these hold the full screen size, so the backdrop covers the whole
		// screen from 0,0.
		final float midx = gameContext.screenWidth;
		final float midy = gameContext.screenHeight;
		
		org.andengine.c.b.b black = new org.andengine.c.b.b(0,0, midx,midy, vertexBufferManager);
		black.a(org.andengine.g.a.c.a_2.b_3);
		black.h(0.5f);
		menuScene.c(black);
		final b_2 gText = new b_2(0, 0, gameContext.textureAtlas, gameContext.activity.getString(R.string.pause), vertexBufferManager);
		menuScene.c(gText);
		org.andengine.c.e.c resumeSprite = new org.andengine.c.e.c(-200, -250, gameContext.signRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					// On resume the overlay is removed first, then parentScene.p() runs, then the
					// callback and pendingSound.
					gameContext.disposeScene(PauseScene.this);
					parentScene.p();
					camera.o.c(0);		
					// resumeCallback is only assigned as the constructor's last step, hence the
					// null check.
					if (resumeCallback!=null)
						resumeCallback.g();
					if (gameContext.ready)
					{
						// If pendingSound.g() fails, the exception is ignored so the resume steps
						// above still stand.
						try{
						gameContext.pendingSound.g();
						}
						catch(Exception ex)
						{
							
						}
					}

				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.winSound!=null)
					gameContext.winSound.e();
				}



				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		org.andengine.c.e.c restartSprite = new org.andengine.c.e.c(0, -250, gameContext.ropeRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{

				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					camera.a(0,1200,704);
					camera.p = null;
					// 600 and 352 are half of 1200 and 704.
					camera.a(600, 352);			
					parentScene.dispose();
					gameContext.disposeScene(PauseScene.this);
					// gameOver is cleared before loadLevel, so the reloaded level does not start
					// over.
					gameContext.gameOver = false;
					LevelLoader.getInstance().loadLevel(levelInfo, levelIndex);

				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.winSound!=null)
					gameContext.winSound.e();
				}

				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		org.andengine.c.e.c menuSprite = new org.andengine.c.e.c(200, -250, gameContext.wheelRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					camera.a((org.andengine.b.a.a.a_2)null);
					camera.a(0,1200,704);
					camera.p = null;
					camera.a(600, 240);			
					// Integer division groups levels in blocks of 20. Levels 1–20 give 0, 21–40
					// give 1, and levelIndex 0 gives 0 because Java truncates -1/20 toward zero.
					gameContext.selectedIndex = (levelIndex-1)/20;
					GameState.getInstance().initialize();
					parentScene.dispose();
					gameContext.disposeScene(PauseScene.this);
					gameContext.gameOver = false;
					gameContext.vibrate = true;
					LevelLoader.getInstance().openMap(levelInfo);					
				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.winSound!=null)
					gameContext.winSound.e();
				}

				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}

		};
		float cloud = -120;
		float gc = 0;;
		float moon = 120;
		// With musicOn, the cloud and gc buttons go to x -1000 and the store button moves to x 0.
		// Otherwise the three sit at -120, 0 and 120.
		if (gameContext.musicOn)
		{
			cloud = -1000;
			gc = -1000;
			moon = 0;
		}

		org.andengine.c.e.c cloudSprite = new org.andengine.c.e.c(cloud, 250, gameContext.cloudRegion,vertexBufferManager)
		{
			// An up event acts only after at least one down has landed on this sprite.
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.e())
				{
					if (gameContext.winSound!=null)
						GameState.getInstance().winSound.e();
					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{

						// If the client is not connected, connect() is called and nothing opens,
						// so the player has to tap again.
						if (GameState.getInstance().googleClient.isConnected())
							GameState.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameContext.googleClient), 1234567);
						else
							GameState.getInstance().googleClient.connect();
					}


				}
				// Always true, so the touch counts as handled whatever the event.
				return true;
			}

		};
		org.andengine.c.e.c gcSprite = new org.andengine.c.e.c(gc, 250, gameContext.sunRegion,vertexBufferManager)
		{
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.e())
				{
					if (gameContext.winSound!=null)
						GameState.getInstance().winSound.e();

					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{
						if (gameContext.googleClient.isConnected())
							gameContext.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameContext.googleClient), 123456);
						else
							gameContext.googleClient.connect();
					}


				}
				return true;
			}

		};
		org.andengine.c.e.c storeSprite = new org.andengine.c.e.c(moon, 250, gameContext.moonRegion,vertexBufferManager)
		{
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.e())
				{
					if (gameContext.winSound!=null)
						GameState.getInstance().winSound.e();

					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{
						// The store gets the same block-of-20 index as the menu button above.
						PauseScene.this.a(new StoreScene(camera, gameContext, vertexBufferManager, PauseScene.this,levelInfo, false, (levelIndex-1)/20,null,false),false,true,true);

					}

				}
				return true;
			}

		};

		cloudSprite.g(0.6f);
		gcSprite.g(0.6f); storeSprite.g(0.6f);
		menuScene.c(cloudSprite); 
		menuScene.c(gcSprite); 
		menuScene.c(storeSprite); 
		this.a((org.andengine.c.c.d) cloudSprite);
		this.a((org.andengine.c.c.d) gcSprite);
		this.a((org.andengine.c.c.d) storeSprite);
		this.a((org.andengine.c.c.d) resumeSprite);
		this.a((org.andengine.c.c.d) restartSprite);
		this.a((org.andengine.c.c.d) menuSprite);
		menuScene.c(resumeSprite);
		menuScene.c(restartSprite);
		menuScene.c(menuSprite);
		aE = true;
		c(menuScene);

		menuScene.a(new org.andengine.c.a.a_2(1,0,1));
		GameActivity.adManager.showInterstitial();
		resumeCallback = resumeCallback_;
	}
}
