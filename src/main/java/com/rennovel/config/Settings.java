/*
 * A singleton kept in the libGDX Preferences store "thelastsamurai". loadGame falls back to level
 * 1 and score 0 when a key is absent, and saveGame writes both fields and flushes them so they
 * persist.
 */
package com.rennovel.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved progress: the highest unlocked level (1 to 6) and the endless stage's best score.
 */
public class Settings {
	public static final Settings instance = new Settings();
	public static final String PREFS = "thelastsamurai";

	public int maxLevel = 1;
	public int highScore;

	private Settings() {}

	public void loadGame() {
		Preferences prefs = Gdx.app.getPreferences(PREFS);
		maxLevel = prefs.getInteger("maxLevel", 1);
		highScore = prefs.getInteger("highScore", 0);
	}

	public void saveGame() {
		Preferences prefs = Gdx.app.getPreferences(PREFS);
		prefs.putInteger("maxLevel", maxLevel);
		prefs.putInteger("highScore", highScore);
		prefs.flush();
	}
}
