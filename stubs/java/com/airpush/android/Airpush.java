package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush ad SDK (no registry serves it): starting it reaches no network and
 * does nothing.
 */
public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean test,
			boolean enablePush, boolean enableIcon) {
	}
}
