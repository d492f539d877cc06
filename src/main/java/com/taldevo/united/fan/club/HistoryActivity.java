/*
 * Shows a club's basic facts (name, nickname, year formed, stadium) and a list of historical
 * entries, loading them off the main thread. onCreate sets a full-screen layout, hides the scroll
 * view, puts a spinning loading image into the content area, wires six menu icons to other
 * screens, and then starts WorkTask. WorkTask fills a HistoryParser in the background using the
 * alias string resource. Its onPostExecute removes the spinner, fills the text fields and builds
 * one row per history entry. The fields hp and action are shared by the activity, the task and the
 * click listeners.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmevio.parsers.HistoryParser;

public class HistoryActivity extends Activity {
	RelativeLayout main;
	Bundle receiveBundle;
	/**
	 * Counter read from the incoming extras. Each menu click increments it and passes it to the
	 * next screen. It defaults to 0 when the key is absent.
	 */
	int action;
	CmsWorker cw;
	Typeface tf;
	public Animation animation;
	/**
	 * Display density, used to turn dp values into pixels as (int)(dp * scale + 0.5). For example,
	 * 130 dp at density 2.0 gives (int)260.5 = 260 px.
	 */
	float scale;
	LinearLayout content, header, footer, historyL;
	
	
	//Parser holding the club data and historical seasons.
	HistoryParser hp;

	
	//Labels
	TextView teamNameLabelT, nicknameLabelT, formedLabelT, stadiumLabelT, conErrorT;
	
	//Data
	TextView teamNameT, nicknameT, formedT, stadiumT;
	
	//Menu Icons
	ImageView newsI, livescoreI,squadI, tableI, fixturesI, historyI;
	
	ScrollView scrollView;
	
	public FrameLayout imageLayout;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.history);
    	
		//Main Relative Layout
    	main = (RelativeLayout) findViewById(R.id.main);
		// getExtras returns null when the starting intent carries no extras. The next line
		// dereferences the bundle, so this screen must be started with one, as every menu listener
		// here does.
		receiveBundle = this.getIntent().getExtras(); //method to retrieve data from other activities
		action = receiveBundle.getInt("action", 0); //method to retrieve data from other activities
		
		cw = new CmsWorker(this, main, null, null, 4, action);
		
		//font myriadproregular
		tf = Typeface.createFromAsset(getAssets(), "myriadproregular.otf");
		
		//load fade animation to use later in code
		animation = AnimationUtils.loadAnimation(this, R.anim.fade2);
		
		// get device density for all screen resolution compatibility 
		scale = getResources().getDisplayMetrics().density;
		
		//main layout stuff
		header = (LinearLayout) findViewById(R.id.header);
		content = (LinearLayout) findViewById(R.id.content);
		footer = (LinearLayout) findViewById(R.id.footer);
		// Inflated without a parent so it can be added to content now and removed again in
		// onPostExecute once data has loaded.
		imageLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.loading, null);
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);
		// Pivot is given in absolute pixels from a 53.3333 dp offset. At density 1.5 this is
		// (int)(79.99995 + 0.5) = 80 px. The linear interpolator, infinite repeats and 1000 ms
		// duration below give a steady one turn per second.
		RotateAnimation anim = new RotateAnimation(0.0f, 360f, (int) (53.3333 * scale + 0.5), (int) (53.3333 * scale + 0.5));
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		image.startAnimation(anim);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// GONE rather than INVISIBLE, so the hidden list takes no space while the spinner is
		// shown.
		scrollView.setVisibility(ScrollView.GONE);
		content.addView(imageLayout);
		
		historyL = (LinearLayout) findViewById(R.id.historyL);
		
		//Labels
		teamNameLabelT = (TextView) findViewById(R.id.teamNameLabelT);
		teamNameLabelT.setTypeface(tf);
		
		teamNameT = (TextView) findViewById(R.id.teamNameT);
		teamNameT.setTypeface(tf);
		
		nicknameLabelT = (TextView) findViewById(R.id.nicknameLabelT);
		nicknameLabelT.setTypeface(tf);
		
		nicknameT = (TextView) findViewById(R.id.nicknameT);
		nicknameT.setTypeface(tf);
		
		formedLabelT = (TextView) findViewById(R.id.formedLabelT);
		formedLabelT.setTypeface(tf);
		
		formedT = (TextView) findViewById(R.id.formedT);
		formedT.setTypeface(tf);
		
		stadiumLabelT = (TextView) findViewById(R.id.stadiumLabelT);
		stadiumLabelT.setTypeface(tf);
		
		stadiumT = (TextView) findViewById(R.id.stadiumT);
		stadiumT.setTypeface(tf);
		
		
		//Menu Icons
		newsI = (ImageView) findViewById(R.id.newsI);
		livescoreI = (ImageView) findViewById(R.id.livescoreI);
		squadI = (ImageView) findViewById(R.id.squadI);
		tableI = (ImageView) findViewById(R.id.tableI);
		fixturesI = (ImageView) findViewById(R.id.fixturesI);
		historyI = (ImageView) findViewById(R.id.historyI);
		
		//SET ONCLICK LISTENER
		
		historyI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, HistoryActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		livescoreI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, LiveScoreActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		fixturesI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, FixturesActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		newsI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, NewsActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		squadI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, KlubActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		tableI.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(HistoryActivity.this, TableActivity.class);
				action = action + 1;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();				
			}
		});
		
		
		//load the history in the background
		new WorkTask().execute();
		
    }
    
        
    /**
     * Results for request code 1 are not handled.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}    
    

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The String parameters and Integer progress type are unused. Only the Integer result reaches
	 * onPostExecute.
	 */
	class WorkTask extends AsyncTask<String, Integer, Integer>{
		
		@Override
		protected Integer doInBackground(String... params) {
			// A new parser is created on the background thread on each run, and it replaces any
			// earlier one in hp.
			hp = new HistoryParser();
			try {
				// Any exception is only printed, so the task still completes and onPostExecute
				// reads whatever the parser holds.
				hp.loadHistory(getString(R.string.alias));
			} catch (Exception e) {
				e.printStackTrace();
			}
		    // Always returns 1, so the branch in onPostExecute always runs.
		    return 1;
		}
		
		protected void onPostExecute(Integer data) {
			if (data == 1) {	
				// Swaps the spinner for the real content and fades the content in with the
				// animation loaded in onCreate.
				scrollView.setVisibility(ScrollView.VISIBLE);
				content.removeView(imageLayout);
				content.startAnimation(animation);
				
				teamNameT.setText(hp.name);
				nicknameT.setText(hp.nickname);
				formedT.setText(hp.formed);
				stadiumT.setText(hp.stadium);
				
				// Looked up here rather than in onCreate. The error text is shown only when there
				// are no history entries.
				conErrorT = (TextView) findViewById(R.id.conErrorT);
				if(hp.history.size() == 0){
					// INVISIBLE keeps the list's space in the layout. The loop below then adds no
					// rows because the size is 0.
					scrollView.setVisibility(ScrollView.INVISIBLE);
					conErrorT.setVisibility(TextView.VISIBLE);
				}
				
			    
			    // Builds one horizontal row per entry, in list order. Each row holds a title
			    // column and a text column.
			    for(int i=0; i<hp.history.size(); i++){
					//LinearLayout
					LinearLayout singleHistoryContainer = new LinearLayout(HistoryActivity.this);
					singleHistoryContainer.setOrientation(LinearLayout.HORIZONTAL);
					singleHistoryContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					
					//TextView1 = title
					TextView historyTitle = new TextView(HistoryActivity.this);
					// Title column is 130 dp wide with 20 dp of left padding and black text. At
					// density 2.0 that is 260 px wide with 40 px of padding.
					historyTitle.setLayoutParams(new ViewGroup.LayoutParams((int) (130 * scale + 0.5f),ViewGroup.LayoutParams.WRAP_CONTENT));
					historyTitle.setTypeface(tf);
					historyTitle.setTextColor(Color.BLACK);
					historyTitle.setText(hp.history.get(i).title);
					historyTitle.setPadding((int) (20 * scale + 0.5f), 0, 0, 0);
					singleHistoryContainer.addView(historyTitle);
					
					//TextView2 = text
					TextView historyText = new TextView(HistoryActivity.this);
					// Text column is 120 dp wide, which is 240 px at density 2.0, drawn in white.
					historyText.setLayoutParams(new ViewGroup.LayoutParams((int) (120 * scale + 0.5f),ViewGroup.LayoutParams.WRAP_CONTENT));
					historyText.setTypeface(tf);
					historyText.setTextColor(Color.WHITE);
					historyText.setText(hp.history.get(i).text);
					singleHistoryContainer.addView(historyText);
					
					// Rows are only appended, never cleared, which is fine because the task runs
					// once per activity instance.
					historyL.addView(singleHistoryContainer);

					
			    }
			  
			    
			}
			
			
		}	
	}

}
