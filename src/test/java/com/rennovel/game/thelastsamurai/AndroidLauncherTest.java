/*
 * Runs the Android launcher under Robolectric to check its analytics wiring. Creating the activity
 * fails once libGDX reaches EGL, but by then MyGame.gameTracker is set; the test then sends one
 * screen name and one event and reads the last two hits the tracker recorded for the property id.
 */
package com.rennovel.game.thelastsamurai;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.rennovel.game.MyGame;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void launcherStartsTheGameWithTheAnalyticsTracker() {
		org.robolectric.android.controller.ActivityController<AndroidLauncher> controller = Robolectric
				.buildActivity(AndroidLauncher.class);
		AndroidLauncher activity = controller.get();
		try {
			controller.create();
			fail("Robolectric has no EGL, so libGDX cannot open its GL surface");
		} catch (UnsatisfiedLinkError noGl) {
			// onCreate has built the game and handed it to libGDX, which stops at the GL device.
			assertTrue(noGl.getMessage().contains("EGL"));
		}
		assertTrue(MyGame.gameTracker instanceof GameTrackerAndroid);

		MyGame.gameTracker.sendScreenName("MenuScreen");
		MyGame.gameTracker.sendEvent("Choose Level", "Level 2", null, 2L);
		// The screen hit is second to last and the event is last, since each send appends one hit.
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(activity).getTracker("UA-00000000-1").hits;
		assertEquals("appview", hits.get(hits.size() - 2).get("&t"));
		assertEquals("MenuScreen", hits.get(hits.size() - 2).get("&cd"));
		// A null &cd on the event shows the screen name is not carried over to later hits.
		assertNull(hits.get(hits.size() - 1).get("&cd"));
		assertEquals("Level 2", hits.get(hits.size() - 1).get("&ea"));
		// The Long value is stored as text, so 2L becomes "2".
		assertEquals("2", hits.get(hits.size() - 1).get("&ev"));
	}
}
