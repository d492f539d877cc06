package com.moolah;

import android.content.Context;

/**
 * Stand-in for the Moolah push-ad SDK (no registry serves it): it reaches no network and does
 * nothing.
 */
public class PushNotification {
	public PushNotification(Context context, String appKey) {
	}

	public void startNotifications() {
	}
}
