/*
 * Stand-in for Google Play Games sign-in, which is not rebuilt here: the player is never signed
 * in, so scores, leaderboards and achievements are only logged.
 */
package com.rennovel.stubs;

import com.badlogic.gdx.Gdx;
import com.rennovel.game.GPGSActionResolver;

public class DesktopGPGS implements GPGSActionResolver {
	@Override
	public void loginGPGS() {
		Gdx.app.log("GPGS", "sign-in is not available");
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log("GPGS", "not signed in: no leaderboard");
	}

	@Override
	public void submitScoreGPGS(int score) {
		Gdx.app.log("GPGS", "not signed in: score " + score + " not sent");
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log("GPGS", "not signed in: no achievements");
	}

	@Override
	public void unlockAchievementGPGS(String name) {
		Gdx.app.log("GPGS", "not signed in: " + name + " not unlocked");
	}

	@Override
	public boolean getSignedInGPGS() {
		return false;
	}
}
