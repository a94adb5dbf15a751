/*
 * Builds the main menu scene and keeps launch bookkeeping each time it is created. onCreateScene
 * writes an install date, a launch count and other counters to SharedPreferences. It then sets the
 * music and effects volumes, may show a message dialog, starts the menu music and shows a banner.
 * Along the way it calls initScene, which adds four menu items and ten animated cloud sprites and
 * stores this scene in menuScene.c. Taps on items reach a(pMenuItem), which switches on the id
 * each sprite was built with to open the map, the settings scene, the ITEM_RATE call or a web
 * page.
 */
package com.dorlalor.world.adventure.level2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.common.CookieConsentDialog;
import com.dorlalor.world.adventure.level.SettingsScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Random;

import org.andengine.c.a.n;
import org.andengine.c.a.o;
import org.andengine.c.a.p;

public final  class MainMenuScene extends BaseScene implements org.andengine.c.c.b.a_2.a_3
{
	private org.andengine.c.c.b.a_2 menuScene;
	/**
	 * The first constructor argument of each item sprite in initScene is one of ITEM_START,
	 * ITEM_WEB, ITEM_SHARE and ITEM_RATE, so changing a value here changes which switch case a
	 * tap reaches.
	 */
	private final int ITEM_START = 0, ITEM_SETTINGS = 1, ITEM_RATE=2, ITEM_SHARE=3, ITEM_MORE=4, ITEM_MARKET=5, ITEM_STORE=6, ITEM_WEB=7;
	private org.andengine.a.b.a_2 menuMusic;
	
	private SharedPreferences soundPrefs; 
	private SharedPreferences facebookPrefs;
	@Override
	public void onCreateScene() 
	{

		a.a.a.a_2 appRate = a.a.a.a_2.a((Context) GameState.getInstance().activity);
		appRate.c = 0;
		appRate.d = 3;

		appRate.e_3 = 2;

		a.a.a.d rateListener = new a.a.a.d() {

		};
		appRate.b_3.a_4 = true;

		appRate.f_2 = false;
		// rateListener is held here only through a WeakReference, so appRate.b_3.q alone does not
		// keep it alive.
		appRate.b_3.q = new WeakReference<a.a.a.d>(rateListener);
		// the install date is stored once, on the first launch
		boolean isFirstRun = appRate.a_4.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L;
		// A missing key reads back as the 0L default, so only a launch with no stored install date
		// writes the current time in milliseconds.
		if (isFirstRun)
		{
			SharedPreferences.Editor editor = a.a.a.e.a(appRate.a_4);
			editor.putLong("android_rate_install_date", new Date().getTime());
			editor.apply();
		}
		Context context = appRate.a_4;
		// On every pass through onCreateScene(), android_rate_launch_times is written as the result of
		// a.a.a.e.c plus one.
		int launchCount = a.a.a.e.c(context) + 1;
		SharedPreferences.Editor editor = a.a.a.e.a(context);
		editor.putInt("android_rate_launch_times", launchCount);
		editor.apply();
		GameState.getInstance().activity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				a.a.a.a_2.a(GameState.getInstance().activity);
			}
		});
		aE = true;
		c(new org.andengine.c.e.e(600, 352, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT, gameState.overlayRegion, vboManager) {
			@Override
			protected void b(org.andengine.opengl.util.c glState, org.andengine.b.a.b pCamera) {
				super.b(glState, pCamera);
				glState.c();
			}
		});
		initScene();
		camera.p = null;
		soundPrefs = GameState.getInstance().activity.getSharedPreferences("sound",Context.MODE_PRIVATE);
		// firstStart counts scene creations: it goes from 0 to 1 on the first and rises by one on
		// each later call. commit() writes synchronously.
		soundPrefs.edit().putInt("firstStart", soundPrefs.getInt("firstStart", 0)+1).commit();
		// -100 marks a missing volume. On a fresh install sound_music reads -100, so 0.2 is stored
		// and later passed to the engine. A stored 0 is kept, since only negative values are
		// replaced.
		if (soundPrefs.getFloat("sound_music", -100)<0)
			soundPrefs.edit().putFloat("sound_music", 0.2f).commit();
		if (soundPrefs.getFloat("sound_effects", -100)<0)
			soundPrefs.edit().putFloat("sound_effects", 1.0f).commit();
		// The 1.0f defaults here are reached only when a key is absent, which the two checks above
		// rule out.
		GameState.getInstance().engine.d().a(soundPrefs.getFloat("sound_music", 1.0f));		
		GameState.getInstance().engine.c().a(soundPrefs.getFloat("sound_effects", 1.0f));


		// When gameState.paused is set, gameState.lastMessage is shown in an OK dialog. The dialog
		// is built inside runOnUiThread because Android dialogs must be created and shown on the
		// UI thread.
		if (gameState.paused)
		{
			gameState.activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(gameState.activity);
					ad.setTitle("Congrats!"); 
					ad.setMessage(gameState.lastMessage);
					ad.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface dialog, int arg1) 
						{
							dialog.cancel();
						}
					});
					ad.show();
				}
			});
		}
		new CookieConsentDialog(gameState.activity);
		menuMusic = GameState.getInstance().menuMusic;
		// Music is started only when GameState holds a track and k() returns false, so recreating
		// the menu does not call e() while k() is true.
		if (menuMusic !=null && !menuMusic.k())
		{
			menuMusic.e();
		}
		facebookPrefs = activity.getSharedPreferences("facebook",Context.MODE_PRIVATE);
		// Each creation replaces GameState.countdownScene with a new ScoreBoard.
		GameState.getInstance().countdownScene = new ScoreBoard(gameState,vboManager);
		
		SharedPreferences prefs = GameState.getInstance().activity.getSharedPreferences("play_games",Context.MODE_PRIVATE);
		// timesPlayedGP in the play_games file is another per-creation counter, raised by one the
		// same way as firstStart.
		prefs.edit().putInt("timesPlayedGP", prefs.getInt("timesPlayedGP", 0)+1).commit();
		GameActivity.adManager.showBanner();
		
	}

	@Override
	public void onBackKeyPressed() 
	{
		// System.exit(0) ends the whole process rather than going back to an earlier scene.
		System.exit(0);
	}

	@Override
	public int getSceneType() 
	{
		return LevelLoader.SceneType.MAIN_MENU;
	}

	@Override
	public void disposeScene() 
	{

	}

	/**
	 * Wraps each of four org.andengine.c.c.b.b.b sprites in org.andengine.c.c.b.b.a.b and adds
	 * them in the order start, settings, rate, web. It then places them at fixed coordinates and
	 * adds the clouds. The settings sprite carries ITEM_SHARE, so a tap on it reaches the
	 * SettingsScene case.
	 */
	private void initScene()
	{
		menuScene = new org.andengine.c.c.b.a_2(camera);
		org.andengine.c.c.b.b.b startGameSprite = new org.andengine.c.c.b.b.b(ITEM_START, gameState.playRegion, vboManager);
		org.andengine.c.c.b.b.a_2 startGameItem = new org.andengine.c.c.b.b.a.b(startGameSprite);		
		org.andengine.c.c.b.b.b webSprite = new org.andengine.c.c.b.b.b(ITEM_WEB, gameState.webItemRegion, vboManager);
		org.andengine.c.c.b.b.a_2 webItem = new org.andengine.c.c.b.b.a.b(webSprite);
		
		org.andengine.c.c.b.b.b settingsSprite = new org.andengine.c.c.b.b.b(ITEM_SHARE, gameState.settingsItemRegion, vboManager);
		org.andengine.c.c.b.b.a_2 settingsItem = new org.andengine.c.c.b.b.a.b(settingsSprite);
		org.andengine.c.c.b.b.b rateSprite = new org.andengine.c.c.b.b.b(ITEM_RATE, gameState.rateItemRegion, vboManager);
		org.andengine.c.c.b.b.a_2 rateItem = new org.andengine.c.c.b.b.a.b(rateSprite);
		
		menuScene.a(startGameItem);	

		menuScene.a(settingsItem);	
		menuScene.a(rateItem);	
		menuScene.a(webItem);	

		menuScene.d.a(menuScene);
		menuScene.aD = false;

		startGameItem.b(700, 200);
		webItem.b(980, 350);

		settingsItem.b(1100, 200);
		rateItem.b(900, 200);

		// menuScene.c is set to this scene, which implements org.andengine.c.c.b.a_2.a_3 and holds
		// the switch in a(pMenuItem).
		menuScene.c = this;
	
		// Each cloud takes its x from cloudX[i] and its y from cloudY[i]. Both arrays must have at
		// least 10 entries for the loop.
		float cloudX[] = {410,314,450,530,670,750,890,640,320,790};
		float cloudY[] = {530,370,430,370,460,370,470,360,460,450};
		for (int i=0; i<10; i++)
		{
			// Each cloud gets g(0f) and is attached to this scene before its modifiers are added.
			final org.andengine.c.e.a_2 blackCloud = new org.andengine.c.e.a_2(cloudX[i], cloudY[i], gameState.menuRegion, vboManager);
			blackCloud.g(0f);
			c(blackCloud);

			Random random = new Random();
			// nextInt(2)+1 is 1 or 2 and nextFloat()+1 is in [1, 2), so the delay is in [1, 4).
			// For example, 2 × 1.5 = 3.0.
			float delay = ((random.nextInt(2)+1)*(random.nextFloat()+1));
			
			org.andengine.c.a.c delayModifier = new org.andengine.c.a.c(delay); 
			
			// pulse runs the random delay, then an o of 0.6 going from 0.0 to 0.35, then one of
			// 0.6 going back to 0.0 with a listener whose callbacks are empty. pulseLoop wraps the
			// whole sequence in org.andengine.c.a.i.
			p pulse = new p(
					delayModifier,
					new o(0.6f, 0.0f, 0.35f),
					new o(0.6f, 0.35f, 0.0f, new org.andengine.c.a.h.a_2() {
						@Override
						public void a(Object pItem) {
						}

						@Override
						public void a(org.andengine.g.g.g pModifier, Object pItem) {


						}
					})
					);
			org.andengine.c.a.i pulseLoop = new org.andengine.c.a.i(pulse);
			// spinDegrees lands in [1, 3). For example, 2 + 0.4 = 2.4.
			float spinWholeDegrees = random.nextInt(2)+1;
			float spinDegrees = spinWholeDegrees+random.nextFloat();
			// spinDegrees goes with 0.06 into n inside its own org.andengine.c.a.i, so each cloud
			// gets a separately drawn value.
			blackCloud.a(new org.andengine.c.a.i(new n(0.06f, spinDegrees)));

			blackCloud.a(pulseLoop);
		}


		a(menuScene);
	}
	/**
	 * Plays the click sound when one is loaded, then switches on pMenuItem.b(). The if guards only
	 * the sound call, so the switch runs even when clickSound is null. Returns true for a handled
	 * id and false for any other.
	 */
	@Override
	public boolean a(org.andengine.c.c.b.b.a_2 pMenuItem) 
	{
		if (gameState.clickSound!=null)
			gameState.clickSound.e();
			switch(pMenuItem.b())
			{
			case ITEM_START:
				// releaseMenuTextures runs before openMap changes the scene.
				GameState.getInstance().releaseMenuTextures();				
				LevelLoader.getInstance().openMap(engine);

				return true;
			case ITEM_SETTINGS:
				return true;
			case ITEM_SHARE:
				a(new SettingsScene(vboManager, this, menuScene));
				return true;
			case ITEM_MORE:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				return true;
			case ITEM_STORE:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
				return true;
			case ITEM_RATE:
				// Like the call in onCreateScene, this a.a.a.a_2 call is posted to the UI thread
				// with runOnUiThread.
				GameState.getInstance().activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						a.a.a.a_2.a((Context) GameState.getInstance().activity).b(GameState.getInstance().activity);
										
					}
				});
				return true;
			case ITEM_WEB:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3Asampleapps&c=apps&authuser")));
				return true;
			default:
				return false;
			}


	}

	@Override
	public boolean onKeyEvent(int pKeyCode, KeyEvent pEvent) 
	{


		// Returning false leaves every key event unhandled by this scene.
		return false;
	}

}
