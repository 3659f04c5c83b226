/*
 * Drives the app's screen flow: create opens a splash screen, whose start callback shows a loading
 * screen, whose finish callback opens the game at level 0. A menu screen built on the same
 * SaveGame can start the game at a chosen level, rebuild itself, or exit. Exit disposes the shared
 * Assets and then either asks the optional ActionResolver for an interstitial or quits the app
 * directly.
 */
package com.lorvotor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.lorvotor.assets.Assets;
import com.lorvotor.mapservice.MapHistory;
import com.lorvotor.savegame.SaveGame;
import com.lorvotor.screens.GameMenuScreen;
import com.lorvotor.screens.LorvoTorGame;
import com.lorvotor.screens.LoadingScreen;
import com.lorvotor.screens.SplashScreen;

public class LorvoTor extends Game
{
	private SaveGame _saveGame = null;
	// Platform specific actions, may be null
	private ActionResolver _actionResolver = null;
	
	/**
	 * Constructor of LorvoTor
	 */
	public LorvoTor()
	{		
		// With no resolver, exiting from the menu goes straight to Gdx.app.exit.
		_actionResolver = null;
	}
	
	/**
	 * Constructor of LorvoTor
	 */
	public LorvoTor(ActionResolver resolver)
	{		
		_actionResolver = resolver;
	}
	
	/**
	 * Called when the application is created.
	 */
	@Override public void create()
	{
		// Init SaveGame
		_saveGame = new SaveGame("Main");
		
		// Only for Android: Dont close the application if
		// the user has pressed the back button on the device
        Gdx.input.setCatchBackKey(true);
		
        // The splash background is the hex colour string parsed by Color.valueOf.
        SplashScreen splash = new SplashScreen(Color.valueOf("404040"));
        splash.SetSplashScreenListener(new SplashScreen.ISplashScreenListener() {

			@Override
			public void OnStart()
			{
				InitLoadingScreen();
			}
		});
        setScreen(splash);
        
	}
	
	/**
	 * Init game loader
	 */
	protected void InitLoadingScreen()
	{
		LoadingScreen screen = new LoadingScreen();
        screen.SetILoadingListener(new LoadingScreen.ILoadingListener() {
			
			@Override public void OnFinished()
			{
				// After loading, play starts at level 0 with no map history, going straight to the
				// game rather than to the menu.
				InitGame(0, null);
			}
		});
        setScreen(screen);
	}
	
	/**
	 * Main Menu
	 */
	protected void InitGameMenu(final int iLevelNo)
	{	
		GameMenuScreen gameMenuScreen = new GameMenuScreen(iLevelNo, _saveGame);
		gameMenuScreen.AddMainMenuListener(new GameMenuScreen.IMainMenuListener() {
				
			@Override public void OnStart(int iLevel)
			{
				InitGame(iLevel, null);
			}
			
			@Override public void OnReset()
			{
				// Reset builds a fresh menu with level -1; how that value is read is up to
				// GameMenuScreen.
				InitGameMenu(-1);
			}
			
			@Override public void OnHomeLink()
			{
			}
				
			@Override public void OnExit()
			{
				// Assets are disposed before either exit branch runs, so nothing may draw with
				// them afterwards.
				Assets.GetInstance().dispose();
				
				// When a resolver exists, it gets interstitial id 0 with force set, and this
				// branch does not call Gdx.app.exit itself.
				if (_actionResolver != null)
					_actionResolver.showInterstital(0, true);
				else
					Gdx.app.exit();
			}
		});
		setScreen(gameMenuScreen);
	}
	
	/**
	 * Init Game
	 */
	protected void InitGame(final int level, MapHistory history)
	{
		// Each game is an anonymous LorvoTorGame whose star rating is 0 for any level time.
		setScreen(new LorvoTorGame(level, _saveGame)
		{
			@Override public String GetLevelUrl() {return "";}
			@Override public int GetLevelStarsByTime(float fCurrentLevelTime) {return 0;}
		});
	}
	
	@Override public void dispose()
	{
		super.dispose();
	}
	
	@Override public void render()
	{
		super.render();
	}
	
	@Override public void resize(int width, int height)
	{
		super.resize(width, height);
	}
	
	@Override public void pause()
	{
		super.pause();
	}
	
	@Override public void resume()
	{
		super.resume();
	}
}
