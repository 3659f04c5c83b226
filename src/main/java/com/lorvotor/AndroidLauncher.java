/*
 * Starts the game on Android: once the activity is created, it hands a LorvoTor built without an
 * ActionResolver to the libGDX backend with a default configuration.
 */
package com.lorvotor;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication
{	
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        initialize(new LorvoTor(), config);
    }
}
