/*
 * Checks game rules in isolation: level builds a fresh game with maxLevel 6 and opens the given
 * stage, and the tests then edit map state, place actors or shots by hand and run single frames or
 * direct update calls. near runs frames until an enemy that can attack is close to the samurai,
 * giving the hit tests a target.
 */
package com.rennovel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.allie.Samurai;
import com.rennovel.actor.bullet.BulletLTP;
import com.rennovel.actor.enemy.Enemy;
import com.rennovel.actor.enemy.LinhTienPhong;
import com.rennovel.config.Settings;
import com.rennovel.game.MyGame;
import com.rennovel.map.component.Stage6;
import com.rennovel.screen.component.GameScreen;

/**
 * The rules the levels rest on: landing, hits between the samurai, enemies and shots, and the
 * endless stage's score.
 */
public class RulesTest {
	public static GameScreen level(int stage) {
		MyGame game = Gdx4Test.newGame();
		Settings.instance.maxLevel = 6;
		game.setScreen(new GameScreen(game, stage), null);
		return (GameScreen) game.getScreen();
	}

	@Test
	public void floorsCatchOnlyWhatComesFromAbove() {
		GameScreen screen = level(2);
		// A single floor with its top at y 100 keeps the landing arithmetic exact.
		screen.map.floors.clear();
		screen.map.floors.add(new Rectangle(0, 0, 1000, 100));
		LinhTienPhong man = (LinhTienPhong) screen.map.enemys.first();
		// The ground box starts at y 95, 5 below the floor top, as if this frame's move had just
		// crossed it.
		man.rectGrounds.set(50, 95, 10, 6);
		man.position.set(50, 95);
		man.velocity.y = -6; // was at 101, above the top: lands
		assertTrue(screen.map.checkFloor(man));
		assertEquals(100, man.position.y, 0);
		assertEquals(0, man.velocity.y, 0);

		man.position.set(50, 95);
		man.velocity.y = -2; // was at 97, inside the floor: passes
		assertFalse(screen.map.checkFloor(man));
		man.velocity.y = 6; // rising
		assertFalse(screen.map.checkFloor(man));

		screen.player.rectGrounds.set(50, 90, 20, 600);
		screen.player.position.set(50, 90);
		screen.player.velocity.y = -600; // per second: 10 down this 1/60 s frame
		// The previous y is 90 + 10 = 100, exactly the floor top, which still counts as coming
		// from above, so the samurai is set to 100.
		assertTrue(screen.map.checkFloor(screen.player, 1 / 60f));
		assertEquals(100, screen.player.position.y, 0);
	}

	/**
	 * Advances one frame at a time, up to 200 frames, and returns the first enemy that is in play,
	 * active, able to attack, has non-zero bounds width and stands less than 600 units from the
	 * samurai in x; returns null if none qualifies in time.
	 */
	static Enemy near(GameScreen screen) {
		for (int i = 0; i < 200; i++) {
			Gdx4Test.frames(screen.game, 1);
			for (Enemy e : screen.map.enemys)
				if (e.inGame && e.isActive && e.canAttack && e.bounds.width > 0
						&& Math.abs(e.position.x - screen.player.position.x) < 600)
					return e;
		}
		return null;
	}

	@Test
	public void aSlashKillsAnEnemyThatOtherwiseKillsTheSamurai() {
		// The same placement runs on two separate games: after a slash (press 3) the enemy loses
		// canAttack and the samurai lives; with no slash, 120 frames later the enemy can still
		// attack and the HUD offers reset.
		GameScreen screen = level(2);
		Enemy e = near(screen);
		assertNotNull(e);
		Gdx4Test.frames(screen.game, 20);
		screen.press(3);
		// The enemy is put on the samurai's spot, and update(0) runs its logic there with no time
		// passing, before the next frame checks the hit.
		e.position.set(screen.player.position.x, screen.player.position.y);
		e.update(0);
		Gdx4Test.frames(screen.game, 1);
		assertFalse(e.canAttack);
		assertFalse(screen.hud.isReset);

		GameScreen other = level(2);
		Enemy e2 = near(other);
		Gdx4Test.frames(other.game, 20);
		e2.position.set(other.player.position.x, other.player.position.y);
		e2.update(0);
		Gdx4Test.frames(other.game, 120);
		assertTrue(e2.canAttack);
		assertTrue(other.hud.isReset);
	}

	@Test
	public void aShotIsKnockedAwayBySlashingAndKillsOtherwise() {
		GameScreen screen = level(2);
		// With the enemies cleared, the shots already in the map's list remain; after 70 frames
		// the first of them is taken.
		screen.map.enemys.clear();
		Gdx4Test.frames(screen.game, 70);
		BulletLTP shot = (BulletLTP) screen.map.bulletEnemys.first();
		screen.press(3);
		Gdx4Test.frames(screen.game, 5);
		// The shot is put 20 units above the samurai 5 frames after the slash began, so it meets
		// him mid-slash.
		shot.reuse(new Vector2(screen.player.position.x, screen.player.position.y + 20));
		Gdx4Test.frames(screen.game, 1);
		// A slashed shot goes inactive and the samurai's next state is not DIE.
		assertFalse(shot.isActive);
		Samurai samurai = (Samurai) screen.player;
		assertNotEquals(Samurai.StatePlayer.DIE, samurai.nextState);
		Gdx4Test.frames(screen.game, 15); // the slash is over

		// The same placement with no slash also leaves the shot inactive, but now the samurai dies
		// with injury type BULLET.
		shot.reuse(new Vector2(screen.player.position.x, screen.player.position.y + 20));
		Gdx4Test.frames(screen.game, 2);
		assertFalse(shot.isActive);
		assertEquals(Samurai.StatePlayer.DIE, samurai.currState);
		assertEquals(Samurai.TypeInjured.BULLET, samurai.typeInjured);
	}

	@Test
	public void endlessScoreGrowsWithDistanceAndRaisesTheHighScore() {
		// Stage 6 has its own scoreEndless; highScore is set to 3 so the run must beat it.
		GameScreen screen = level(6);
		Settings.instance.highScore = 3;
		// Presses 1 every 30 frames for up to 600 frames and stops early once reset shows.
		for (int i = 0; i < 600 && !screen.hud.isReset; i++) {
			if (i % 30 == 0)
				screen.press(1);
			Gdx4Test.frames(screen.game, 1);
		}
		// The score is the distance in hundreds of units, within 1: x 1250 gives about 12.
		assertEquals((int) (screen.player.position.x / 100), Stage6.scoreEndless, 1);
		assertTrue(Stage6.scoreEndless > 3);
		assertEquals(Stage6.scoreEndless, Settings.instance.highScore);
		// The map's width must stay more than 1000 units beyond the samurai's position.
		assertTrue(screen.map.mapWidth > screen.player.position.x + 1000);
	}
}
