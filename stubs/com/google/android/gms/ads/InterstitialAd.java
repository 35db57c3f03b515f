/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or
 * drawn. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. This stand-in counts as loaded once it is asked to load, and logs when it is
 * shown.
 */
public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Marks the ad loaded and tells the listener, if one is set.
	 */
	public void loadAd(AdRequest adRequest) {
		this.loaded = true;
		if (this.adListener != null) {
			this.adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Logs that the ad is shown; nothing is drawn.
	 */
	public void show() {
		Log.i(TAG, "Interstitial shown for " + this.adUnitId);
	}

}
