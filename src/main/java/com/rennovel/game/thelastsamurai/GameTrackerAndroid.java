/*
 * Sends analytics hits through a Google Analytics tracker obtained once in the constructor for a
 * fixed property id. Events are built and sent directly. For screen views the screen name is set
 * on the tracker's "&cd" field, an app view is sent, then the field is cleared.
 */
package com.rennovel.game.thelastsamurai;

import com.rennovel.game.GameTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GameTrackerAndroid implements GameTracker {
	private AndroidLauncher main;
	private Tracker tracker;
	private static final String TRACK_ID = "UA-00000000-1";

	public GameTrackerAndroid(AndroidLauncher main) {
		this.main = main;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(main);
		tracker = analytics.getTracker(TRACK_ID);
	}

	@Override
	public void sendEvent(String category, String action, String label, Long value) {
		tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	@Override
	public void sendScreenName(String screen) {
		tracker.set("&cd", screen);
		tracker.send(MapBuilder.createAppView().build());
		// Clearing the field keeps later hits from carrying this screen name.
		tracker.set("&cd", null);
	}

}
