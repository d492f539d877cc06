/*
 * Checks for a working connection, then loads news from two parsers off the UI thread, merges them
 * newest first and builds one tappable row per item. isOnline does the check by asking the system
 * for an active network and then making a live HTTP request; if either fails, the activity only
 * shows a dialog whose OK button closes it. WorkTask fills the shared news list in the background,
 * and its onPostExecute swaps the loading views for the list. The footer icons and each row open
 * other screens and pass along an incremented action counter. When the activity was itself opened
 * with extras, the icons also finish it.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.melmevio.parsers.GoalNewsParser;
import com.melmevio.parsers.News;
import com.melmevio.parsers.NewsParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsActivity extends Activity {
	/**
	 * Counter sent to every screen this activity opens, under the "action" extra. It starts at 0,
	 * is replaced by the incoming value when extras are present, and is incremented before each
	 * launch.
	 */
	int action;
	RelativeLayout main;
	LinearLayout header, content, footer, loadingL, newsContent;
	ImageView squadI, fixturesI, tableI, livescoreI, historyI, newsI;
	Typeface tf;
	TextView loadingT, conErrorT;
	float scale;
	public FrameLayout imageLayout;
	ScrollView scrollView;
	/**
	 * Set to 1 only when the activity arrives with extras. It then selects the in-content spinner
	 * instead of the splash loading text, makes the footer icons finish this instance, and tells
	 * onPostExecute to remove the spinner.
	 */
	int start = 0;
	/**
	 * Written by WorkTask on its background thread and read on the UI thread only after
	 * onPostExecute starts. It is never null, so only emptiness matters.
	 */
	public ArrayList<News> news = new ArrayList<News>();
	public Animation animation;
	GoalNewsParser gnp;
	NewsParser np;

	AlertDialog.Builder builder;
	/**
	 * Built from builder either by onCreate or by testHTTP's UI-thread runnables; once non-null,
	 * onCreate skips showing a second dialog.
	 */
	AlertDialog alert;

	/**
	 * Static, so each instance that passes the connectivity check replaces the object left by the
	 * previous one.
	 */
	public static CmsWorker cw;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.news);

		// The builder must exist before isOnline runs, because testHTTP builds the dialog from it
		// when the probe throws. Since it is not cancelable, only OK dismisses it, and OK finishes
		// the activity.
		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please check your internet connection and try again")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								finish();
							}
						});

		// isOnline runs the HTTP probe right here in onCreate, so the layout below is set up only
		// after the request has returned.
		if (isOnline()) {
			main = (RelativeLayout) findViewById(R.id.main);
			animation = AnimationUtils.loadAnimation(this, R.anim.fade2);
			tf = Typeface.createFromAsset(getAssets(), "myriadbold.otf");

			loadingL = (LinearLayout) findViewById(R.id.loadingL);
			loadingT = (TextView) findViewById(R.id.loadingT);
			loadingT.setTypeface(tf);

			// Density factor used below to convert dp to pixels; adding 0.5 before the int cast
			// rounds to nearest. At density 2.0, 120 dp becomes 240.5, which is cast to 240.
			scale = getResources().getDisplayMetrics().density;

			main.setBackgroundResource(R.drawable.splash);
			header = (LinearLayout) findViewById(R.id.header);

			content = (LinearLayout) findViewById(R.id.content);
			footer = (LinearLayout) findViewById(R.id.footer);
			// Hidden until WorkTask finishes; on the path without extras, the splash background
			// and loadingL's percentage text fill the screen meanwhile.
			content.setVisibility(View.INVISIBLE);
			footer.setVisibility(View.INVISIBLE);

			action = 0;
			Bundle receiveBundle = this.getIntent().getExtras();
			// With extras, the header, content and footer show at once, and a spinning image in
			// the content area replaces the splash.
			if (receiveBundle != null) {
				action = receiveBundle.getInt("action");
				cw = new CmsWorker(this, main, null, null, 4,
						action);
				loadingL.setVisibility(View.INVISIBLE);
				main.setBackgroundResource(R.drawable.background);
				header.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);

				imageLayout = (FrameLayout) getLayoutInflater().inflate(
						R.layout.loading, null);
				ImageView image = (ImageView) imageLayout
						.findViewById(R.id.imageView2);
				// The pivot is given in absolute pixels, 53.3333 dp on each axis; at density 1.5
				// that is 80.5, which is cast to 80. The image turns once every 1000 ms, forever.
				RotateAnimation anim = new RotateAnimation(0f, 360f,
						(int) ((53.3333) * scale + 0.5),
						(int) ((53.3333) * scale + 0.5));
				anim.setInterpolator(new LinearInterpolator());
				anim.setRepeatCount(Animation.INFINITE);
				anim.setDuration(1000);
				image.startAnimation(anim);

				scrollView = (ScrollView) findViewById(R.id.scrollView1);
				// The scroll view stays gone while the spinner occupies content; onPostExecute
				// shows it again and removes the spinner when start is 1.
				scrollView.setVisibility(View.GONE);

				content.addView(imageLayout);
				start = 1;
			} else
				cw = new CmsWorker(this, main, null, null, 2,
						0);

			new WorkTask().execute();

			squadI = (ImageView) findViewById(R.id.squadI);
			fixturesI = (ImageView) findViewById(R.id.fixturesI);
			tableI = (ImageView) findViewById(R.id.tableI);
			livescoreI = (ImageView) findViewById(R.id.livescoreI);
			historyI = (ImageView) findViewById(R.id.historyI);
			newsI = (ImageView) findViewById(R.id.newsI);

			// Each icon, including this one, which opens a fresh NewsActivity, follows the same
			// steps: increment action, pass it, start with request code 1. Finishing happens only
			// when start is 1, so an instance opened without extras stays underneath.
			newsI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							NewsActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});

			historyI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							HistoryActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});

			livescoreI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							LiveScoreActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});

			squadI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							KlubActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});

			fixturesI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							FixturesActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});

			tableI.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(NewsActivity.this,
							TableActivity.class);
					action++;
					Bundle sendbundle = new Bundle();
					sendbundle.putInt("action", action);
					i.putExtras(sendbundle);
					startActivityForResult(i, 1);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					if (start == 1)
						finish();
				}
			});
		} else if (alert == null) {
			// testHTTP has already shown the dialog when the probe itself failed
			alert = builder.create();
			alert.show();
		}

	}

	/**
	 * Results from the launched screens are ignored; every launch in this file uses request code
	 * 1.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Returns true only when a connected active network exists and testHTTP's request completes
	 * without an exception.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return testHTTP();
		}
		return false;
	}

	/**
	 * Any response counts as success, whatever its status, because only an exception from execute
	 * sets the failure path. On failure the dialog is queued onto the UI thread and false is
	 * returned. The catches do not rethrow, so the connection manager is shut down in every case.
	 */
	boolean testHTTP() {
		boolean state = false;
		HttpClient client = new DefaultHttpClient();
		HttpUriRequest httpget = new HttpPost(
				"http://www.google.com");

		try {
			client.execute(httpget);
			state = true;
		} catch (ClientProtocolException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					alert = builder.create();
					alert.show();
				}
			});
		} catch (IOException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					alert = builder.create();
					alert.show();
				}
			});
		}
		client.getConnectionManager().shutdown();
		return state;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts only when the flurryEnable string equals "DA", ignoring
		// case; onStop checks the same string, so start and end stay paired.
		if (getString(
				R.string.flurryEnable)
			.equalsIgnoreCase("DA"))
			FlurryAgent
					.onStartSession(NewsActivity.this,
							getString(R.string.flurry));
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (getString(R.string.flurryEnable).equalsIgnoreCase("DA"))
			FlurryAgent.onEndSession(NewsActivity.this);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs the two parser loads in the background and always hands 1 to onPostExecute.
	 */
	class WorkTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			// These percentages are fixed milestones, not measured progress.
			publishProgress(27);

			gnp = new GoalNewsParser();
			publishProgress(47);

			np = new NewsParser();
			// Both lists are added only after both loads succeed, so an exception from either load
			// leaves news empty, and onPostExecute then shows conErrorT.
			try {
				np.loadNews(getString(R.string.alias));
				publishProgress(65);
				gnp.loadNews(getString(R.string.alias));
				publishProgress(92);

				news.addAll(np.news);
				news.addAll(gnp.news);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// newest first
			Comparator<News> DATE_ORDER_DESC = new Comparator<News>() {
				public int compare(News m1, News m2) {
					return m2.d.compareTo(m1.d);
				}
			};
			Collections.sort(news, DATE_ORDER_DESC);
			// The constant 1 means the check in onPostExecute always passes.
			return 1;
		}

		protected void onProgressUpdate(Integer... progress) {
			// A published value of 65 shows as "Loading ... 65 %".
			loadingT.setText("Loading ... "
					+ String.valueOf(progress[0] + " %"));
		}

		protected void onPostExecute(Integer result) {
			if (result == 1) {

				conErrorT = (TextView) findViewById(R.id.conErrorT);

				// news is initialised at declaration, so in practice this shows the error text
				// only for an empty list.
				if (news == null || news.isEmpty())
					conErrorT.setVisibility(View.VISIBLE);

				loadingL.setVisibility(View.INVISIBLE);
				newsContent = (LinearLayout) findViewById(R.id.newsContent);
				header.setBackgroundResource(R.drawable.headernews);

				header.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);
				main.setBackgroundResource(R.drawable.background);

				if (start == 1) {
					scrollView.setVisibility(View.VISIBLE);
					content.removeView(imageLayout);
					content.startAnimation(animation);
				}

				// Each item becomes a horizontal row holding an image box on the left and a
				// title-and-date column on the right, appended to newsContent in sorted order.
				for (int i = 0; i < news.size(); i++) {
					// j is a final copy of the index, so both listeners below can use it.
					final int j = i;

					LinearLayout container = new LinearLayout(NewsActivity.this);
					container.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					container.setBackgroundResource(R.drawable.newslist);
					// goalCom picks the detail screen. If it is false, SingleNewsActivity receives
					// title, text and image; if it is true, SingleGoalNewsActivity receives link
					// and image.
					container.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							action++;
							if (!news.get(j).goalCom) {
								Bundle sendbundle = new Bundle();
								sendbundle.putInt("action", action);
								sendbundle.putString("title", news.get(j).title);
								sendbundle.putString("text", news.get(j).text);
								sendbundle.putString("image", news.get(j).image);
								Intent i = new Intent(NewsActivity.this,
										SingleNewsActivity.class);
								i.putExtras(sendbundle);
								startActivityForResult(i, 1);
								overridePendingTransition(R.anim.hold,
										R.anim.hold);
							} else {
								Bundle sendbundle = new Bundle();
								sendbundle.putInt("action", action);
								sendbundle.putString("link", news.get(j).link);
								sendbundle.putString("image", news.get(j).image);
								Intent i = new Intent(NewsActivity.this,
										SingleGoalNewsActivity.class);
								i.putExtras(sendbundle);
								startActivityForResult(i, 1);
								overridePendingTransition(R.anim.hold,
										R.anim.hold);
							}
						}
					});

					// Image box of 120 by 90 dp with 8 dp left and top margins; at density 1.5
					// these give 180, 135 and 12 pixels.
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							(int) (120f * scale + 0.5f),
							(int) (90f * scale + 0.5f));
					params1.setMargins((int) (8f * scale + 0.5f),
							(int) (8f * scale + 0.5f), 0, 0);

					LinearLayout imageContainer = new LinearLayout(
							NewsActivity.this);
					imageContainer.setLayoutParams(params1);
					WebView myWebView = new WebView(NewsActivity.this);
					// The image URL is concatenated straight into an img tag and drawn at 125 by
					// 95 CSS pixels with a -10px margin, which crops its edges inside the box.
					myWebView
							.loadData(
									"<img src='"
											+ news.get(i).image
											+ "' width='125' height='95' style='margin:-10px'/>",
									"text/html", "utf-8");
					WebSettings webSettings = myWebView.getSettings();
					webSettings.setJavaScriptEnabled(false);
					webSettings
							.setJavaScriptCanOpenWindowsAutomatically(false);
					webSettings.setPluginsEnabled(false);
					webSettings.setSupportMultipleWindows(false);
					webSettings.setSupportZoom(false);
					myWebView.setVerticalScrollBarEnabled(false);
					myWebView.setHorizontalScrollBarEnabled(false);
					// The WebView would take touches that the row's click listener otherwise gets,
					// so ACTION_UP repeats the row's navigation. Returning true for every event
					// consumes all touches on the image.
					myWebView.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								action++;
								if (!news.get(j).goalCom) {
									Bundle sendbundle = new Bundle();
									sendbundle.putInt("action", action);
									sendbundle.putString("title",
											news.get(j).title);
									sendbundle.putString("text", news.get(j).text);
									sendbundle.putString("image",
											news.get(j).image);
									Intent i = new Intent(NewsActivity.this,
											SingleNewsActivity.class);
									i.putExtras(sendbundle);
									startActivityForResult(i, 1);
									overridePendingTransition(R.anim.hold,
											R.anim.hold);
								} else {
									Bundle sendbundle = new Bundle();
									sendbundle.putInt("action", action);
									sendbundle.putString("link",
											news.get(j).link);
									sendbundle.putString("image",
											news.get(j).image);
									Intent i = new Intent(NewsActivity.this,
											SingleGoalNewsActivity.class);
									i.putExtras(sendbundle);
									startActivityForResult(i, 1);
									overridePendingTransition(R.anim.hold,
											R.anim.hold);
								}
								break;
							}
							return true;
						}
					});
					imageContainer.addView(myWebView);
					container.addView(imageContainer);

					// Title column 140 dp wide, filling the row's height, with a 1 dp left margin.
					LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
							(int) (140f * scale + 0.5f),
							LayoutParams.MATCH_PARENT);

					params11.setMargins((int) (1f * scale + 0.5f), 0, 0, 0);
					LinearLayout titleContainer = new LinearLayout(
							NewsActivity.this);
					titleContainer.setOrientation(LinearLayout.VERTICAL);
					titleContainer.setLayoutParams(params11);
					TextView titleT = new TextView(NewsActivity.this);
					// The title gets a fixed 74 dp height and is centred; the date below it uses
					// 12 sp text with 5 dp top padding.
					titleT.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							(int) (74f * scale + 0.5f)));
					titleT.setTextColor(Color.BLACK);
					titleT.setTypeface(tf);
					titleT.setText(news.get(i).title);
					titleT.setGravity(Gravity.CENTER);

					TextView dateT = new TextView(NewsActivity.this);
					dateT.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					dateT.setPadding(0, (int) (5f * scale + 0.5f), 0, 0);
					dateT.setTextColor(Color.BLACK);
					dateT.setTypeface(tf);
					dateT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
					dateT.setText(news.get(i).date);
					dateT.setGravity(Gravity.CENTER);
					titleContainer.addView(titleT);
					titleContainer.addView(dateT);
					container.addView(titleContainer);

					newsContent.addView(container);
				}
			}
			// This runs whatever the result and raises the header and footer to the top of their
			// parents' drawing order, so they sit above the newly built content.
			header.bringToFront();
			footer.bringToFront();
		}
	}
}
