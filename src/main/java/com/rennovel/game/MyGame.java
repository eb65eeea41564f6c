package com.rennovel.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.rennovel.assets.Assets;
import com.rennovel.config.IAdsRequestHandler;
import com.rennovel.config.Settings;
import com.rennovel.screen.component.MenuScreen;

/**
 * The game: owns the AssetManager, hands itself to Assets and opens the menu. The platform
 * launcher passes in its analytics tracker, sign-in resolver and ads handler.
 */
public class MyGame extends Game {
	public static GameTracker gameTracker;
	public static GPGSActionResolver gpgsActionResolver;
	public static IAdsRequestHandler adsRequestHandler;
	public AssetManager assetManager;

	public MyGame(GameTracker tracker, GPGSActionResolver resolver, IAdsRequestHandler ads) {
		gameTracker = tracker;
		gpgsActionResolver = resolver;
		adsRequestHandler = ads;
	}

	@Override
	public void create() {
		assetManager = new AssetManager();
		Assets.instance.init(this);
		Settings.instance.loadGame();
		setScreen(new MenuScreen(this, false), null);
	}

	/**
	 * Disposes the current screen, then shows the new one; the transition argument is not used.
	 */
	public void setScreen(Screen screen, Object transition) {
		if (getScreen() != null)
			getScreen().dispose();
		setScreen(screen);
	}

	public static void showAdGame(boolean show) {
		if (adsRequestHandler != null)
			adsRequestHandler.showAds(show);
	}
}
