/*
 * Checks the live-score screen in Robolectric: it loads the live-score page in its web view, keeps
 * the scroll view hidden until the web chrome client reports full progress, and has footer icons
 * that start each screen with an action one above the last.
 */
package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveScoreTest extends Served {

	@Test
	public void loadsTheLiveScorePageAndDropsTheSpinnerAtFullProgress() {
		LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class,
				withAction(LiveScoreActivity.class, 0)).setup().get();

		assertEquals("http://www.livescore.com/", shadowOf(live.w).getLastLoadedUrl());
		assertEquals(View.GONE, live.scrollView.getVisibility());

		// Calling the shadow's chrome client by hand stands in for the page finishing; at 100 the
		// spinner layout must be detached from its parent, not merely hidden.
		shadowOf(live.w).getWebChromeClient().onProgressChanged(live.w, 100);
		assertEquals(View.VISIBLE, live.scrollView.getVisibility());
		assertNull(live.imageLayout.getParent());
	}

	@Test
	public void eachFooterIconStartsItsScreenWithTheNextAction() {
		LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class,
				withAction(LiveScoreActivity.class, 3)).setup().get();
		View[] icons = { live.newsI, live.squadI, live.fixturesI, live.tableI, live.livescoreI,
				live.historyI };
		Class<?>[] screens = { NewsActivity.class, KlubActivity.class, FixturesActivity.class,
				TableActivity.class, LiveScoreActivity.class, HistoryActivity.class };

		// The screen was started with action 3, and each tap raises the sent action by one, so the
		// first icon sends 4 and the sixth sends 9.
		for (int i = 0; i < icons.length; i++) {
			icons[i].performClick();
			Intent started = shadowOf(live).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(4 + i, started.getIntExtra("action", -1));
		}
	}
}
