/*
 * Stand-in for the Google Analytics SDK (v3), which no reachable registry serves: nothing is
 * sent. Only the members that the app calls are here.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Tracks when activities start and stop. This stand-in logs the activity's name.
 */
public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static EasyTracker instance;

	private EasyTracker() {
	}

	/**
	 * The one tracker of the app.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "Activity started: " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "Activity stopped: " + activity.getClass().getName());
	}

}
