/*
 * Shows a league standings table. onCreate builds a full-screen layout, puts a spinning loading
 * image into the content area and starts WorkTask, which loads the table through TableParser on a
 * background thread. When the task finishes on the UI thread, the loader is removed and one row
 * per team is built in code and appended to the table container, or an error text is shown when no
 * teams came back. Six navigation images each open another screen with an incremented "action"
 * counter and then close this one. scale and tf are set in onCreate before the task starts, and tp
 * is set by the task before the rows are built.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmevio.parsers.TableParser;

public class TableActivity extends Activity {

	RelativeLayout main;
	
	/**
	 * Counter read from the incoming extras, defaulting to 0 when the key is absent. Each
	 * navigation tap adds one before passing it on, so arriving with 3 sends 4 to the next screen.
	 */
	int action;
	/**
	 * Created inside doInBackground and read in onPostExecute, so it stays null until the task has
	 * run.
	 */
	TableParser tp;
	LinearLayout content,footer,header,tableContainerL;
	TextView conErrorT;
	ScrollView scrollView;
	
	/**
	 * Loading view added to content in onCreate; the same reference is used to remove it once the
	 * data arrives.
	 */
	public FrameLayout imageLayout;
	
	/**
	 * Screen density. Every pixel size here is dp*scale+0.5 cast to int, which rounds to the
	 * nearest pixel; for example, 170dp at scale 1.5 gives 255.5, which becomes 255.
	 */
	float scale;
	Bundle receiveBundle;
	
	ImageView newsI,livescoreI,squadI,fixturesI,historyI,tableI;
	
    /**
     * Fade that is played on content when the table replaces the loader.
     */
    public Animation animation;
    CmsWorker cw;
    
    Typeface tf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
    	// Window features must be requested before setContentView, so these calls have to stay
    	// ahead of it.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.table);
		main = (RelativeLayout) findViewById(R.id.main);
		receiveBundle = this.getIntent().getExtras();
		action = receiveBundle.getInt("action",0);
		
		cw = new CmsWorker(TableActivity.this,main,null,null,4,action);
		tableContainerL = (LinearLayout) findViewById(R.id.tableContainer);
		// Loaded once and reused for every text cell built in onPostExecute.
		tf = Typeface.createFromAsset(getAssets(),"myriadproregular.otf");
		
	    scale = getResources().getDisplayMetrics().density;
	    
	    //fade anim
	    animation = AnimationUtils.loadAnimation(this, R.anim.fade2);
	    
	    
		header = (LinearLayout) findViewById(R.id.header);
		content = (LinearLayout) findViewById(R.id.content);
		footer = (LinearLayout) findViewById(R.id.footer);
		
		
		imageLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.loading,null);
		
		
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);
		
		// spinning loading indicator, pivot at the image centre
		RotateAnimation anim = new RotateAnimation(0, 360, (int) (53.3333*scale + 0.5), (int) (53.3333*scale + 0.5));
		// A linear interpolator, infinite repeat and 1000 ms duration give a steady one turn per
		// second with no easing at each loop boundary.
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		image.startAnimation(anim);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// Kept hidden until onPostExecute makes it visible, so only the loader shows during the
		// load.
		scrollView.setVisibility(View.GONE);
		
		content.addView(imageLayout);
		
		
		
		
	    
newsI = (ImageView) findViewById(R.id.newsI);
		
		livescoreI = (ImageView) findViewById(R.id.livescoreI);
		
		squadI = (ImageView) findViewById(R.id.squadI);
		
		fixturesI  = (ImageView) findViewById(R.id.fixturesI);
		
		historyI  = (ImageView) findViewById(R.id.historyI);
		
		tableI  = (ImageView) findViewById(R.id.tableI);
		
		// All six listeners follow the same steps: build an intent for the target screen, bump
		// action, put it in a fresh Bundle under "action", start with request code 1, apply the
		// hold transition, and finish this activity.
		tableI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// This target is this same class, so the tap restarts the screen and reloads the
				// table from scratch.
				Intent inte = new Intent(TableActivity.this,TableActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			// This must come right after starting the activity to apply to that transition;
    			// hold is used for both the entering and the exiting screen.
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			// Closing here means screens replace one another instead of stacking on the back
    			// stack.
    			finish();
			}
			
		});
		
		livescoreI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(TableActivity.this,LiveScoreActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			finish();
			}
			
		});
		
		historyI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(TableActivity.this,HistoryActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			finish();
			}
			
		});
		
		newsI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(TableActivity.this,NewsActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			finish();
			}
			
		});
		
		
		
		
		
		squadI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(TableActivity.this,KlubActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			finish();
			}
			
		});
		
		
		fixturesI.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(TableActivity.this,FixturesActivity.class);
    			action+=1;
    			Bundle sendbundle = new Bundle();
    			sendbundle.putInt("action", action);
    			inte.putExtras(sendbundle);
    			startActivityForResult(inte,1);
    			overridePendingTransition(R.anim.hold,R.anim.hold);
    			finish();
			}
			
		});
		
		
		
		
		// Started after the listeners are set, so navigation works while the table is still
		// loading.
		new WorkTask().execute();
		
		
		
		
		
		// Moves the header to the top of its parent's drawing order so the content area does not
		// draw over it.
		header.bringToFront();
	}

	/**
	 * Ignores its String params, and doInBackground always returns 1.
	 */
	class WorkTask extends AsyncTask<String, Integer, Integer> {

	    @Override
	    protected Integer doInBackground(String... params) {
	    	

	    	
	    	// Any exception from loadTable is printed and swallowed, so a failed load still
	    	// returns 1. In that case onPostExecute decides what to show from the size of the team
	    	// list.
	    	tp = new TableParser();
	    	
	    	try {
				tp.loadTable(getString(R.string.alias));
			} catch (Exception e) {
			
				e.printStackTrace();
			}

	    	
	    	
	    	return 1;
	    }

	    @Override
	    protected void onPostExecute(Integer result) {
	    	
	    	// Always true, because doInBackground only ever returns 1.
	    	if (result==1) {
	    		// Shown first; the empty-list check below hides it again when there is nothing to
	    		// list.
	    		scrollView.setVisibility(View.VISIBLE);
	    		
	    	content.removeView(imageLayout);
	    	content.startAnimation(animation);	
	    	
	    	// Looked up here because it is needed only after loading, in the empty-list case.
	    	conErrorT = (TextView) findViewById(R.id.conErrorT);
	    	
	    		// With no teams, the table area becomes INVISIBLE, which keeps its space, and the
	    		// error text is shown; the loop below then runs zero times.
	    		if (tp.teams.size()==0) {
	    			
	    			scrollView.setVisibility(View.INVISIBLE);
	    			conErrorT.setVisibility(View.VISIBLE);
	    			
	    		}
	    	
	    	// Builds one row per team in list order, so the rank shown comes from the list
	    	// position rather than from any field.
	    	for (int i=0;i<tp.teams.size();i++) {
	    		
	    		// Row cells from left to right: a 170dp name, 25dp points, a 6dp separator, a
	    		// 130dp column for played/won/drawn/lost, another separator, and a 90dp goals
	    		// column. With the four 5dp margins the row is 447dp wide.
	    		LinearLayout teamContainer = new LinearLayout(TableActivity.this);
	    		teamContainer.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    		teamContainer.setBackgroundResource(R.drawable.singlenewsbgrepeat);
	    		
	    		LinearLayout teamNameL = new LinearLayout(TableActivity.this);
	    		teamNameL.setLayoutParams(new ViewGroup.LayoutParams((int) (170*scale + 0.5f),(int) (30*scale + 0.5f)));
	    		teamNameL.setPadding((int) (20*scale + 0.5f), 0, 0, 0);
	    		teamNameL.setGravity(Gravity.CENTER_VERTICAL);
	    		
	    		TextView teamNameT = new TextView(TableActivity.this);
	    		teamNameT.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    		// Evaluation runs left to right, so i+1 is added as numbers before the string
	    		// join; index 0 gives "1. " followed by the team name.
	    		teamNameT.setText(i+1+". "+tp.teams.get(i).name);
	    		teamNameT.setTypeface(tf);
	    		teamNameT.setTextColor(Color.BLACK);
	    		teamNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		teamNameL.addView(teamNameT);
	    		
	    		teamContainer.addView(teamNameL);
	    		
	    		LinearLayout pointsL = new LinearLayout(TableActivity.this);
	    		pointsL.setLayoutParams(new ViewGroup.LayoutParams((int) (25*scale + 0.5f),LinearLayout.LayoutParams.MATCH_PARENT));
	    		pointsL.setGravity(Gravity.CENTER);
	    		
	    		TextView pointsT = new TextView(TableActivity.this);
	    		pointsT.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    		pointsT.setText(tp.teams.get(i).points);
	    		pointsT.setTypeface(tf);
	    		pointsT.setTextColor(Color.BLACK);
	    		pointsT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		pointsL.addView(pointsT);
	    		
	    		teamContainer.addView(pointsL);
	    		
	    		
	    		// Uses LinearLayout.LayoutParams rather than ViewGroup's because margins are
	    		// needed; this leaves a 5dp gap before the 6dp separator strip.
	    		LayoutParams params1 = new LinearLayout.LayoutParams((int) (6*scale + 0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
	    		params1.setMargins((int) (5*scale + 0.5f), 0, 0, 0);
	    		
	    		LinearLayout separatorP  = new LinearLayout(TableActivity.this);
	    		separatorP.setLayoutParams(params1);
	    		separatorP.setBackgroundResource(R.drawable.tableseparatorrepeat);
	    		
	    		teamContainer.addView(separatorP);
	    		
	    		
	    		// The four 30dp cells take 120dp of the 130dp column, and the gravity centres them
	    		// in the 10dp left over.
	    		LayoutParams params11 = new LinearLayout.LayoutParams((int) (130*scale + 0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
	    		params11.setMargins((int) (5*scale + 0.5f), 0, 0, 0);
	    		
	    		LinearLayout secondColumn  = new LinearLayout(TableActivity.this);
	    		secondColumn.setLayoutParams(params11);
	    		secondColumn.setOrientation(LinearLayout.HORIZONTAL);
	    		secondColumn.setGravity(Gravity.CENTER);
	    		
	    		TextView gpT = new TextView(TableActivity.this);
	    		gpT.setLayoutParams(new ViewGroup.LayoutParams((int) (30*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		gpT.setGravity(Gravity.CENTER);
	    		// Played, won, drawn and lost are shown in this order; each cell is 30dp wide with
	    		// centred text.
	    		gpT.setText(tp.teams.get(i).gp);
	    		gpT.setTypeface(tf);
	    		gpT.setTextColor(Color.BLACK);
	    		gpT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		secondColumn.addView(gpT);
	    		
	    		TextView winT = new TextView(TableActivity.this);
	    		winT.setLayoutParams(new ViewGroup.LayoutParams((int) (30*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		winT.setGravity(Gravity.CENTER);
	    		winT.setText(tp.teams.get(i).won);
	    		winT.setTypeface(tf);
	    		winT.setTextColor(Color.BLACK);
	    		winT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		secondColumn.addView(winT);
	    		
	    		TextView drawnT = new TextView(TableActivity.this);
	    		drawnT.setLayoutParams(new ViewGroup.LayoutParams((int) (30*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		drawnT.setGravity(Gravity.CENTER);
	    		drawnT.setText(tp.teams.get(i).drawn);
	    		drawnT.setTypeface(tf);
	    		drawnT.setTextColor(Color.BLACK);
	    		drawnT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		secondColumn.addView(drawnT);
	    		
	    		TextView lostT = new TextView(TableActivity.this);
	    		lostT.setLayoutParams(new ViewGroup.LayoutParams((int) (30*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		lostT.setGravity(Gravity.CENTER);
	    		lostT.setText(tp.teams.get(i).lost);
	    		lostT.setTypeface(tf);
	    		lostT.setTextColor(Color.BLACK);
	    		lostT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		secondColumn.addView(lostT);
	    		
	    		
	    		teamContainer.addView(secondColumn);
	    		
	    		LayoutParams params12 = new LinearLayout.LayoutParams((int) (6*scale + 0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
	    		params12.setMargins((int) (5*scale + 0.5f), 0, 0, 0);
	    		
	    		LinearLayout separator1P  = new LinearLayout(TableActivity.this);
	    		separator1P.setLayoutParams(params12);
	    		separator1P.setBackgroundResource(R.drawable.tableseparatorrepeat);
	    		
	    		teamContainer.addView(separator1P);
	    		
	    		
	    		// Sized to fit the two 45dp goal cells exactly, scored then conceded.
	    		LayoutParams params13 = new LinearLayout.LayoutParams((int) (90*scale + 0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
	    		params13.setMargins((int) (5*scale + 0.5f), 0, 0, 0);
	    		
	    		LinearLayout thirdColumn  = new LinearLayout(TableActivity.this);
	    		thirdColumn.setLayoutParams(params13);
	    		thirdColumn.setOrientation(LinearLayout.HORIZONTAL);
	    		thirdColumn.setGravity(Gravity.CENTER);
	    		
	    		TextView gsT = new TextView(TableActivity.this);
	    		gsT.setLayoutParams(new ViewGroup.LayoutParams((int) (45*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		gsT.setGravity(Gravity.CENTER);
	    		gsT.setText(tp.teams.get(i).gs);
	    		gsT.setTypeface(tf);
	    		gsT.setTextColor(Color.BLACK);
	    		gsT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		thirdColumn.addView(gsT);
	    		
	    		TextView gaT = new TextView(TableActivity.this);
	    		gaT.setLayoutParams(new ViewGroup.LayoutParams((int) (45*scale + 0.5f),LinearLayout.LayoutParams.WRAP_CONTENT));
	    		gaT.setGravity(Gravity.CENTER);
	    		gaT.setText(tp.teams.get(i).ga);
	    		gaT.setTypeface(tf);
	    		gaT.setTextColor(Color.BLACK);
	    		gaT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    		
	    		thirdColumn.addView(gaT);
	    		
	    		// The finished row goes into the table container on the next line, below the rows
	    		// added before it.
	    		teamContainer.addView(thirdColumn);
	    		
	    		//add teamContainer to tableContainerL
	    		tableContainerL.addView(teamContainer);
	    		
	    		
	    	}
	    	
	    	
	    	
	    }
	    }
	}
	
	/**
	 * Results from the screens started here are not handled; this activity finishes right after
	 * starting them anyway.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)

    {
    }

	/**
	 * Only calls the superclass, so the table is loaded once in onCreate and is not refreshed on
	 * resume.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
}
