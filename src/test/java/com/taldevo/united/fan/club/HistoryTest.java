package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Robolectric tests of the history screen: it shows the club facts and one title-and-text row per
 * entry, or the connection error when the feed has nothing.
 */
public class HistoryTest extends Served {

	HistoryActivity openHistory() throws Exception {
		final HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
				withAction(HistoryActivity.class, 0)).setup().get();
		// conErrorT being set is taken as the sign that the screen has finished loading.
		waitUntil(() -> history.conErrorT != null);
		return history;
	}

	@Test
	public void showsTheClubFactsAndARowPerEntry() throws Exception {
		serve(MASTER + "history&alias=united", "<club name=\"United FC\" nickname=\"The Reds\" formed=\"1878\" stadium=\"Old Ground\">"
				+ "<history title=\"1908\" text=\"First title\"/><history title=\"1999\" text=\"Treble\"/>"
				+ "</club>");
		HistoryActivity history = openHistory();

		assertEquals(Arrays.asList("United FC", "The Reds", "1878", "Old Ground"), Arrays.asList(
				history.teamNameT.getText().toString(), history.nicknameT.getText().toString(),
				history.formedT.getText().toString(), history.stadiumT.getText().toString()));
		// Each history entry adds its title and then its text.
		assertEquals(Arrays.asList("1908", "First title", "1999", "Treble"), texts(history.historyL));
		assertEquals(View.GONE, history.conErrorT.getVisibility());
	}

	@Test
	public void anEmptyFeedShowsTheConnectionError() throws Exception {
		// A club element with no attributes or entries is treated as a failed load.
		serve(MASTER + "history&alias=united", "<club/>");
		HistoryActivity history = openHistory();

		assertEquals(View.VISIBLE, history.conErrorT.getVisibility());
		// The content is hidden with INVISIBLE, which keeps its space, rather than with GONE.
		assertEquals(View.INVISIBLE, history.scrollView.getVisibility());
	}
}
