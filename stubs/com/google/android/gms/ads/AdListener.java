/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or
 * drawn. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * Told of an ad's events. This stand-in knows only the loaded event.
 */
public abstract class AdListener {

	/**
	 * Called when the ad has loaded.
	 */
	public void onAdLoaded() {
	}

}
