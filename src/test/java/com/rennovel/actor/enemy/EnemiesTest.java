/*
 * Tests single enemies by calling their update directly on a level built by RulesTest.level,
 * outside the screen's frame loop: each test finds its enemy type in the map's list, resets it to
 * a known spot and checks the outcome after a set number of 1/60 s steps.
 */
package com.rennovel.actor.enemy;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.rennovel.RulesTest;
import com.rennovel.actor.bullet.BulletLTP;
import com.rennovel.screen.component.GameScreen;

/**
 * What enemies do between the samurai's moves: a shuriken ninja keeps throwing, and a slain
 * horseman's rider takes his own fall while the horse runs on along the floor.
 */
public class EnemiesTest {
	@Test
	public void aShurikenNinjaThrowsAgainAfterStanding() {
		GameScreen screen = RulesTest.level(1);
		Ninja ninja = null;
		for (Enemy e : screen.map.enemys)
			if (e instanceof Ninja && ((Ninja) e).type == Ninja.TypeEnemyNinja.SHOOT_NINJA)
				ninja = (Ninja) e;
		// Resets the ninja as a shooter at (600, 160); 200 steps of 1/60 s, about 3.3 s, must
		// leave exactly two active shuriken among the enemy shots.
		ninja.reset(Ninja.TypeEnemyNinja.SHOOT_NINJA, new Vector2(600, 160));
		for (int i = 0; i < 200; i++)
			ninja.update(1 / 60f);
		int thrown = 0;
		for (Object b : screen.map.bulletEnemys)
			if (((BulletLTP) b).isActive && ((BulletLTP) b).type == BulletLTP.TypeBullet.SHIRUKEN)
				thrown++;
		assertEquals(2, thrown);
	}

	@Test
	public void aSlainRiderIsPushedLiftedAndFallsWhileTheHorseKeepsTheFloor() {
		GameScreen screen = RulesTest.level(3);
		SmrEnemyCuoingua horseman = null;
		for (Enemy e : screen.map.enemys)
			if (e instanceof SmrEnemyCuoingua)
				horseman = (SmrEnemyCuoingua) e;
		// After five steps at floor height 160, dispose starts the rider's death; one update later
		// the rider is above 170 and has not landed.
		horseman.reset(new Vector2(500, 160));
		for (int i = 0; i < 5; i++)
			horseman.update(1 / 60f);
		horseman.dispose();
		horseman.update(1 / 60f);
		assertFalse(horseman.fallInLand);
		assertTrue(horseman.positionPlayer.y > 170);
		boolean lifted = false;
		// Over 60 steps the rider must rise at least once while the horse stays at y 160; by the
		// end the rider is back at 160 with fallInLand set.
		for (int i = 0; i < 60; i++) {
			float y = horseman.positionPlayer.y;
			horseman.update(1 / 60f);
			lifted |= horseman.positionPlayer.y > y;
			assertEquals(160, horseman.position.y, 0);
		}
		assertTrue(lifted);
		assertTrue(horseman.fallInLand);
		assertEquals(160, horseman.positionPlayer.y, 0);
	}
}
