/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or
 * drawn. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * The size of a banner.
 */
public final class AdSize {

	/**
	 * The standard banner.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}

}
