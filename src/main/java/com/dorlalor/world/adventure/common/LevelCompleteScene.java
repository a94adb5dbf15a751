/*
 * Builds an end-of-level menu entirely in its constructor: an overlay sized to the screen, the
 * title text and five buttons are collected on one container entity, which is then passed to this
 * scene. Retry and next each dispose the finished LevelScene and this scene, then ask the
 * LevelLoader singleton to load the same level again or to open the map. The three upper buttons
 * open Google Play Games achievements or leaderboards when the client is connected, or show a
 * StoreScene. The screen size, font, button regions, sound and Google client all come from
 * GameState, so they must be set before construction.
 */
package com.dorlalor.world.adventure.common;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.level2.StoreScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import org.andengine.c.f.b_2;

/**
 * @Description Menu scene with a title and buttons to retry,
 * go on, show achievements, show leaderboards and open
 * the store scene.
 */
public final class LevelCompleteScene extends org.andengine.c.c.e {
	
	/**
	 * The level that just ended; retry and next both dispose it before loading anything else.
	 */
	LevelScene levelScene;
	
	private String title;
	
	GameState gameState;
	
	org.andengine.b.a.a_2 camera;
	org.andengine.opengl.d.e vertexBufferObjectManager;
	
	org.andengine.b.a_2 engine;
	/**
	 * Number of the finished level: retry reloads it, and next and store turn it into a page with
	 * (levelIndex - 1) / 20, so levels 1 to 20 give page 0 and level 21 gives page 1.
	 */
	int levelIndex;
	
	public LevelCompleteScene(org.andengine.b.a.a_2 pCamera, 
			GameState pGameState, org.andengine.opengl.d.e vbo, 
			LevelScene scene, org.andengine.b.a_2 engine, int index,
			String pTitle) {
		camera = pCamera;
		gameState = pGameState;
		vertexBufferObjectManager = vbo;
		levelScene = scene;
		this.engine = engine;
		levelIndex = index;
		title = pTitle;
		
		// Paired with GameActivity.adManager.showInterstitial() at the end of the constructor.
		GameActivity.adManager.showBanner();
		gameState.vibrate = true;
		this.aD = false;
		
		org.andengine.c.a_2 entity = new org.andengine.c.a_2();
	
		entity.b(pCamera.m(), camera.n());
		entity.h(0.0f);
	    
	    // The overlay starts at the origin and takes its size from GameState, not from the camera.
	    float startX = 0, startY = 0, w = gameState.screenWidth, 
	    		  h = gameState.screenHeight;
	
	    org.andengine.c.b.b overlay = new org.andengine.c.b.b(startX, startY, w, h,
	    		vertexBufferObjectManager);
	    overlay.a( org.andengine.g.a.c.a_2.b_3 );
	    overlay.h(0.5f);
	    entity.c(overlay);
	    
	    b_2 text = new b_2(0, 0, gameState.font, title, vertexBufferObjectManager);
	    entity.c( text );
	    
	    // Retry and next share the row at y -120, at x -120 and x 120. Unlike the three upper
	    // buttons, they act on any f() event without needing an earlier e() event.
	    org.andengine.c.e.c retry 
	    = new org.andengine.c.e.c(-120, -120, gameState.retryButtonRegion, vertexBufferObjectManager
	    		//Click call back listener 
	    		) {
	    	@Override
	    	public final boolean a( org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    	{
	    		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    		if( pSceneTouchEvent.f() )
	    		{
					camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);

					camera.p = null;
					camera.a(600, 352);

					//then get rid of this scene
					LevelCompleteScene.this.levelScene.dispose();
					// Both scenes are disposed before loadLevel is called with the same engine and
					// levelIndex, so the level is rebuilt by the loader instead of reusing the old
					// LevelScene.
					gameState.disposeScene(LevelCompleteScene.this);
					LevelLoader.getInstance().loadLevel(LevelCompleteScene.this.engine,
							LevelCompleteScene.this.levelIndex);
				}
	    		else if(pSceneTouchEvent.e()) {
					// clickSound may be null, in which case the press makes no sound.
					if(gameState.clickSound != null) 
						gameState.clickSound.e();
				}

	    		return (super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY));
	    	}
	    };
	    
	    org.andengine.c.e.c next 
	    = new org.andengine.c.e.c(120, -120, gameState.mapButtonRegion, vertexBufferObjectManager
	    		//Click call back listener
	    		) {
	    	@Override
	    	public final boolean a( org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    	{
	    		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    		if( pSceneTouchEvent.f() )
	    		{
	    			camera.a((org.andengine.b.a.a.a_2) null);
					camera.a(0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);

					camera.p = null;
					camera.a(600, 240);
					
	        		// Integer division groups levels by twenty: for levelIndex 41, (41 - 1) / 20
	        		// gives selectedPage 2, and this is set before openMap runs.
	        		gameState.selectedPage = (levelIndex - 1) / 20;
	        		GameState.getInstance().initialize();
	        		
					LevelCompleteScene.this.levelScene.dispose();
					gameState.disposeScene(LevelCompleteScene.this);
					// gameOver is cleared before openMap so the next level does not start in that
					// state.
					gameState.gameOver = false;
					LevelLoader.getInstance().openMap(LevelCompleteScene.this.engine);
	    		}
	    		else if(pSceneTouchEvent.e()) {
					if(gameState.clickSound != null) 
						gameState.clickSound.e();
				}
	    		return (super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY));
	    	}
	    };
		
	    // The default layout puts achievements, leaderboards and store in a row at y 250, at x
	    // -120, 0 and 120.
	    float achievementsX = -120f, leaderboardsX = 0f, storeX = 120f;
	    
	    // With hideGameServices set, the two Google buttons move to x -1000 and store takes the
	    // centre at 0; all three are still created and registered.
	    if(gameState.hideGameServices) {
	    	achievementsX = -1000;
	    	leaderboardsX = -1000;
	    	storeX = 0;
	    }
	    
	    //if music is on, only add the store option
	    //in the center of the menu
	    org.andengine.c.e.c achievements 
	    = new org.andengine.c.e.c(achievementsX, 250, gameState.cloudRegion, vertexBufferObjectManager) {
	    	// pressed is set on any e() event and is never cleared, so once it is set, every later
	    	// f() event on this button acts.
	    	boolean pressed = false;

	    	@Override
	    	public final boolean a( org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    	{
	    		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    		if(pSceneTouchEvent.e()) {
	    			if(gameState.clickSound != null) 
	    				GameState.getInstance().clickSound.e();
	    			pressed = true;
	    		}
	    		else if(pSceneTouchEvent.f() && pressed)
	    		{
	    			// When the client is not connected, this tap only calls connect(); the
	    			// achievements screen needs another tap after the connection succeeds.
	    			if(GameState.getInstance().googleClient.isConnected())
	    			{

	    				GameState.getInstance().activity.startActivityForResult(Games.Achievements.
	    						getAchievementsIntent(gameState.googleClient)
	    										 , 1234567); 
	    			}
	    			else
	    				GameState.getInstance().googleClient.connect();
	    		}             
	    		// Returns true for every event, whatever the base handler returned.
	    		return true;
	    	}
	    };
	    
	    //code to show the leader boards
	    org.andengine.c.e.c leaders 
	    = new org.andengine.c.e.c(leaderboardsX, 250, gameState.leaderboardsButtonRegion, vertexBufferObjectManager) {
	    	boolean pressed = false;

	    	@Override
	    	public final boolean a( org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    	{
	    		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    		if(pSceneTouchEvent.e()) {
	    			if(gameState.clickSound != null) 
	    				GameState.getInstance().clickSound.e();
	    			pressed = true;
	    		}
	    		else if(pSceneTouchEvent.f() && pressed) {
	    			//check if google client is connected
	    			if(gameState.googleClient.isConnected()) {
	    				// Request code 123456 differs from the achievements code 1234567, so
	    				// results from the two screens can be told apart.
	    				gameState.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameState.googleClient),
	    						123456);
	    			}
	    			else
	    				gameState.googleClient.connect();
	    		}
	    		return true;
	    	}
	    };
	    
	    org.andengine.c.e.c store 
	    = new org.andengine.c.e.c(storeX, 250, gameState.storeButtonRegion, vertexBufferObjectManager) {
	    	boolean pressed = false;

	    	@Override
	    	public final boolean a( org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	    	{
	    		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    		if(pSceneTouchEvent.e()) {
	    			if(gameState.clickSound != null) 
	    				GameState.getInstance().clickSound.e();
	    			pressed = true;
	    		}
	    		else if( pSceneTouchEvent.f() && pressed)
	    		{
	    			// The store gets this scene, the engine and the page (levelIndex - 1) / 20;
	    			// unlike retry and next, nothing is disposed here.
	    			LevelCompleteScene.this.a(
	    				new StoreScene(camera, gameState, vertexBufferObjectManager, 
	    						LevelCompleteScene.this, engine, false,
	    						(levelIndex - 1) / 20, null,
	    						false), false, true, true);
	    		}
	    		return true;
	    	}
	    };
	    
	    achievements.g( 0.6f );
	    leaders.g( 0.6f );
	    store.g( 0.6f );

	    entity.c(achievements);
	    entity.c(leaders);
	    entity.c(store);
	    
	    this.a(achievements);
	    this.a(leaders);
	    this.a(store);

	    this.a(retry);
	    this.a(next);
	    
	    entity.c(retry);
	    entity.c(next);
	    
	    this.aE = true;
	    
	    this.c(entity);
		//run the intro animation on the whole menu
		entity.a(new org.andengine.c.a.a_2(1.0f, 0.0f, 1.0f));
	
		GameActivity.adManager.showInterstitial();
	}
}
