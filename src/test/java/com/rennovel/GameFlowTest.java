/*
 * Drives the whole game headless through Gdx4Test: each test builds a fresh game with cleared
 * preferences, taps stage coordinates and renders fixed numbers of 1/60 s frames, then checks the
 * active screen, the HUD's reset flag and the saved Settings. Settings.instance is shared static
 * state that newGame clears, so a test that needs progress sets maxLevel itself after creating the
 * game.
 */
package com.rennovel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.rennovel.config.Settings;
import com.rennovel.game.MyGame;
import com.rennovel.screen.component.GameScreen;
import com.rennovel.screen.component.MenuScreen;

/**
 * The game as a player meets it: the menu, the level grid with its locks, a level from the first
 * tutorial to its end, death with the reset and back buttons.
 */
public class GameFlowTest {
	/**
	 * Taps (240, 410) on the menu, waits 60 frames, taps the given point of the level grid and
	 * waits 130 frames; returns null when no GameScreen is active by then, which the lock test
	 * reads as the level not starting.
	 */
	static GameScreen startLevel(MyGame game, float x, float y) {
		MenuScreen menu = (MenuScreen) game.getScreen();
		Gdx4Test.frames(game, 2);
		Gdx4Test.tap(menu.stage, 240, 410);
		Gdx4Test.frames(game, 60);
		Gdx4Test.tap(menu.stage, x, y);
		Gdx4Test.frames(game, 130);
		return game.getScreen() instanceof GameScreen ? (GameScreen) game.getScreen() : null;
	}

	@Test
	public void firstPlayRunsTheTutorialThenTheSamuraiRuns() {
		MyGame game = Gdx4Test.newGame();
		// On a fresh game, (100, 380) is the cell that opens level 1.
		GameScreen screen = startLevel(game, 100, 380);
		assertNotNull(screen);
		assertEquals(1, screen.stageGame);
		// A first start of level 1 opens tutorial page 1, and the reset flag stays raised while
		// the tutorial is shown.
		assertTrue(screen.hud.isReset);
		assertEquals(1, screen.typeTutorial);
		screen.press(1); // not the move this page shows
		assertEquals(1, screen.typeTutorial);
		// Pressing 3 then 2 brings the tutorial to page 3, and the final press of 1 ends it so
		// play begins.
		screen.press(3);
		screen.press(2);
		assertEquals(3, screen.typeTutorial);
		screen.press(1);
		assertFalse(screen.hud.isReset);
		// Thirty frames of running must carry the samurai more than 100 units to the right.
		float x = screen.player.position.x;
		Gdx4Test.frames(game, 30);
		assertTrue(screen.player.position.x > x + 100);
		// The tracker that newGame builds writes each event as category:action followed by a
		// semicolon.
		assertTrue(Gdx4Test.tracked.toString().contains("Choose Level:Level 1;"));
	}

	@Test
	public void lockedLevelDoesNotStartUntilTheOneBeforeIsFinished() {
		MyGame game = Gdx4Test.newGame();
		// (240, 380) is level 2's cell, which is locked with no saved progress, so no GameScreen
		// opens and the menu stays.
		assertNull(startLevel(game, 240, 380));
		assertTrue(game.getScreen() instanceof MenuScreen);

		game.setScreen(new GameScreen(game, 1), null);
		GameScreen screen = (GameScreen) game.getScreen();
		// Skips the tutorial with the same 3, 2, 1 presses, then puts the samurai one unit short
		// of the map's width so the next frames finish the level.
		screen.press(3);
		screen.press(2);
		screen.press(1);
		screen.player.position.x = screen.map.mapWidth - 1;
		Gdx4Test.frames(game, 2);
		assertTrue(game.getScreen() instanceof MenuScreen);
		// Zeroing maxLevel in memory before loadGame shows that the 2 comes from the saved
		// preferences.
		Settings.instance.maxLevel = 0;
		Settings.instance.loadGame();
		assertEquals(2, Settings.instance.maxLevel);

		game.setScreen(new MenuScreen(game, true), null);
		Gdx4Test.frames(game, 2);
		Gdx4Test.tap(((MenuScreen) game.getScreen()).stage, 240, 380);
		Gdx4Test.frames(game, 130);
		assertEquals(2, ((GameScreen) game.getScreen()).stageGame);
		// Level 2 starts with no tutorial, so the reset flag is down.
		assertFalse(((GameScreen) game.getScreen()).hud.isReset);
	}

	@Test
	public void deathOffersResetAndBackToTheLevelGrid() {
		MyGame game = Gdx4Test.newGame();
		Settings.instance.maxLevel = 2;
		game.setScreen(new GameScreen(game, 2), null);
		GameScreen screen = (GameScreen) game.getScreen();
		// After 70 frames the samurai is dropped to y -200; 120 frames later he has died, the HUD
		// shows reset and no tutorial page is set.
		Gdx4Test.frames(game, 70);
		screen.player.position.y = -200;
		Gdx4Test.frames(game, 120);
		assertTrue(screen.hud.isReset);
		assertEquals(0, screen.typeTutorial);

		// (240, 600) hits the reset button; one frame later the samurai is back within 10 units of
		// the map's start x.
		Gdx4Test.tap(screen.hud.stage, 240, 600);
		Gdx4Test.frames(game, 1);
		assertFalse(screen.hud.isReset);
		assertEquals(screen.map.startPosition.x, screen.player.position.x, 10);

		Gdx4Test.frames(game, 70);
		screen.player.position.y = -200;
		Gdx4Test.frames(game, 120);
		// The back button is tapped 5 units above its bottom edge, taken from its actual position.
		Gdx4Test.tap(screen.hud.stage, 240, screen.hud.btn_BackMenu.getY() + 5);
		Gdx4Test.frames(game, 1);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void settingsAreKeptAcrossStarts() {
		Gdx4Test.newGame();
		Settings.instance.maxLevel = 4;
		Settings.instance.highScore = 17;
		Settings.instance.saveGame();
		Settings.instance.maxLevel = Settings.instance.highScore = 0;
		Settings.instance.loadGame();
		assertEquals(4, Settings.instance.maxLevel);
		assertEquals(17, Settings.instance.highScore);
		// With the preferences cleared, loadGame gives maxLevel 1, so a fresh save has level 1
		// open.
		Gdx.app.getPreferences(Settings.PREFS).clear();
		Settings.instance.loadGame();
		assertEquals(1, Settings.instance.maxLevel);
	}
}
