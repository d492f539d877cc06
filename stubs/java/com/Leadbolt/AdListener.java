package com.Leadbolt;

/**
 * Stand-in for the LeadBolt ad SDK's listener (no registry serves the SDK): the callbacks an
 * AdController reports to.
 */
public interface AdListener {
	void onAdCompleted();

	void onAdClicked();

	void onAdLoaded();

	void onAdProgress();

	void onAdFailed();

	void onAdAlreadyCompleted();

	void onAdHidden();

	void onAdClosed();
}
