package com.rennovel.game.thelastsamurai;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.rennovel.game.MyGame;
import com.rennovel.stubs.DesktopAds;
import com.rennovel.stubs.DesktopGPGS;

/**
 * The Android activity: starts MyGame with the analytics tracker, and the stand-ins for sign-in
 * and ads.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new MyGame(new GameTrackerAndroid(this), new DesktopGPGS(), new DesktopAds()), config);
	}
}
