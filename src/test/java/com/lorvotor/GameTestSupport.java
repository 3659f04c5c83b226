package com.lorvotor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.lorvotor.assets.Assets;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;

/**
 * Starts libGDX without natives and loads the sounds that bikes take from Assets, then builds a
 * match's grid as Level does.
 */
public final class GameTestSupport
{
	private static boolean _started = false;

	public static synchronized void start()
	{
		if (_started)
			return;
		GdxNativesLoader.disableNativesLoading = true;
		new HeadlessApplication(new ApplicationAdapter() {});
		for (String name : new String[] { "sounds/turn0.wav", "sounds/turn1.wav", "sounds/explosion0.wav" })
			Assets.GetInstance().AddAsset(name, Sound.class);
		Assets.GetInstance()._assetManager.finishLoading();
		_started = true;
	}

	/**
	 * A 32x32 grid of 20-unit cells with bike 0 and bike 1 added in order, as Level makes it.
	 */
	public static Grid createGrid()
	{
		start();
		Grid grid = new Grid(32, 32, 20, 1f);
		grid.addBike(new Bike(0, Color.RED.cpy(), 1f));
		grid.addBike(new Bike(1, Color.YELLOW.cpy(), 1f));
		return grid;
	}
}
