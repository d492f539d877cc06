/*
 * Shows one news item whose title, text and image string arrive as intent extras, styled with two
 * asset fonts over a fading background. A counter named action comes in as an extra and is handed
 * to the CmsWorker. Each of the five footer icons passes that counter on, incremented, to another
 * section and then closes this screen. All the wiring happens in onCreate; the remaining overrides
 * do nothing beyond the framework call.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SingleNewsActivity extends Activity {
	
	
	RelativeLayout main;
	public Animation animation;
	TextView text,title;
	CmsWorker cw;
	LinearLayout imageContainer;
	LinearLayout header,content,footer;
	LoaderImageView image;
	Typeface tf, tfBold;
	ImageView squadI, fixturesI, tableI, livescoreI, historyI;
	
	TextView conErrorT;
	
	/**
	 * Navigation counter read from the "action" extra, 0 if absent; each icon click adds one
	 * before forwarding it.
	 */
	int action;
	
	@Override
 	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which follows, or the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.news_single);
		
		main=(RelativeLayout)findViewById(R.id.main); 
		
		animation = AnimationUtils.loadAnimation(this, R.anim.fade2);
		
		// The launching intent must carry extras: with none, getExtras() returns null and the
		// getInt call below fails.
		Bundle receiveBundle=this.getIntent().getExtras();
		action=receiveBundle.getInt("action", 0);
		
		// The CmsWorker receives this activity, the root layout and the current action count; the
		// two nulls and the 4 are passed as they stand.
		cw=new CmsWorker(this, main, null, null, 4, action);
		
		tf = Typeface.createFromAsset(getAssets(), "myriadproregular.otf");
		tfBold = Typeface.createFromAsset(getAssets(), "myriadbold.otf");
		
		imageContainer=(LinearLayout)findViewById(R.id.imageContainer);
		// The same "image" string goes both to the constructor and to setImageDrawable; the view
		// fills its container in both directions.
		image = new LoaderImageView(this, receiveBundle.getString("image"));
		ViewGroup.LayoutParams imagep=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		image.setLayoutParams(imagep);	
		image.setImageDrawable(receiveBundle.getString("image"));	
		
		imageContainer.addView(image);
		
		title=(TextView)findViewById(R.id.title);
		text=(TextView)findViewById(R.id.text);
		
		// The title uses the bold asset face plus a bold style at 16sp; the body text below uses
		// the regular face at 14sp, both in black.
		title.setTypeface(tfBold, Typeface.BOLD);
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setText(receiveBundle.getString("title"));
		
		text.setTypeface(tf);
		text.setTextColor(Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setText(receiveBundle.getString("text"));
		
		main.setBackgroundResource(R.drawable.splash);
		
		header=(LinearLayout)findViewById(R.id.header);
		content=(LinearLayout)findViewById(R.id.content);
		footer=(LinearLayout)findViewById(R.id.footer);
		
		// This second background call replaces the splash set just above, so only the background
		// drawable is in place when the fade starts on the root.
		main.setBackgroundResource(R.drawable.background);
		main.startAnimation(animation);
		
		squadI = (ImageView) findViewById(R.id.squadI);
		fixturesI = (ImageView) findViewById(R.id.fixturesI);
		tableI = (ImageView) findViewById(R.id.tableI);
		livescoreI = (ImageView) findViewById(R.id.livescoreI);
		historyI = (ImageView) findViewById(R.id.historyI);
		
		// All five icon handlers follow the same order: bump action, put it in a fresh bundle,
		// start the target, swap in the hold animation, then finish so this screen leaves the back
		// stack. For example, a screen opened with action 3 sends 4.
		historyI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SingleNewsActivity.this, HistoryActivity.class);
				action++;
				Bundle sendbundle=new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				//Пропадание экрана
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		livescoreI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SingleNewsActivity.this, LiveScoreActivity.class);
				action++;
				Bundle sendbundle=new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				//Пропадание экрана
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});
		
		squadI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SingleNewsActivity.this, KlubActivity.class);
				action++;
				Bundle sendbundle=new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				//Пропадание экрана
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});

		fixturesI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SingleNewsActivity.this, FixturesActivity.class);
				action++;
				Bundle sendbundle=new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				//Пропадание экрана
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});
		
		tableI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SingleNewsActivity.this, TableActivity.class);
				action++;
				Bundle sendbundle=new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				//Пропадание экрана
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}
		});
		
		// Raised after the content is filled so the header and footer draw above any overlapping
		// content in the RelativeLayout.
		header.bringToFront();
		footer.bringToFront();
	}

 	/**
 	 * Left empty: this activity finishes right after each launch, so no result is handled here.
 	 */
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 	}

	@Override
	protected void onResume(){
		super.onResume();
		
	}

}
