package com.taldevo.united.fan.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoadingListener;

/**
 * Image view that shows a spinner while the picture at a URL loads in the background, then the
 * picture. Callers hand the URL to the constructor and then to setImageDrawable, which loads it.
 */
public class LoaderImageView extends FrameLayout {
	private final ImageView image;
	private final ProgressBar spinner;

	public LoaderImageView(Context context, String imageUrl) {
		super(context);
		image = new ImageView(context);
		spinner = new ProgressBar(context);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added after the image so the spinner draws on top; both fill the frame.
		addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageDrawable(String imageUrl) {
		// The picture is kept in the memory cache, so showing the same URL again can be served
		// from memory.
		ImageLoader.getInstance().displayImage(imageUrl, image,
				new DisplayImageOptions.Builder().cacheInMemory().build(),
				new ImageLoadingListener() {
					public void onLoadingStarted() {
						image.setVisibility(View.GONE);
						spinner.setVisibility(View.VISIBLE);
					}

					public void onLoadingFailed(FailReason failReason) {
						// The image stays hidden after a failure, so the frame shows nothing.
						spinner.setVisibility(View.GONE);
					}

					public void onLoadingComplete() {
						spinner.setVisibility(View.GONE);
						image.setVisibility(View.VISIBLE);
					}
				});
	}
}
