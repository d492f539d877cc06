/*
 * Shows the livescore.com site inside a WebView beneath a full-screen header and footer. A
 * spinning loader stays in content until the page reports full progress, and then the scroll view
 * holding the page is shown. Links open inside the same WebView. Footer icons leave for the other
 * screens in the same way as the squad screen does, passing an incremented "action" counter.
 */
package com.taldevo.united.fan.club;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class LiveScoreActivity extends Activity {
	/**
	 * Navigation counter from the incoming extras (0 if missing). It is incremented on every
	 * footer tap and passed to the next screen.
	 */
	int action;
	CmsWorker cw;
	WebView w;
	RelativeLayout main;
	ScrollView scrollView;
	ImageView newsI, historyI, fixturesI, livescoreI, tableI, squadI;
	public FrameLayout imageLayout;
	LinearLayout header, content, footer;
	Bundle receiveBundle;
	float scale;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.livescore);

		scale = getResources().getDisplayMetrics().density;

		receiveBundle = this.getIntent().getExtras();
		action = receiveBundle.getInt("action", 0);

		cw = new CmsWorker(this, main, null, null, 4, action);
		
		main = (RelativeLayout) findViewById(R.id.main);
		header = (LinearLayout) findViewById(R.id.header);
		content = (LinearLayout) findViewById(R.id.content);
		footer = (LinearLayout) findViewById(R.id.footer);

		imageLayout = (FrameLayout) this.getLayoutInflater().inflate(
				R.layout.loading, null);

		// The loader pivots at 53.3333 dp in pixels, e.g. density 2.0 gives 107 px on each axis.
		// It spins once per second, repeating until removed.
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);

		// spinning loading indicator shown until the page has loaded
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				(int) (53.3333 * scale + 0.5), (int) (53.3333 * scale + 0.5));
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);

		image.startAnimation(anim);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// The page area is hidden until onProgressChanged reaches 100.
		scrollView.setVisibility(View.GONE);

		content.addView(imageLayout);

		w = (WebView) findViewById(R.id.webView);

		w.setWebViewClient(new MyWebViewClient());
		// Progress 100 can be reported again for each later page load, including links followed
		// inside the view. Each time, the same show-and-remove steps run.
		w.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					scrollView.setVisibility(View.VISIBLE);
					content.removeView(imageLayout);
				}
			}
		});

		// JavaScript is enabled before loadUrl so scripts on the first page can run.
		w.getSettings().setJavaScriptEnabled(true);
		w.loadUrl("http://www.livescore.com/");

		newsI = (ImageView) findViewById(R.id.newsI);
		historyI = (ImageView) findViewById(R.id.historyI);
		fixturesI = (ImageView) findViewById(R.id.fixturesI);
		tableI = (ImageView) findViewById(R.id.tableI);
		squadI = (ImageView) findViewById(R.id.squadI);
		livescoreI = (ImageView) findViewById(R.id.livescoreI);

		// Livescore restarts this same screen, so the page loads again from scratch.
		livescoreI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(LiveScoreActivity.this, LiveScoreActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		// Each icon bumps action, starts its screen with request code 1, suppresses the transition
		// with "hold" and finishes this screen.
		newsI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(LiveScoreActivity.this, NewsActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		historyI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent i = new Intent(LiveScoreActivity.this, HistoryActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		squadI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Tworzymy animację i uruchamiamy Aktywność Klubu
				Intent i = new Intent(LiveScoreActivity.this, KlubActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		squadI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				// Tworzymy animację i uruchamiamy Aktywność Klubu
				Intent i = new Intent(LiveScoreActivity.this, KlubActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		fixturesI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {			
				Intent i = new Intent(LiveScoreActivity.this, FixturesActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		tableI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(LiveScoreActivity.this, TableActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

	}

	/**
	 * Returning true after loading the URL in the same view keeps every followed link inside this
	 * WebView rather than handing it to another app.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Results from screens started with request code 1 are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
