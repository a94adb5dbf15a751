/*
 * Builds the pause overlay shown over a LevelScene. The constructor sizes a child menuScene from
 * camera.m() and camera.n() and fills it with a full-screen rectangle, the pause text and six
 * buttons, each of which is also passed to this.a. Resume, restart and menu act when f() reports
 * the event and play the click sound on e(). The other three set a pressed flag on e() and act on
 * f() only when it is set. Resume hands control back to parentScene, restart loads levelIndex
 * again, and menu opens the map.
 */
package com.dorlalor.world.adventure.level2;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.c.f.b_2;

/**
 * Pause overlay with resume, restart and menu buttons, plus three more buttons whose layout
 * depends on hideGameServices.
 */
final class PauseScene extends org.andengine.c.c.e
{
	org.andengine.b.a.a_2 camera;
	GameState gameContext;
	org.andengine.opengl.d.e vertexBufferManager;
	LevelScene parentScene;
	org.andengine.b.a_2 engine;
	int levelIndex;
	
	/**
	 * The resume handler uses the constructor parameter named music, which shadows this field and
	 * is captured by the anonymous class. That is why assigning the field only at the
	 * constructor's end does not affect it.
	 */
	org.andengine.a.b.a_2 music;
	public PauseScene(org.andengine.b.a.a_2 camera, GameState gameContext,org.andengine.opengl.d.e vertexBufferManager, LevelScene parentScene, org.andengine.b.a_2 engine, int levelIndex, org.andengine.a.b.a_2 music)
	{
		this.camera = camera; this.gameContext = gameContext;  this.vertexBufferManager = vertexBufferManager; this.parentScene = parentScene; 
		this.engine = engine; this.levelIndex = levelIndex;
		aD = false;
		final org.andengine.c.a_2 menuScene = new org.andengine.c.a_2();
		menuScene.b(camera.m(), camera.n());
		menuScene.h(0);
		// These hold the full screen size, so the backdrop covers the whole screen from 0,0.
		final float screenWidth = gameContext.screenWidth;
		final float screenHeight = gameContext.screenHeight;
		
		org.andengine.c.b.b black = new org.andengine.c.b.b(0,0, screenWidth,screenHeight, vertexBufferManager);
		black.a(org.andengine.g.a.c.a_2.b_3);
		black.h(0.5f);
		menuScene.c(black);
		// The pause text comes from R.string.pause and sits at 0,0 within menuScene.
		final b_2 pauseText = new b_2(0, 0, gameContext.font, gameContext.activity.getString(R.string.pause), vertexBufferManager);
		menuScene.c(pauseText);
		org.andengine.c.e.c resumeSprite = new org.andengine.c.e.c(-200, -250, gameContext.resumeButtonRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					// On resume the overlay is removed first, then parentScene.p() runs, then the
					// music and bossSound.
					gameContext.disposeScene(PauseScene.this);
					parentScene.p();
					camera.o.c(0);		
					// music is null when the level has no track playing, hence the null
					// check.
					if (music!=null)
						music.g();
					// bossSound is resumed only when gameContext.bossSpawned is set.
					if (gameContext.bossSpawned)
					{
						// If bossSound.g() fails, the exception is ignored so the resume steps
						// above still stand.
						try{
						gameContext.bossSound.g();
						}
						catch(Exception ex)
						{
							
						}
					}

				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.clickSound!=null)
					gameContext.clickSound.e();
				}



				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		org.andengine.c.e.c restartSprite = new org.andengine.c.e.c(0, -250, gameContext.retryButtonRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{

				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					// The camera calls run first. Then parentScene is disposed before this
					// overlay, and gameOver is cleared. Only after that does loadLevel start
					// levelIndex again, so the flag is false when the new level loads.
					camera.a(0,GameActivity.CAMERA_WIDTH,GameActivity.CAMERA_HEIGHT);
					camera.p = null;
					camera.a(600, 352);			
					parentScene.dispose();
					gameContext.disposeScene(PauseScene.this);
					gameContext.gameOver = false;
					LevelLoader.getInstance().loadLevel(engine, levelIndex);

				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.clickSound!=null)
					gameContext.clickSound.e();
				}

				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		org.andengine.c.e.c menuSprite = new org.andengine.c.e.c(200, -250, gameContext.mapButtonRegion,vertexBufferManager)
		{
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.f())
				{				
					// The teardown matches restart, plus camera.a(null), a 600, 240 position,
					// initialize() and vibrate = true, and it ends with openMap instead of
					// loadLevel.
					camera.a((org.andengine.b.a.a.a_2)null);
					camera.a(0,GameActivity.CAMERA_WIDTH,GameActivity.CAMERA_HEIGHT);
					camera.p = null;
					camera.a(600, 240);			
					// Integer division picks the map page: levelIndex 45 gives (45-1)/20 = 2, and
					// levels 1 to 20 give page 0.
					gameContext.selectedPage = (levelIndex-1)/20;
					GameState.getInstance().initialize();
					parentScene.dispose();
					gameContext.disposeScene(PauseScene.this);
					gameContext.gameOver = false;
					gameContext.vibrate = true;
					LevelLoader.getInstance().openMap(engine);					
				}	
				else if(pSceneTouchEvent.e())
				{	
					if (gameContext.clickSound!=null)
					gameContext.clickSound.e();
				}

				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}

		};
		float achievementsX = -120;
		float leaderboardsX = 0;;
		float storeX = 120;
		// With hideGameServices, the achievements and leaderboards buttons go to x -1000 and the store
		// button moves to x 0.
		// Otherwise the three sit at -120, 0 and 120.
		if (gameContext.hideGameServices)
		{
			achievementsX = -1000;
			leaderboardsX = -1000;
			storeX = 0;
		}

		org.andengine.c.e.c achievementsButton = new org.andengine.c.e.c(achievementsX, 250, gameContext.cloudRegion,vertexBufferManager)
		{
			// pressed is set on e() and never reset, so once set, any later f() on this button
			// acts.
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.e())
				{
					if (gameContext.clickSound!=null)
						GameState.getInstance().clickSound.e();
					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{

						// If googleClient is connected, the achievements screen starts with
						// request code 1234567. Otherwise this tap only calls connect(), and the
						// screen needs a later tap.
						if (GameState.getInstance().googleClient.isConnected())
							GameState.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameContext.googleClient), 1234567);
						else
							GameState.getInstance().googleClient.connect();
					}


				}
				// These three handlers return true for every event, while resume, restart and menu
				// return the result of super.a.
				return true;
			}

		};
		org.andengine.c.e.c leaderboardsButton = new org.andengine.c.e.c(leaderboardsX, 250, gameContext.leaderboardsButtonRegion,vertexBufferManager)
		{
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.e())
				{
					if (gameContext.clickSound!=null)
						GameState.getInstance().clickSound.e();

					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{
						// The leaderboards screen uses request code 123456 and reads googleClient
						// from gameContext rather than GameState.getInstance().
						if (gameContext.googleClient.isConnected())
							gameContext.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameContext.googleClient), 123456);
						else
							gameContext.googleClient.connect();
					}


				}
				return true;
			}

		};
		org.andengine.c.e.c storeSprite = new org.andengine.c.e.c(storeX, 250, gameContext.storeButtonRegion,vertexBufferManager)
		{
			boolean pressed = false;
			@Override
			public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.e())
				{
					if (gameContext.clickSound!=null)
						GameState.getInstance().clickSound.e();

					pressed = true;
				}
				else if(pSceneTouchEvent.f())
				{	
					if (pressed)
					{
						// StoreScene opens as a child of this overlay on page (levelIndex-1)/20,
						// the same page as the menu button's, with the three booleans passed
						// through to PauseScene.this.a.
						PauseScene.this.a(new StoreScene(camera, gameContext, vertexBufferManager, PauseScene.this,engine, false, (levelIndex-1)/20,null,false),false,true,true);

					}

				}
				return true;
			}

		};

		achievementsButton.g(0.6f);
		leaderboardsButton.g(0.6f); storeSprite.g(0.6f);
		menuScene.c(achievementsButton); 
		menuScene.c(leaderboardsButton); 
		menuScene.c(storeSprite); 
		// All six buttons go both to this.a and into menuScene. The three lower ones are attached
		// before resume, restart and menu.
		this.a(achievementsButton);
		this.a(leaderboardsButton);
		this.a(storeSprite);
		this.a(resumeSprite);
		this.a(restartSprite);
		this.a(menuSprite);
		menuScene.c(resumeSprite);
		menuScene.c(restartSprite);
		menuScene.c(menuSprite);
		aE = true;
		c(menuScene);

		menuScene.a(new org.andengine.c.a.a_2(1,0,1));
		// An interstitial is requested each time a PauseScene is constructed.
		GameActivity.adManager.showInterstitial();
		this.music = music;
	}
}
