/*
 * Runs the Android launcher activity under Robolectric on the JVM and checks that its creation
 * installs it as libGDX's application, with the game as its listener. The class-level setup turns
 * off native loading before the activity class initializes, and the shadow replaces the GL check
 * so graphics set-up can go ahead without a device.
 */
package com.lorvotor;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest
{
	/**
	 * checkGL20 asks the device's EGL, which the JVM does not have.
	 */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics
	{
		@Implementation
		protected boolean checkGL20()
		{
			// Answering true every time lets the set-up go on as if the device supported GL ES
			// 2.0.
			return true;
		}
	}

	@BeforeClass
	public static void disableNatives()
	{
		// AndroidApplication's static initializer loads natives built for Android only.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void onCreateHandsTheGameToLibGdx()
	{
		// setup() takes the activity through create, start and resume, so onCreate has run before
		// the asserts.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertTrue(launcher.getApplicationListener() instanceof LorvoTor);
		assertTrue(Gdx.app == launcher);
	}
}
