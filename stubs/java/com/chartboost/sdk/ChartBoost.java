package com.chartboost.sdk;

import android.content.Context;

/**
 * Stand-in for the ChartBoost ad SDK (no registry serves it). It reaches no ad network and never
 * displays an interstitial, so its delegate is never asked.
 */
public class ChartBoost {
	private static ChartBoost shared;

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		if (shared == null)
			shared = new ChartBoost();
		return shared;
	}

	public void setAppId(String appId) {
	}

	public void setAppSignature(String appSignature) {
	}

	public void install() {
	}

	public void showInterstitial() {
	}

	public void setDelegate(ChartBoostDelegate delegate) {
	}
}
