package com.rennovel.game;

/**
 * Implemented per platform so shared game code can report screens and events to analytics.
 */
public interface GameTracker {
	public void sendEvent(String category, String action, String label, Long value);

	public void sendScreenName(String screen);
}
