package com.lorvotor;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: opens the game in a window of the match's design size.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("LorvoTor");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new LorvoTor(), config);
	}
}
