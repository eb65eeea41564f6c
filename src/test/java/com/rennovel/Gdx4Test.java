package com.rennovel;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.rennovel.config.Settings;
import com.rennovel.game.GameTracker;
import com.rennovel.game.MyGame;
import com.rennovel.stubs.DesktopAds;
import com.rennovel.stubs.DesktopGPGS;

/**
 * Test support: a headless libGDX whose GL accepts every call (shaders compile, ids are 1), so
 * the game runs its real code on the test thread, frame by frame.
 */
public class Gdx4Test {
	static MyGame last;
	public static final StringBuilder tracked = new StringBuilder();

	public static synchronized void start() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.renderInterval = 1000;
			new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		Gdx.graphics = new com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics() {
			public int getWidth() {
				return 480;
			}

			public int getHeight() {
				return 800;
			}
		};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					if (args != null && args[args.length - 1] instanceof IntBuffer)
						((IntBuffer) args[args.length - 1]).put(0, 1);
					Class<?> type = method.getReturnType();
					return type == int.class ? 1 : type == boolean.class ? true : type == String.class ? "" : null;
				});
	}

	/**
	 * A game with no saved progress, as on a first start.
	 */
	public static MyGame newGame() {
		start();
		if (last != null && last.getScreen() != null)
			last.getScreen().dispose();
		Gdx.app.getPreferences(Settings.PREFS).clear();
		Gdx.app.getPreferences(Settings.PREFS).flush();
		MyGame game = new MyGame(new GameTracker() {
			public void sendEvent(String category, String action, String label, Long value) {
				tracked.append(category).append(':').append(action).append(';');
			}

			public void sendScreenName(String screen) {
				tracked.append(screen).append(';');
			}
		}, new DesktopGPGS(), new DesktopAds());
		game.create();
		last = game;
		game.resize(480, 800);
		return game;
	}

	/**
	 * A finger tap at a point of the stage, as the input system delivers it.
	 */
	public static void tap(com.badlogic.gdx.scenes.scene2d.Stage stage, float x, float y) {
		com.badlogic.gdx.math.Vector2 v = stage.stageToScreenCoordinates(new com.badlogic.gdx.math.Vector2(x, y));
		stage.touchDown((int) v.x, (int) v.y, 0, 0);
		stage.touchUp((int) v.x, (int) v.y, 0, 0);
	}

	public static void frames(MyGame game, int n) {
		for (int i = 0; i < n; i++)
			game.getScreen().render(1 / 60f);
	}
}
