package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Robolectric tests of CmsWorker, driven through the screens that create it. They cover fetching
 * and caching the 95-line config file, falling back to a 94-entry placeholder list of -1 when the
 * fetch fails or the feed is short, and the ads and notifications that the config switches on.
 * Config lines hold the write time first, then the period in days, then the values by position.
 */
public class CmsTest extends Served {

	/** Opens the live-score screen with action and waits for its CmsWorker to act on the config. */
	LiveScoreActivity openScreen(int action) throws Exception {
		final LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class,
				withAction(LiveScoreActivity.class, action)).setup().get();
		waitUntil(() -> live.cw.end);
		return live;
	}

	List<String> configLines() throws Exception {
		return Files.readAllLines(configFile().toPath(), StandardCharsets.UTF_8);
	}

	void writeConfig(long written, String secondValue) throws Exception {
		List<String> lines = new ArrayList<String>();
		lines.add(String.valueOf(written));
		lines.add("7");
		lines.add(secondValue);
		// 3 + 92 = 95 lines, the size of a fetched config.
		lines.addAll(Collections.nCopies(92, "0"));
		Files.write(configFile().toPath(), lines, StandardCharsets.UTF_8);
	}

	@Test
	public void theFirstScreenFetchesTheConfigAndWritesTheFile() throws Exception {
		serve(CMS, cms(2, "fetched"));
		LiveScoreActivity live = openScreen(0);

		assertEquals(95, live.cw.konfiguracionePromenjive.size());
		List<String> lines = configLines();
		assertEquals(95, lines.size());
		// The period line reads back as 7.
		assertEquals("7", lines.get(1));
		assertEquals("fetched", lines.get(2));
	}

	@Test
	public void aFileWithinItsPeriodIsUsedAndOnePastItIsFetchedAgain() throws Exception {
		serve(CMS, cms(2, "fetched"));
		// Written 6 days ago against a 7-day period, the file is still fresh and is used as it is;
		// at 8 days it is stale, so it is fetched again and rewritten.
		writeConfig(new Date().getTime() - 6 * 86400000L, "cached");
		assertEquals("cached", openScreen(0).cw.konfiguracionePromenjive.get(2));

		writeConfig(new Date().getTime() - 8 * 86400000L, "cached");
		assertEquals("fetched", openScreen(0).cw.konfiguracionePromenjive.get(2));
		assertEquals("fetched", configLines().get(2));
	}

	@Test
	public void aFailedFetchOrADamagedFileIsFetchedAtTheNextScreen() throws Exception {
		LiveScoreActivity live = shortConfigScreen();
		// With nothing served, the worker falls back to 94 copies of -1 and leaves the file empty.
		assertEquals(Collections.nCopies(94, "-1"), live.cw.konfiguracionePromenjive);
		assertEquals(0, configLines().size());

		serve(CMS, cms(2, "fetched"));
		assertEquals("fetched", openScreen(0).cw.konfiguracionePromenjive.get(2));

		List<String> damaged = new ArrayList<String>(Collections.nCopies(95, "cached"));
		damaged.set(1, "x");
		Files.write(configFile().toPath(), damaged, StandardCharsets.UTF_8);
		assertEquals("fetched", openScreen(0).cw.konfiguracionePromenjive.get(2));
		assertEquals("7", configLines().get(1));
	}

	@Test
	public void aShortConfigBecomesThePlaceholderList() throws Exception {
		// The feed has only three values, far short of a full config, so the placeholder list is
		// used.
		serve(CMS, "<cms><v>7</v><v>1</v><v>1</v></cms>");

		assertEquals(Collections.nCopies(94, "-1"), shortConfigScreen().cw.konfiguracionePromenjive);
	}

	/** Opens the live-score screen and waits for its placeholder list (a short config acts on nothing). */
	LiveScoreActivity shortConfigScreen() throws Exception {
		final LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class,
				withAction(LiveScoreActivity.class, 0)).setup().get();
		// Waits until all 94 entries, down to index 93, are set before returning.
		waitUntil(() -> live.cw.konfiguracionePromenjive != null
				&& live.cw.konfiguracionePromenjive.size() == 94
				&& live.cw.konfiguracionePromenjive.get(93) != null);
		return live;
	}

	Intent nextStarted() throws Exception {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		final Intent[] next = new Intent[1];
		// Polls the application-wide record because the worker starts the ad later; the
		// one-element array lets the lambda store the intent it found.
		waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void anActionListedAt71OpensTheOwnInterstitial() throws Exception {
		// Action 5 is in the list "2,5" at position 71, so opening screen 5 starts Reklama with
		// the picture from position 72 and the link from position 73.
		serve(CMS, cms(70, "1", 71, "2,5", 72, "http://ads/pic.png", 73, "http://ads/go"));
		openScreen(5);

		Intent ad = nextStarted();
		assertEquals(Reklama.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://ads/pic.png", ad.getStringExtra("slika"));
		assertEquals("http://ads/go", ad.getStringExtra("link"));
	}

	@Test
	public void aFailedLeadBoltInterstitialFallsBackToTheOwnOne() throws Exception {
		// The interstitial configured at positions 78 to 81 fails here; the worker then shows the
		// own ad for action 5, and LBInter ends true.
		serve(CMS, cms(78, "1", 79, "5", 81, "-1", 70, "1", 71, "5", 72, "http://ads/own.png",
				73, "http://ads/own"));
		LiveScoreActivity live = openScreen(5);

		Intent ad = nextStarted();
		assertEquals(Reklama.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://ads/own.png", ad.getStringExtra("slika"));
		assertEquals(true, live.cw.LBInter);
	}

	@Test
	public void playHavenAndChartBoostShowingNothingFallBackAfterTwoSeconds() throws Exception {
		// Neither partner interstitial shows anything, so screen 5 falls back to the own ad at
		// positions 70 to 73 and screen 6 to the partner ad at 74 to 77; the polling in
		// nextStarted covers the two-second wait.
		serve(CMS, cms(86, "1", 87, "5", 90, "1", 91, "6", 92, "-1",
				70, "1", 71, "5", 72, "http://ads/own.png", 73, "http://ads/own",
				74, "1", 75, "6", 76, "http://ads/partner.png", 77, "http://ads/partner"));

		openScreen(5);
		assertEquals("http://ads/own.png", nextStarted().getStringExtra("slika"));
		openScreen(6);
		assertEquals("http://ads/partner.png", nextStarted().getStringExtra("slika"));
	}

	/** The first screen (no extras) is the one that starts timed ads and notifications. */
	NewsActivity openFirstScreen() throws Exception {
		// Built without an intent, so it carries no extras; cw is a static field on NewsActivity.
		final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitUntil(() -> NewsActivity.cw.end);
		return news;
	}

	@Test
	public void aWidgetTimerOpensTheAdScreen() throws Exception {
		// The widget ad's picture and link come from positions 52 and 53.
		serve(CMS, cms(49, "1", 50, "0", 54, "-1", 52, "http://ads/widget.png", 53, "http://ads/w"));
		openFirstScreen();

		Intent ad = nextStarted();
		assertEquals(Reklama.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://ads/widget.png", ad.getStringExtra("slika"));
		assertEquals("http://ads/w", ad.getStringExtra("link"));
	}

	@Test
	public void aNotificationProfilePostsItsNotification() throws Exception {
		serve(CMS, cms(5, "1", 6, "Match day", 7, "United play tonight", 8, "http://club/match",
				9, "0", 10, "-1", 11, "3"));
		openFirstScreen();

		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1; its title, text and link come from positions 6, 7 and 8.
		waitUntil(() -> shadowOf(nm).getNotification(1) != null);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Match day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("United play tonight", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(n.contentIntent);
		assertEquals("http://club/match",
				shadowOf(n.contentIntent).getSavedIntent().getDataString());
		assertEquals(R.drawable.ic3, n.icon);
	}
}
