package com.nostra13.universalimageloader.core;

/**
 * Stand-in for the old image-loader library's listener (Maven Central serves only later
 * versions, whose API differs). Every call comes on the UI thread.
 */
public interface ImageLoadingListener {
	void onLoadingStarted();

	void onLoadingFailed(FailReason failReason);

	void onLoadingComplete();
}
