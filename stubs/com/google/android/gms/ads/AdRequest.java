/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or
 * drawn. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * A request for an ad. This stand-in carries nothing.
 */
public final class AdRequest {

	private AdRequest() {
	}

	/**
	 * Builds an ad request.
	 */
	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}

	}

}
