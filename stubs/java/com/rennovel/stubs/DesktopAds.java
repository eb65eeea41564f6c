/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever loaded or shown.
 */
package com.rennovel.stubs;

import com.rennovel.config.IAdsRequestHandler;

public class DesktopAds implements IAdsRequestHandler {
	@Override
	public void showFullAds(boolean show) {
	}

	@Override
	public boolean showFullAdsLoaded() {
		return false;
	}

	@Override
	public void showAds(boolean show) {
	}
}
