package com.velnenia.ginrummy;

import android.os.Bundle;

import app.view.LauncherConfig;

import app.game.GameRenderer;

public class AndroidLauncher extends app.view.GameActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate; the game then starts with a default LauncherConfig.
        super.onCreate(savedInstanceState);
        LauncherConfig config = new LauncherConfig();
        initialize(new GameRenderer(), config);
    }
}
