/*
 * Declares two calls that show or hide ads and one that reports whether a full ad is loaded.
 */
package com.rennovel.config;

public interface IAdsRequestHandler {
	public void showFullAds(boolean show);
	public boolean showFullAdsLoaded();
	public void showAds(boolean show);
}
