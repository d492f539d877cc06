package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK (no registry serves it): sessions reach no network.
 */
public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
