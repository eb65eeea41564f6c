package com.rennovel.game.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.rennovel.game.MyGame;
import com.rennovel.stubs.DesktopAds;
import com.rennovel.stubs.DesktopGPGS;
import com.rennovel.stubs.LogGameTracker;

/**
 * Starts the game in a 480x800 desktop window, with the stand-ins from stubs/ for analytics,
 * sign-in and ads.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "The Last Samurai";
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new MyGame(new LogGameTracker(), new DesktopGPGS(), new DesktopAds()), config);
	}
}
