/*
 * Drives the news screen against files served through the content server. It merges the club feed
 * and the goal feed into one list ordered by date, shows a connection error when a feed is
 * missing, shows a dialog when offline, and opens a club row or a goal row in its own
 * single-article screen. The feeds are written before the activity is built because the screen
 * fetches them off the main thread during setup.
 */
package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class NewsTest extends Served {

	/**
	 * The dates interleave on purpose: club Wed 12, goal Tue 11, club Mon 10. A correct merge must
	 * therefore put the goal item between the two club items, not after them.
	 */
	void serveFeeds() throws Exception {
		serve(MASTER + "news&alias=united", "<news>"
				+ "<item title=\"Old club news\" date=\"Mon, 10 Dec 2012\" image=\"http://i1.goal.com/a.png\">Old text</item>"
				+ "<item title=\"New club news\" date=\"Wed, 12 Dec 2012\" image=\"http://i1.goal.com/b.png\">New text</item>"
				+ "</news>");
		serve(MASTER + "newsGoal&alias=united", "<rss><channel><item>"
				+ "<guid>http://www.goal.com/article</guid><title>Goal article</title>"
				+ "<pubDate>Tue, 11 Dec 2012 21:45:00 +0000</pubDate>"
				+ "<enclosure url=\"http://i1.goal.com/c_thumb.png\"/></item></channel></rss>");
	}

	NewsActivity openNews() throws Exception {
		final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The list container stays null until the background load finishes, so the main looper has
		// to be idled until it appears.
		waitUntil(() -> news.newsContent != null);
		return news;
	}

	@Test
	public void listsBothFeedsNewestFirst() throws Exception {
		serveFeeds();
		NewsActivity news = openNews();

		assertEquals(3, news.newsContent.getChildCount());
		assertEquals(Arrays.asList("New club news", "Wed, 12 Dec 2012", "Goal article",
				"Tue, 11 Dec 2012", "Old club news", "Mon, 10 Dec 2012"), texts(news.newsContent));
		assertEquals(View.GONE, news.findViewById(R.id.conErrorT).getVisibility());
	}

	@Test
	public void aMissingFeedShowsTheConnectionError() throws Exception {
		// Only the club feed is written, so the goal feed request gets a 404. The expected result
		// is an empty list plus the error, not a partial list of the club item.
		serve(MASTER + "news&alias=united", "<news><item title=\"t\" date=\"Wed, 12 Dec 2012\" image=\"\">x</item></news>");
		NewsActivity news = openNews();

		assertEquals(0, news.newsContent.getChildCount());
		assertEquals(View.VISIBLE, news.findViewById(R.id.conErrorT).getVisibility());
	}

	@Test
	public void offlineShowsADialogWhoseOkFinishes() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's click handler may post its work, so the looper must run before the activity
		// counts as finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(news.isFinishing());
	}

	@Test
	public void aClubRowOpensItsArticle() throws Exception {
		serveFeeds();
		// Row 0 is the newest club item, whose image address ends in b.png, so that is the picture
		// that has to exist.
		servePicture("b.png");
		NewsActivity news = openNews();

		news.newsContent.getChildAt(0).performClick();
		Intent opened = shadowOf(news).getNextStartedActivity();
		assertEquals(SingleNewsActivity.class.getName(), opened.getComponent().getClassName());
		SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, opened)
				.setup().get();

		assertEquals("New club news", single.title.getText().toString());
		assertEquals("New text", single.text.getText().toString());
		// The image frame holds the picture first and the spinner second; once the picture turns
		// visible, the spinner must be gone.
		final View picture = single.image.getChildAt(0);
		final View spinner = single.image.getChildAt(1);
		waitUntil(() -> picture.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, spinner.getVisibility());
	}

	@Test
	public void aGoalRowOpensTheArticleContentOrTheLoadError() throws Exception {
		serveFeeds();
		// Only the text inside the article_content div should reach the web view, and the script
		// must not, which leaves "Derby won".
		serve("www.goal.com/article", "<html><body><div id=\"article_content\"><p>Derby won</p></div>"
				+ "<script>x()</script></body></html>");
		NewsActivity news = openNews();

		news.newsContent.getChildAt(1).performClick();
		Intent opened = shadowOf(news).getNextStartedActivity();
		assertEquals(SingleGoalNewsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Derby won", articleOf(opened));

		// The server reads the file on each request, so rewriting it changes what the next
		// activity built from the same intent receives. A page without the article div yields the
		// load-error text.
		serve("www.goal.com/article", "<html><body><p>Moved</p></body></html>");
		assertEquals("Load error! Try again later", articleOf(opened));
	}

	String articleOf(Intent opened) throws Exception {
		final SingleGoalNewsActivity single = Robolectric
				.buildActivity(SingleGoalNewsActivity.class, opened).setup().get();
		waitUntil(() -> single.webView != null);
		ShadowWebView web = shadowOf(single.webView);
		// The article may reach the web view through either load call, so whichever one was used
		// is read.
		String html = web.getLastLoadDataWithBaseURL() != null
				? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData().data;
		return org.jsoup.Jsoup.parse(html).text();
	}
}
