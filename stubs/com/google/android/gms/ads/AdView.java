/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or
 * drawn. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A banner view. This stand-in is an empty view that logs its requests.
 */
public class AdView extends View {

	private static final String TAG = "AdView";

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Logs the request; no ad is fetched.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "Banner requested for " + this.adUnitId);
	}

	/**
	 * Logs that the banner stops refreshing.
	 */
	public void pause() {
		Log.i(TAG, "Banner paused");
	}

	/**
	 * Logs that the banner refreshes again.
	 */
	public void resume() {
		Log.i(TAG, "Banner resumed");
	}

	/**
	 * Logs that the banner is released.
	 */
	public void destroy() {
		Log.i(TAG, "Banner destroyed");
	}

}
