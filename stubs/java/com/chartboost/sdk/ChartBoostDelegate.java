package com.chartboost.sdk;

import android.view.View;

/**
 * Stand-in for the ChartBoost ad SDK's delegate (no registry serves the SDK).
 */
public interface ChartBoostDelegate {
	boolean shouldDisplayInterstitial(View interstitialView);
}
