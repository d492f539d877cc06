/*
 * Shows the details of one football match: the score line with both crests, the match status, goal
 * scorers, line-ups, substitutes and managers. onCreate sets up a full-screen layout and a
 * spinning loading view, wires the footer icons to other screens, then starts WorkTask. WorkTask
 * loads the game on a background thread through SingleGameParser, using the "gameAlias" extra. Its
 * onPostExecute then builds every row by hand on the UI thread from the parsed Game in gp.g. The
 * action counter arrives in the launching intent and is passed on, incremented, to whichever
 * screen is opened next.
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
import android.view.ViewGroup.LayoutParams;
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

import com.melmevio.parsers.Game;
import com.melmevio.parsers.SingleGameParser;

public class SingleFixturesActivity extends Activity{
	
	/**
	 * Footer navigation icons; each one is given a click listener in onCreate that swaps this
	 * screen for another.
	 */
	ImageView newsI, livescoreI, squadI, tableI, historyI;
	ScrollView  scrollView;
	/**
	 * Assigned in the background task and read only in onPostExecute, which the framework runs
	 * after doInBackground returns, so the UI code always sees the finished load.
	 */
	SingleGameParser gp;
	LinearLayout header, content, footer, substitutesContainerL, lineupContainerL, coachContainerL;
	/**
	 * Loading view holding the rotating image; it sits inside content only between onCreate and
	 * onPostExecute.
	 */
	public FrameLayout imageLayout;
	TextView conErrorT;
	Typeface tf, tfBold;
	/**
	 * Counter read from the incoming "action" extra, then incremented and forwarded each time a
	 * footer icon opens another screen.
	 */
	int action;
	CmsWorker cw;
	public Animation animation;
	TextView homeLineupLabelT, awayLineupLabelT, homeSubstitutesLabelT, awaySubstitutesLabelT, homeCoachLabelT, awayCoachLabelT;
	RelativeLayout main;
	/**
	 * Screen density factor. Every pixel size below is computed as (int)(dp*scale+0.5f), which
	 * rounds to the nearest pixel; for example, at scale 1.5 a 46 dp height gives 46*1.5+0.5 =
	 * 69.5, so 69 px.
	 */
	float scale;
	
	/**
	 * Builds the static parts of the screen, shows the spinner and starts the background load; the
	 * match rows themselves are added later in WorkTask.onPostExecute.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws; the
		// fullscreen flag then hides the status bar as well.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //Remove title bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.singlefixture);
		
		main = (RelativeLayout)findViewById(R.id.main);
		
		scale = getResources().getDisplayMetrics().density;

		// Regular face for names and body text; the bold face is used for section labels and the
		// score.
		tf	= Typeface.createFromAsset(this.getAssets(), "myriadproregular.otf");
		tfBold	= Typeface.createFromAsset(this.getAssets(), "myriadbold.otf");

		homeLineupLabelT		=(TextView)findViewById(R.id.homeLineupLabelT);
		awayLineupLabelT		=(TextView)findViewById(R.id.awayLineupLabelT);
		homeSubstitutesLabelT	=(TextView)findViewById(R.id.homeSubstitutesLabelT);
		awaySubstitutesLabelT	=(TextView)findViewById(R.id.awaySubstitutesLabelT);
		homeCoachLabelT			=(TextView)findViewById(R.id.homeCoachLabelT);
		awayCoachLabelT			=(TextView)findViewById(R.id.awayCoachLabelT);

		// Loaded once here and played on the content area when the data arrives.
		animation = AnimationUtils.loadAnimation(this, R.anim.fade2); 

		homeLineupLabelT.setTypeface(tfBold);
		awayLineupLabelT.setTypeface(tfBold);
		homeSubstitutesLabelT.setTypeface(tfBold);
		awaySubstitutesLabelT.setTypeface(tfBold);
		homeCoachLabelT.setTypeface(tfBold);
		awayCoachLabelT.setTypeface(tfBold);
		
		header		=(LinearLayout) findViewById(R.id.header);
		content		=(LinearLayout) findViewById(R.id.content);
		footer		=(LinearLayout) findViewById(R.id.footer);
		
		// Inflated with no parent, so it can be added to content below and removed again by
		// reference in onPostExecute.
		imageLayout =(FrameLayout) getLayoutInflater().inflate(R.layout.loading, null);
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);
		// The pivot is given in absolute pixels, converted from a dp value with the same rounding
		// used everywhere else, so the spin keeps its place on any density.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, (int)(scale*53.3333+0.5), (int)(scale*53.3333+0.5));
		anim.setInterpolator(new LinearInterpolator());
		// Linear interpolation, a 1000 ms period and infinite repeats give a steady
		// one-turn-per-second spin that lasts until the view is removed.
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		image.startAnimation(anim);
		
		scrollView	=(ScrollView)findViewById(R.id.scrollView1);
		// Hidden while loading so only the spinner shows; onPostExecute makes it visible again.
		scrollView.setVisibility(View.GONE);
		
		content.addView(imageLayout);
		
		newsI =(ImageView)findViewById(R.id.newsI);
		livescoreI =(ImageView)findViewById(R.id.livescoreI);
		squadI =(ImageView)findViewById(R.id.squadI);
		tableI =(ImageView)findViewById(R.id.tableI);
		historyI =(ImageView)findViewById(R.id.historyI);

		// Every footer listener follows the same pattern: bump action, put it in a Bundle under
		// "action", start the target screen and finish this one, so this screen is not left
		// underneath.
		livescoreI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, LiveScoreActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				// Both enter and exit use the "hold" animation; overridePendingTransition only
				// applies when called straight after starting or finishing an activity, which is
				// why it sits between the two calls.
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			
		
		tableI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, TableActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			

		historyI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, HistoryActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			
		
		newsI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, NewsActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			
		
		squadI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, KlubActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			
		
		newsI.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent i = new Intent(SingleFixturesActivity.this, NewsActivity.class);
				action++;
				Bundle sendbundle = new Bundle();
				sendbundle.putInt( "action", action);
				i.putExtras(sendbundle);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
			}});			
		
		// onCreate returns with the spinner showing; the network load and all view building happen
		// in the task.
		new WorkTask().execute();
	}
	
	  /**
	   * Split across threads: doInBackground only fetches and parses, while onPostExecute, on the
	   * UI thread, is the only place that touches views.
	   */
	  class WorkTask extends AsyncTask<String, Integer, Integer> {

		 protected Integer doInBackground(String... work) {
			 
			 // The launching intent must carry extras with "action" and "gameAlias"; both are read
			 // here, before parsing starts.
			 Bundle receiveBundle	=SingleFixturesActivity.this.getIntent().getExtras();
				action					=receiveBundle.getInt("action");
			 
				gp = new SingleGameParser();
				// Any exception from loadGames is printed and swallowed, so the task still
				// completes and onPostExecute runs; a failed load shows up there as gp.g being
				// null.
				try {
					gp.loadGames(receiveBundle.getString("gameAlias"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return 1;
	     }
		 
		  protected void onPostExecute(Integer result) {
			      
			  	// Built only after loading, so it receives the action value read from the intent
			  	// in doInBackground.
			  	cw=new CmsWorker(SingleFixturesActivity.this, main, null, null, 4, action);

			  	// On a failed load an empty Game takes the place of the missing one, so the
			  	// builders below read its fields instead of a null reference, and the
			  	// connection-error label is made visible.
			  	if(gp.g==null) { gp.g=new Game();
			  		conErrorT	=(TextView) findViewById(R.id.conErrorT);
			  		scrollView.setVisibility(View.INVISIBLE);
			  		conErrorT.setVisibility(View.VISIBLE);
			  	}
			  	
			  	// Reveals the three sections and the scroll view for both the success and the
			  	// error path.
			  	header.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);

				// The spinner is removed before the fade starts, so the animation plays over the
				// real content only.
				content.removeView(imageLayout);
				content.startAnimation(animation);
				
				
				
				// Score row: a 46 dp RelativeLayout with the home block on the left, the away
				// block pinned to the right and the score filling the gap between them.
				LinearLayout resultContainerL	=(LinearLayout) findViewById(R.id.resultContainerL);
				
				RelativeLayout rel2 = new RelativeLayout(SingleFixturesActivity.this);
				LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(46*scale+0.5f));
				rel2.setLayoutParams(layoutParams2);	    
				
				LinearLayout homeL = new LinearLayout(SingleFixturesActivity.this);
				// Explicit ids are needed so the score layout below can position itself with
				// RIGHT_OF and LEFT_OF rules.
				homeL.setId(400);
				LinearLayout.LayoutParams params1;
				params1 = new LinearLayout.LayoutParams((int)(118*scale+0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
				homeL.setLayoutParams (params1);
				// Right-aligned with the name before the crest, so the home crest sits next to the
				// score; the away block mirrors this with left gravity and the crest first.
				homeL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				
							TextView homeNameT = new TextView(SingleFixturesActivity.this);
							homeNameT.setTypeface(tf);
							// Name width is fixed at 85 dp inside the 118 dp block, leaving room
							// for the 25 dp crest and its 5 dp margin.
							homeNameT.setLayoutParams(new LayoutParams((int)(85*scale+0.5f), LayoutParams.WRAP_CONTENT));
							homeNameT.setTextColor(Color.BLACK);
							homeNameT.setPadding(0, 0, (int)(5*scale+0.5f), 0);
							homeNameT.setText(gp.g.homeTeamName);
							homeNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							homeNameT.setGravity(Gravity.RIGHT);
							
							LoaderImageView homeI=new LoaderImageView(SingleFixturesActivity.this,gp.g.homeTeamImage);
							LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((int)(25*scale+0.5f),(int)(25*scale+0.5f));
							params11.setMargins(0,0, (int)(5*scale+0.5f), 0);
							homeI.setLayoutParams(params11);	    
							
							homeI.setImageDrawable(gp.g.homeTeamImage);
							
							homeL.addView(homeNameT);
							homeL.addView(homeI);

				LinearLayout awayL = new LinearLayout(SingleFixturesActivity.this);
				awayL.setId(500);				
				RelativeLayout.LayoutParams params;
				// ALIGN_PARENT_RIGHT keeps the away block at the right edge whatever the screen
				// width.
				params = new RelativeLayout.LayoutParams((int)(118*scale+0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				awayL.setLayoutParams(params);

				awayL.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

							TextView awayNameT = new TextView(SingleFixturesActivity.this);
							awayNameT.setTypeface(tf);
							awayNameT.setTextColor(Color.BLACK);
							awayNameT.setLayoutParams(new LayoutParams((int)(85*scale+0.5f), LayoutParams.WRAP_CONTENT));
							awayNameT.setPadding((int)(5*scale+0.5f), 0, 0, 0);
							awayNameT.setText(gp.g.awayTeamName);
							awayNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							
							LoaderImageView awayI=new LoaderImageView(SingleFixturesActivity.this,gp.g.awayTeamImage);	
							LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams((int)(25*scale+0.5f),(int)(25*scale+0.5f));
							params12.setMargins((int)(5*scale+0.5f),0, 0, 0);
							awayI.setLayoutParams(params12);	    
							
							awayI.setImageDrawable(gp.g.awayTeamImage);
							// Crest added before the name, mirroring the home block so both crests
							// face the score.
							awayL.addView(awayI);
							awayL.addView(awayNameT);

				LinearLayout resultL= new LinearLayout(SingleFixturesActivity.this);
				RelativeLayout.LayoutParams params2;
				params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				// Placed between the two fixed-width blocks and centred, so the score stays in the
				// middle space.
				params2.addRule(RelativeLayout.RIGHT_OF , homeL.getId());
				params2.addRule(RelativeLayout.LEFT_OF , awayL.getId());

				resultL.setLayoutParams(params2);
				resultL.setGravity(Gravity.CENTER);

							TextView resultsT = new TextView(SingleFixturesActivity.this);
							resultsT.setTypeface(tfBold);
							resultsT.setTextColor(Color.BLACK);
							resultsT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							// The score string is trimmed before display, so the parsed value has
							// to be non-null.
							resultsT.setText(gp.g.results.trim());
							resultsT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							
							resultL.addView(resultsT);


				rel2.addView(homeL);
				rel2.addView(awayL);
				rel2.addView(resultL);			
				
				// Status line shown under the score row, 175 dp wide with 12 dp of top padding.
				TextView dataT = new TextView(SingleFixturesActivity.this);
				dataT.setPadding(0, (int)(12*scale+0.5f), 0, 0);
				dataT.setLayoutParams(new LayoutParams((int)(175*scale+0.5f), LayoutParams.WRAP_CONTENT));
				dataT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				dataT.setTextColor(Color.BLACK);
				dataT.setText(gp.g.status);

				// The loop runs as many times as the longer scorer list. Each pass adds one home
				// and one away TextView, and the shorter side gets blank ones, so both columns
				// keep the same number of lines; for example, with 2 home and 3 away scorers the
				// third home line is empty.
				int size=gp.g.homeTeamStrikers.size();
				if(size<gp.g.awayTeamStrikers.size())
					size=gp.g.awayTeamStrikers.size();
				
				resultContainerL.addView(rel2);
				resultContainerL.addView(dataT);
				
				// Scorers go into two separate column layouts, so the equal line count is what
				// keeps each home line level with the matching away line.
				LinearLayout homeStrikersL	=(LinearLayout) findViewById(R.id.homeStrikersL);
				LinearLayout awayStrikersL	=(LinearLayout) findViewById(R.id.awayStrikersL);
				for(int i=0;i<size;i++){
				
					TextView homeStrikersT = new TextView(SingleFixturesActivity.this);
					homeStrikersT.setPadding((int)(5*scale+0.5f), (int)(2*scale+0.5f), 0, 0);
					homeStrikersT.setTypeface(tf);
					homeStrikersT.setTextColor(Color.BLACK);
					homeStrikersT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					if(i<gp.g.homeTeamStrikers.size())
						homeStrikersT.setText(gp.g.homeTeamStrikers.get(i).trim());
					homeStrikersT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					homeStrikersL.addView(homeStrikersT);
					
					TextView awayStrikersT = new TextView(SingleFixturesActivity.this);
					awayStrikersT.setPadding((int)(5*scale+0.5f), (int)(2*scale+0.5f), 0, 0);
					awayStrikersT.setTypeface(tf);
					awayStrikersT.setTextColor(Color.BLACK);
					awayStrikersT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

					if(i<gp.g.awayTeamStrikers.size())
						awayStrikersT.setText(gp.g.awayTeamStrikers.get(i).trim());
					awayStrikersT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					awayStrikersL.addView(awayStrikersT);

				}
				lineupContainerL	=(LinearLayout) findViewById(R.id.lineupContainerL);

				// Rows follow the longer lineup, as with the strikers; every read inside is guarded by
				// its own index check.
				size=gp.g.homeTeamLineup.size();
				if(size<gp.g.awayTeamLineup.size())
					size=gp.g.awayTeamLineup.size();
				// Each pass builds one horizontal row holding a home card on the left and an away
				// card on the right.
				for(int i=0;i<size;i++){
 
				LinearLayout singleContainer= new LinearLayout(SingleFixturesActivity.this);
				singleContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));			
				singleContainer.setOrientation(LinearLayout.HORIZONTAL);	

				LinearLayout leftPlayerL= new LinearLayout(SingleFixturesActivity.this);
				leftPlayerL.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				
				// The home card only gets a background while the index is inside the home lineup;
				// past its end the card stays blank, so the row still lines up with the away side.
				if(i<gp.g.homeTeamLineup.size()){
					// The pattern accepts an optional minus sign, digits and an optional decimal
					// part (for example "7" or "6.8", but not "7." or "-"). This check runs before
					// Double.valueOf, so a non-numeric rating takes the plain background instead
					// of throwing.
					if(gp.g.homeTeamLineup.get(i).rateing.matches("-?\\d+(\\.\\d+)?")){ 
						// Only ratings strictly above 6.5 get the highlighted background: "6.8"
						// does, while "6.5" and "6" fall back to the plain one.
						if(Double.valueOf(gp.g.homeTeamLineup.get(i).rateing)>6.5){
							leftPlayerL.setBackgroundResource(R.drawable.resultsplayergradeleftsuperb);
						}	
						else	
							leftPlayerL.setBackgroundResource(R.drawable.resultsplayergradeleft);
					}
					else	
						leftPlayerL.setBackgroundResource(R.drawable.resultsplayergradeleft);
				}
				leftPlayerL.setOrientation(LinearLayout.HORIZONTAL);	

						LinearLayout leftPlayerNameL= new LinearLayout(SingleFixturesActivity.this);
						// Home name column is 110 dp and the rating column 28 dp, with the name
						// before the rating, so the rating sits toward the centre.
						leftPlayerNameL.setLayoutParams(new LayoutParams((int)(110*scale+0.5f), LayoutParams.MATCH_PARENT));			
						leftPlayerNameL.setOrientation(LinearLayout.VERTICAL);		
						leftPlayerNameL.setGravity(Gravity.CENTER);
						
									TextView leftPlayerNameT = new TextView(SingleFixturesActivity.this);
									leftPlayerNameT.setPadding((int)(5*scale+0.5f), 0, 0, 0);
									leftPlayerNameT.setTypeface(tf);
									leftPlayerNameT.setTextColor(Color.BLACK);
									leftPlayerNameT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
								// Each read of the lineup is guarded by the same index check,
								// because size comes from the longer of the two lists.
								if(i<gp.g.homeTeamLineup.size())
									leftPlayerNameT.setText(gp.g.homeTeamLineup.get(i).name);
									leftPlayerNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								
						leftPlayerNameL.addView(leftPlayerNameT);

						TextView leftPlayerRateingT = new TextView(SingleFixturesActivity.this);
						leftPlayerRateingT.setPadding((int)(8*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
						leftPlayerRateingT.setTypeface(tf);
						leftPlayerRateingT.setTextColor(Color.BLACK);
						leftPlayerRateingT.setLayoutParams(new LayoutParams((int)(28*scale+0.5f),LayoutParams.WRAP_CONTENT));
						leftPlayerRateingT.setGravity(Gravity.CENTER);	
						if(i<gp.g.homeTeamLineup.size())
							leftPlayerRateingT.setText(gp.g.homeTeamLineup.get(i).rateing);
						leftPlayerRateingT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
				leftPlayerL.addView(leftPlayerNameL);
				leftPlayerL.addView(leftPlayerRateingT);
				

				LinearLayout rightPlayerL= new LinearLayout(SingleFixturesActivity.this);
				rightPlayerL.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				
				// Same background rule as the home card, using the right-hand drawables.
				if(i<gp.g.awayTeamLineup.size()){
					if(gp.g.awayTeamLineup.get(i).rateing.matches("-?\\d+(\\.\\d+)?")){ 
						if(Double.valueOf(gp.g.awayTeamLineup.get(i).rateing)>6.5){
							rightPlayerL.setBackgroundResource(R.drawable.resultsplayergraderightsuperb);
						}	
						else	
							rightPlayerL.setBackgroundResource(R.drawable.resultsplayergraderight);
					}
					else	
						rightPlayerL.setBackgroundResource(R.drawable.resultsplayergraderight);
				}
				rightPlayerL.setOrientation(LinearLayout.HORIZONTAL);	

						LinearLayout rightPlayerNameL= new LinearLayout(SingleFixturesActivity.this);
						// The away name column has an 8 dp left margin, and its rating column is
						// 33 dp wide instead of 28.
						LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int)(110*scale+0.5f), LayoutParams.MATCH_PARENT);
						params4.setMargins((int)(8*scale+0.5f), 0 , 0, 0);
						rightPlayerNameL.setLayoutParams(params4);	    
					
						rightPlayerNameL.setOrientation(LinearLayout.VERTICAL);		
						rightPlayerNameL.setGravity(Gravity.CENTER);
						
									TextView rightPlayerNameT = new TextView(SingleFixturesActivity.this);
									rightPlayerNameT.setPadding((int)(5*scale+0.5f), 0, 0, 0);
									rightPlayerNameT.setTypeface(tf);
									rightPlayerNameT.setTextColor(Color.BLACK);
									rightPlayerNameT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
								if(i<gp.g.awayTeamLineup.size()){
									rightPlayerNameT.setText(gp.g.awayTeamLineup.get(i).name);
								}
									rightPlayerNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								
						rightPlayerNameL.addView(rightPlayerNameT);

						TextView rightPlayerRateingT = new TextView(SingleFixturesActivity.this);
						rightPlayerRateingT.setPadding((int)(10*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
						rightPlayerRateingT.setTypeface(tf);
						rightPlayerRateingT.setTextColor(Color.BLACK);
						rightPlayerRateingT.setLayoutParams(new LayoutParams((int)(33*scale+0.5f), LayoutParams.WRAP_CONTENT));
						rightPlayerRateingT.setGravity(Gravity.CENTER);	
						if(i<gp.g.awayTeamLineup.size()){
							rightPlayerRateingT.setText(gp.g.awayTeamLineup.get(i).rateing);
						}
						rightPlayerRateingT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
				// Rating before name, mirroring the home card so both ratings meet in the middle
				// of the row.
				rightPlayerL.addView(rightPlayerRateingT);
				rightPlayerL.addView(rightPlayerNameL);
				
				singleContainer.addView(leftPlayerL);
				singleContainer.addView(rightPlayerL);
				
				lineupContainerL.addView(singleContainer);
				}
									
				// Substitutes are laid out exactly like the lineup, including the rating highlight
				// and the blank padding cards; the only difference is that the name columns are
				// 108 dp wide.
				size=gp.g.homeTeamSubstitutes.size();
				if(size<gp.g.awayTeamSubstitutes.size())
					size=gp.g.awayTeamSubstitutes.size();

				
				substitutesContainerL	=(LinearLayout) findViewById(R.id.substitutesContainerL);
				for(int i=0;i<size;i++){
				LinearLayout singleContainerS= new LinearLayout(SingleFixturesActivity.this);
				singleContainerS.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));			
				singleContainerS.setOrientation(LinearLayout.HORIZONTAL);	
				LinearLayout leftPlayerLS= new LinearLayout(SingleFixturesActivity.this);
				leftPlayerLS.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				
				if(i<gp.g.homeTeamSubstitutes.size()){

					// Same regex guard as in the lineup, so a rating that is not a number never
					// reaches Double.valueOf.
					if(gp.g.homeTeamSubstitutes.get(i).rateing.matches("-?\\d+(\\.\\d+)?")){ 
						if(Double.valueOf(gp.g.homeTeamSubstitutes.get(i).rateing)>6.5){
							leftPlayerLS.setBackgroundResource(R.drawable.resultsplayergradeleftsuperb);
						}	
						else	
							leftPlayerLS.setBackgroundResource(R.drawable.resultsplayergradeleft);
					}
					else	
						leftPlayerLS.setBackgroundResource(R.drawable.resultsplayergradeleft);
				}
				leftPlayerLS.setOrientation(LinearLayout.HORIZONTAL);	

						LinearLayout leftPlayerNameLS= new LinearLayout(SingleFixturesActivity.this);
						leftPlayerNameLS.setLayoutParams(new LayoutParams((int)(108*scale+0.5f), LayoutParams.MATCH_PARENT));			
						leftPlayerNameLS.setOrientation(LinearLayout.VERTICAL);		
						leftPlayerNameLS.setGravity(Gravity.CENTER);
						
									TextView leftPlayerNameTS = new TextView(SingleFixturesActivity.this);
									leftPlayerNameTS.setPadding((int)(5*scale+0.5f), 0, 0, 0);
									leftPlayerNameTS.setTypeface(tf);
									leftPlayerNameTS.setTextColor(Color.BLACK);
									leftPlayerNameTS.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									if(i<gp.g.homeTeamSubstitutes.size())
										leftPlayerNameTS.setText(gp.g.homeTeamSubstitutes.get(i).name);
									leftPlayerNameTS.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								
						leftPlayerNameLS.addView(leftPlayerNameTS);

						TextView leftPlayerRateingTS = new TextView(SingleFixturesActivity.this);
						leftPlayerRateingTS.setPadding((int)(8*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
						leftPlayerRateingTS.setTypeface(tf);
						leftPlayerRateingTS.setTextColor(Color.BLACK);
						leftPlayerRateingTS.setLayoutParams(new LayoutParams((int)(28*scale+0.5f),LayoutParams.WRAP_CONTENT));
						leftPlayerRateingTS.setGravity(Gravity.CENTER);
						if(i<gp.g.homeTeamSubstitutes.size())
							leftPlayerRateingTS.setText(gp.g.homeTeamSubstitutes.get(i).rateing);
						leftPlayerRateingTS.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
				leftPlayerLS.addView(leftPlayerNameLS);
				leftPlayerLS.addView(leftPlayerRateingTS);
				
				
				LinearLayout rightPlayerLS= new LinearLayout(SingleFixturesActivity.this);
				rightPlayerLS.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				
				if(i<gp.g.awayTeamSubstitutes.size()){
					if(gp.g.awayTeamSubstitutes.get(i).rateing.matches("-?\\d+(\\.\\d+)?")){ 
						if(Double.valueOf(gp.g.awayTeamSubstitutes.get(i).rateing)>6.5){
							rightPlayerLS.setBackgroundResource(R.drawable.resultsplayergraderightsuperb);
						}	
						else	
							rightPlayerLS.setBackgroundResource(R.drawable.resultsplayergraderight);
					}
					else	
						rightPlayerLS.setBackgroundResource(R.drawable.resultsplayergraderight);
				}
				rightPlayerLS.setOrientation(LinearLayout.HORIZONTAL);	

						LinearLayout rightPlayerNameLS= new LinearLayout(SingleFixturesActivity.this);
						LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams((int)(108*scale+0.5f), LayoutParams.MATCH_PARENT);
						params5.setMargins((int)(8*scale+0.5f), 0 , 0, 0);
						rightPlayerNameLS.setLayoutParams(params5);	    
					
						rightPlayerNameLS.setOrientation(LinearLayout.VERTICAL);		
						rightPlayerNameLS.setGravity(Gravity.CENTER);
						
									TextView rightPlayerNameTS = new TextView(SingleFixturesActivity.this);
									rightPlayerNameTS.setPadding((int)(5*scale+0.5f), 0, 0, 0);
									rightPlayerNameTS.setTypeface(tf);
									rightPlayerNameTS.setTextColor(Color.BLACK);
									rightPlayerNameTS.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
								if(i<gp.g.awayTeamSubstitutes.size())
									rightPlayerNameTS.setText(gp.g.awayTeamSubstitutes.get(i).name);
									rightPlayerNameTS.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								
						rightPlayerNameLS.addView(rightPlayerNameTS);

						TextView rightPlayerRateingTS = new TextView(SingleFixturesActivity.this);
						rightPlayerRateingTS.setPadding((int)(10*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
						rightPlayerRateingTS.setTypeface(tf);
						rightPlayerRateingTS.setTextColor(Color.BLACK);
						rightPlayerRateingTS.setLayoutParams(new LayoutParams((int)(33*scale+0.5f), LayoutParams.WRAP_CONTENT));
						rightPlayerRateingTS.setGravity(Gravity.CENTER);					
						if(i<gp.g.awayTeamSubstitutes.size())
							rightPlayerRateingTS.setText(gp.g.awayTeamSubstitutes.get(i).rateing);
						rightPlayerRateingTS.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
				rightPlayerLS.addView(rightPlayerRateingTS);
				rightPlayerLS.addView(rightPlayerNameLS);
				
				singleContainerS.addView(leftPlayerLS);
				singleContainerS.addView(rightPlayerLS);
				
				substitutesContainerL.addView(singleContainerS);
				}
				

				// The coach section is always a single row, built even when the lists above are
				// empty. Both cards always use the highlighted background, and a fixed "-" fills
				// the rating slot because managers carry no rating.
				coachContainerL	=(LinearLayout) findViewById(R.id.coachContainerL);
				
				LinearLayout singleContainerC= new LinearLayout(SingleFixturesActivity.this);
				singleContainerC.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));			
				singleContainerC.setOrientation(LinearLayout.HORIZONTAL);	
				
				LinearLayout leftPlayerLC= new LinearLayout(SingleFixturesActivity.this);
				leftPlayerLC.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				leftPlayerLC.setBackgroundResource(R.drawable.resultsplayergradeleftsuperb);
				leftPlayerLC.setOrientation(LinearLayout.HORIZONTAL);	
				
				LinearLayout leftPlayerNameLC= new LinearLayout(SingleFixturesActivity.this);
				leftPlayerNameLC.setLayoutParams(new LayoutParams((int)(108*scale+0.5f), LayoutParams.MATCH_PARENT));			
				leftPlayerNameLC.setOrientation(LinearLayout.VERTICAL);		
				leftPlayerNameLC.setGravity(Gravity.CENTER);
				
							TextView leftPlayerNameTC = new TextView(SingleFixturesActivity.this);
							leftPlayerNameTC.setPadding((int)(5*scale+0.5f), 0, 0, 0);
							leftPlayerNameTC.setTypeface(tf);
							leftPlayerNameTC.setTextColor(Color.BLACK);
							leftPlayerNameTC.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							// Manager names are set without any index or null check, unlike the
							// list-based rows above.
							leftPlayerNameTC.setText(gp.g.homeManager);
							leftPlayerNameTC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						
				leftPlayerNameLC.addView(leftPlayerNameTC);
				
				TextView leftPlayerRateingTC = new TextView(SingleFixturesActivity.this);
				leftPlayerRateingTC.setPadding((int)(8*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
				leftPlayerRateingTC.setTypeface(tf);
				leftPlayerRateingTC.setTextColor(Color.BLACK);
				leftPlayerRateingTC.setLayoutParams(new LayoutParams((int)(28*scale+0.5f), LayoutParams.WRAP_CONTENT));
				leftPlayerRateingTC.setGravity(Gravity.CENTER);
				leftPlayerRateingTC.setText("-");
				leftPlayerRateingTC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				leftPlayerLC.addView(leftPlayerNameLC);
				leftPlayerLC.addView(leftPlayerRateingTC);
				
				LinearLayout rightPlayerLC= new LinearLayout(SingleFixturesActivity.this);
				rightPlayerLC.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));			
				rightPlayerLC.setBackgroundResource(R.drawable.resultsplayergraderightsuperb);

				rightPlayerLC.setOrientation(LinearLayout.HORIZONTAL);	

						LinearLayout rightPlayerNameLC= new LinearLayout(SingleFixturesActivity.this);
						LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams((int)(108*scale+0.5f), LayoutParams.MATCH_PARENT);
						params6.setMargins((int)(8*scale+0.5f), 0 , 0, 0);
						rightPlayerNameLC.setLayoutParams(params6);	    
					
						rightPlayerNameLC.setOrientation(LinearLayout.VERTICAL);		
						rightPlayerNameLC.setGravity(Gravity.CENTER);
						
									TextView rightPlayerNameTC = new TextView(SingleFixturesActivity.this);
									rightPlayerNameTC.setPadding((int)(5*scale+0.5f), 0, 0, 0);
									rightPlayerNameTC.setTypeface(tf);
									rightPlayerNameTC.setTextColor(Color.BLACK);
									rightPlayerNameTC.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									rightPlayerNameTC.setText(gp.g.awayManager);
									rightPlayerNameTC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								
						rightPlayerNameLC.addView(rightPlayerNameTC);

						TextView rightPlayerRateingTC = new TextView(SingleFixturesActivity.this);
						rightPlayerRateingTC.setPadding((int)(10*scale+0.5f), (int)(10*scale+0.5f), 0, 0);
						rightPlayerRateingTC.setTypeface(tf);
						rightPlayerRateingTC.setTextColor(Color.BLACK);
						rightPlayerRateingTC.setLayoutParams(new LayoutParams((int)(33*scale+0.5f), LayoutParams.WRAP_CONTENT));
						rightPlayerRateingTC.setText("-");
						rightPlayerRateingTC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						rightPlayerRateingTC.setGravity(Gravity.CENTER);					
						
				// Rating first, then name, keeping the same mirrored order as the player rows.
				rightPlayerLC.addView(rightPlayerRateingTC);
				rightPlayerLC.addView(rightPlayerNameLC);
				
				singleContainerC.addView(leftPlayerLC);
				singleContainerC.addView(rightPlayerLC);
				
				coachContainerL.addView(singleContainerC);

		  }
		}
	 	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		}
		
	@Override
	protected void onResume() {
		super.onResume();
	}
}
