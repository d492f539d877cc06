package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests what the boot receiver does with the CMS config: it posts a timed notification, fetches a
 * stale, failed or damaged config file again, and does nothing when offline. Each test serves a
 * feed, calls onReceive directly, and then polls or sleeps while the background work runs.
 */
public class BootReceiverTest extends Served {
	final Context context = RuntimeEnvironment.getApplication();
	final NotificationManager nm = (NotificationManager) context
			.getSystemService(Context.NOTIFICATION_SERVICE);

	void boot() {
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void postsTheTimedNotificationOfAFullConfig() throws Exception {
		// Each number passed to cms is the config position where its value lands; the file that
		// gets written has 95 lines.
		serve(CMS, cms(12, "1", 13, "Derby today", 14, "Kick-off at 8", 15, "http://club/derby",
				16, "0", 17, "-1", 18, "30"));
		boot();

		// Polls until a notification with this id appears.
		waitUntil(() -> shadowOf(nm).getNotification(970971) != null);
		Notification n = shadowOf(nm).getNotification(970971);
		assertEquals("Derby today", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Kick-off at 8", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("http://club/derby", shadowOf(n.contentIntent).getSavedIntent().getDataString());
		assertEquals(R.drawable.ic1, n.icon);
		assertEquals(95, Files.readAllLines(configFile().toPath()).size());
	}

	@Test
	public void aConfigPastItsPeriodIsFetchedAgain() throws Exception {
		serve(CMS, cms(2, "fetched"));
		List<String> stale = new ArrayList<String>(Collections.nCopies(95, "cached"));
		stale.set(0, String.valueOf(new Date().getTime() - 8 * 86400000L));
		stale.set(1, "7");
		Files.write(configFile().toPath(), stale);
		boot();

		assertEquals("fetched", Files.readAllLines(configFile().toPath()).get(2));
	}

	@Test
	public void aFailedFetchOrADamagedFileIsFetchedAtTheNextBoot() throws Exception {
		boot();
		// With nothing served the fetch fails and the file stays empty, so the next boot fetches
		// again.
		assertEquals(0, Files.readAllLines(configFile().toPath()).size());

		serve(CMS, cms(2, "fetched"));
		boot();
		assertEquals("fetched", Files.readAllLines(configFile().toPath()).get(2));

		List<String> damaged = new ArrayList<String>(Collections.nCopies(95, "cached"));
		// A period that is not a number marks the file as damaged.
		damaged.set(1, "x");
		Files.write(configFile().toPath(), damaged);
		boot();
		assertEquals("fetched", Files.readAllLines(configFile().toPath()).get(2));
	}

	@Test
	public void withoutANetworkDoesNothing() throws Exception {
		serve(CMS, cms(12, "1", 16, "0", 17, "-1"));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		boot();

		// There is no condition to poll, so the test sleeps to give any background work time to
		// run.
		Thread.sleep(300);
		assertEquals(0, shadowOf(nm).size());
		assertFalse(configFile().exists());
	}
}
