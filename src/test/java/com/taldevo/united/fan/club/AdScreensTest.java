package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric tests of the two ad screens: the picture ad's loading, tap and cancel, and the app
 * wall's web view.
 */
public class AdScreensTest extends Served {

	@Test
	public void theAdScreenShowsItsPictureOpensItsLinkAndCloses() throws Exception {
		servePicture("ad.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reklama.class)
				.putExtra("slika", "http://i1.goal.com/ad.png").putExtra("link", "http://ads/go");
		final Reklama ad = Robolectric.buildActivity(Reklama.class, intent).setup().get();
		// Waits for the background load to set the served bitmap, which is recognised by its width
		// of 48 pixels.
		waitUntil(() -> ((BitmapDrawable) ad.download.getDrawable()).getBitmap().getWidth() == 48);

		ad.download.performClick();
		// The shadow records the tap's intent instead of launching anything.
		Intent opened = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://ads/go", opened.getDataString());

		ad.cancel.performClick();
		// Cancel calls finish, so the activity reports that it is finishing.
		assertTrue(ad.isFinishing());
	}

	@Test
	public void theAppWallLoadsItsLink() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWall.class)
				.putExtra("link", "http://ads/wall");
		AppWall wall = Robolectric.buildActivity(AppWall.class, intent).setup().get();

		// The shadow web view remembers the last URL it was asked to load.
		assertEquals("http://ads/wall", shadowOf(wall.myWebView).getLastLoadedUrl());
	}
}
