package com.Leadbolt;

import android.content.Context;

/**
 * Stand-in for the LeadBolt ad SDK's controller (no registry serves the SDK). It reaches no ad
 * network: loadAd() has no ad to show, so it reports onAdFailed() to its listener afterwards,
 * from another thread as the SDK's network call would; icons, notifications and the rest do
 * nothing.
 */
public class AdController {
	private final AdListener listener;

	public AdController(Context context, String sectionId) {
		this(context, sectionId, null);
	}

	public AdController(Context context, String sectionId, AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener == null)
			return;
		new Thread(new Runnable() {
			public void run() {
				listener.onAdFailed();
			}
		}).start();
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}

	public void setAsynchTask(boolean asynchTask) {
	}

	public void destroyAd() {
	}
}
