/*
 * Stand-in for the analytics service on the desktop: hits are written to the log.
 */
package com.rennovel.stubs;

import com.badlogic.gdx.Gdx;
import com.rennovel.game.GameTracker;

public class LogGameTracker implements GameTracker {
	@Override
	public void sendEvent(String category, String action, String label, Long value) {
		Gdx.app.log("Tracker", category + " / " + action + " / " + label + " / " + value);
	}

	@Override
	public void sendScreenName(String screen) {
		Gdx.app.log("Tracker", "screen " + screen);
	}
}
