/*
 * Android entry activity that starts the game by passing a new GameRenderer to libGDX's
 * AndroidApplication.initialize, which then drives its rendering and lifecycle.
 */
package com.velnenia.ginrummy;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.game.GameRenderer;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate; the game then starts with a default
        // AndroidApplicationConfiguration.
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new GameRenderer(), config);
    }
}
