/*
 * Shows the club's squad as four collapsible position groups: goalkeepers, defenders, midfielders
 * and strikers. onCreate sets up a full-screen layout, hides the list behind a spinning loader and
 * starts WorkTask. WorkTask fetches players off the UI thread into the shared PlayersParser field.
 * On the UI thread it then builds one row per player, files each row under its position and wires
 * the group headers so only one group is open at a time. Footer icons leave for other screens, and
 * each passes an "action" counter that is incremented on every move.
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

import com.melmevio.parsers.PlayersParser;

public class KlubActivity extends Activity {
	Bundle receiveBundle;
	LinearLayout goalkeepersL, defendersL, midfieldersL, strikersL, goalkeepersContainer, defendersContainer, midfieldersContainer, strikersContainer, content, footer,header;
	ImageView newsI, historyI, fixturesI, tableI, squadI, livescoreI;
	public FrameLayout imageLayout;
	float scale;
	public Animation animation;
	RelativeLayout main;
	/**
	 * Navigation counter read from the incoming extras, defaulting to 0 when the key is absent.
	 * Every navigation increments it before passing it on, so each screen receives one more than
	 * the screen before it.
	 */
	int action;
	CmsWorker cw;
	TextView conErrorT;
	ScrollView scrollView;
	/**
	 * Written in WorkTask.doInBackground and read in onPostExecute, which the AsyncTask runs
	 * afterwards on the UI thread.
	 */
	PlayersParser pp;
	Typeface tf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.squad);

		main = (RelativeLayout) findViewById(R.id.main);

		// Custom font loaded once from assets and applied to every player row built later.
		tf = Typeface.createFromAsset(getAssets(), "myriadproregular.otf");

		// Screen density, used to turn dp values into pixels as dp * scale + 0.5 truncated to an
		// int.
		scale = getResources().getDisplayMetrics().density;

		receiveBundle = this.getIntent().getExtras();
		action = receiveBundle.getInt("action", 0);

		cw = new CmsWorker(this, main, null, null, 4, action);

		animation = AnimationUtils.loadAnimation(KlubActivity.this, R.anim.fade2);

		newsI = (ImageView) findViewById(R.id.newsI);
		historyI = (ImageView) findViewById(R.id.historyI);
		fixturesI = (ImageView) findViewById(R.id.fixturesI);
		tableI = (ImageView) findViewById(R.id.tableI);
		livescoreI = (ImageView) findViewById(R.id.livescoreI);
		squadI = (ImageView) findViewById(R.id.squadI);

		// Every footer icon follows the same pattern. It bumps action, starts the target screen
		// with request code 1, suppresses the visible transition with the "hold" animation and
		// finishes this screen, so going back does not return here.
		tableI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(KlubActivity.this, TableActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);

				finish();
			}
		});

		// Squad targets this same class, so tapping it replaces the screen with a fresh copy that
		// downloads the list again.
		squadI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(KlubActivity.this, KlubActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);

				finish();
			}
		});

		livescoreI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {		

				Intent i = new Intent(KlubActivity.this, LiveScoreActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);

				finish();
			}
		});

		historyI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(KlubActivity.this, HistoryActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);

				finish();
			}
		});

		newsI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	

				Intent i = new Intent(KlubActivity.this, NewsActivity.class);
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
				Intent i = new Intent(KlubActivity.this, FixturesActivity.class);
				action++;

				Bundle sendbundle = new Bundle();
				sendbundle.putInt("action", action);

				i.putExtras(sendbundle);

				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.hold, R.anim.hold);

				finish();
			}
		});

		// The *L views are the tappable group headers; the *Container views below hold the player
		// rows and are shown or hidden as a group.
		goalkeepersL = (LinearLayout) findViewById(R.id.goalkeepersL);
		defendersL = (LinearLayout) findViewById(R.id.defendersL);
		midfieldersL = (LinearLayout) findViewById(R.id.midfieldersL);
		strikersL = (LinearLayout) findViewById(R.id.strikersL);

		goalkeepersContainer = (LinearLayout) findViewById(R.id.goalkeepersContainer);
		defendersContainer = (LinearLayout) findViewById(R.id.defendersContainer);
		midfieldersContainer = (LinearLayout) findViewById(R.id.midfieldersContainer);
		strikersContainer = (LinearLayout) findViewById(R.id.strikersContainer);


		main = (RelativeLayout) findViewById(R.id.main);
		header = (LinearLayout) findViewById(R.id.header);
		content = (LinearLayout) findViewById(R.id.content);
		footer = (LinearLayout) findViewById(R.id.footer);

		imageLayout = (FrameLayout) this.getLayoutInflater().inflate(R.layout.loading, null);

		// The spinner pivots at 53.3333 dp in pixels from its top-left corner. At density 2.0 that
		// is (int)(106.67 + 0.5) = 107 px on both axes, turning once per second and repeating
		// until the loader is removed.
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);

		// spinning loading indicator shown until the squad is loaded
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, (int)(53.3333*scale + 0.5), (int)(53.3333*scale + 0.5));
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);

		image.startAnimation(anim);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);	
		// The list stays GONE while the loader sits in content. onPostExecute reverses both steps.
		scrollView.setVisibility(View.GONE);

		content.addView(imageLayout);



		/////// **************** SEKCJA POBIERANIA TRE¦CI !!!!!!!!!!!!!!!!*********

		new WorkTask().execute();

	}

	class WorkTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// A new parser on every run, so a restarted screen never reuses a previous list.
			pp = new PlayersParser();

			try{
				pp.loadPlayers(getString(R.string.alias));
			}catch(Exception e){
				e.printStackTrace();
			}


			// The returned value is not read by onPostExecute.
			return 1;
		};



		@SuppressWarnings({ "deprecation", "unused" })
		@Override
		protected void onPostExecute(Integer result) {

			
			
			conErrorT = (TextView) findViewById(R.id.conErrorT);

			// With no players, the error text replaces the list. The loop below then adds nothing,
			// and the list is never made visible.
			if(pp.players.size() == 0){
				scrollView.setVisibility(View.INVISIBLE);
				conErrorT.setVisibility(View.VISIBLE);		
			}

			for(int i= 0;i< pp.players.size(); i++){


				// j is the player's index in the full parsed list, not its place within its
				// position group. SinglePlayerActivity receives it as "id".
				final int j = i;

				LinearLayout player = new LinearLayout(KlubActivity.this);
				player.setGravity(Gravity.CENTER_VERTICAL);
				// 15 dp of left padding, e.g. density 1.5 gives (int)(22.5 + 0.5) = 23 px.
				player.setPadding((int)(15*scale + 0.5f), 0, 0, 0);
				player.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				player.setBackgroundResource(R.drawable.squadlistplayers);

				
				TextView playerName = new TextView(KlubActivity.this);
				
				playerName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// Rows read as number, dot, then the upper-cased name, e.g. number 7 and "Smith"
				// become "7. SMITH".
				playerName.setText(pp.players.get(i).number + ". " + pp.players.get(i).name.toUpperCase());
				playerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				playerName.setTypeface(tf);
				playerName.setTextColor(Color.WHITE);
				


				player.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {

						// Unlike the footer icons, this does not call finish(), so going back from
						// the player screen returns to this list.
						action++;

						Bundle sendbundle = new Bundle();
						sendbundle.putInt("action", action);
						sendbundle.putInt("id", j);

						Intent i2 = new Intent(KlubActivity.this, SinglePlayerActivity.class);

						i2.putExtras(sendbundle);

						startActivityForResult(i2, 1);
						overridePendingTransition(R.anim.hold, R.anim.hold);

					}
				});

				player.addView(playerName);

				// The match is exact and case-sensitive. A player whose position equals none of
				// the four strings gets a row built but never added to the screen.
				if(pp.players.get(i).position.equals("Goalkeeper"))
					goalkeepersContainer.addView(player);
				else if(pp.players.get(i).position.equals("Defender"))
					defendersContainer.addView(player);
				else if(pp.players.get(i).position.equals("Midfielder"))
					midfieldersContainer.addView(player);
				else if(pp.players.get(i).position.equals("Striker"))
					strikersContainer.addView(player);
			}


			// The goalkeepers group starts expanded. The header drawable and container visibility
			// are changed together so they stay in step.
			goalkeepersL.setBackgroundResource(R.drawable.squadlistcategoryexpanded);
			goalkeepersContainer.setVisibility(View.VISIBLE);

			
			header.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
			// With no players the list stays hidden behind the connection error.
			if(pp.players.size() != 0)
				scrollView.setVisibility(View.VISIBLE);
			// The loader is dropped, and the fade2 animation plays on the revealed content.
			content.removeView(imageLayout);
			content.startAnimation(animation);

			// Each header listener collapses the other three containers, resets their headers to
			// the collapsed drawable and expands its own. Exactly one group is open after any tap.
			goalkeepersL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					defendersContainer.setVisibility(View.GONE);
					midfieldersContainer.setVisibility(View.GONE);
					strikersContainer.setVisibility(View.GONE);

					defendersL.setBackgroundResource(R.drawable.squadlistcategory);
					midfieldersL.setBackgroundResource(R.drawable.squadlistcategory);					
					strikersL.setBackgroundResource(R.drawable.squadlistcategory);

					goalkeepersL.setBackgroundResource(R.drawable.squadlistcategoryexpanded);

					goalkeepersContainer.setVisibility(View.VISIBLE);
				}
			});

			defendersL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goalkeepersContainer.setVisibility(View.GONE);
					midfieldersContainer.setVisibility(View.GONE);
					strikersContainer.setVisibility(View.GONE);

					goalkeepersL.setBackgroundResource(R.drawable.squadlistcategory);
					midfieldersL.setBackgroundResource(R.drawable.squadlistcategory);					
					strikersL.setBackgroundResource(R.drawable.squadlistcategory);

					defendersL.setBackgroundResource(R.drawable.squadlistcategoryexpanded);

					defendersContainer.setVisibility(View.VISIBLE);
				}
			});

			midfieldersL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goalkeepersContainer.setVisibility(View.GONE);
					defendersContainer.setVisibility(View.GONE);
					strikersContainer.setVisibility(View.GONE);

					goalkeepersL.setBackgroundResource(R.drawable.squadlistcategory);
					defendersL.setBackgroundResource(R.drawable.squadlistcategory);					
					strikersL.setBackgroundResource(R.drawable.squadlistcategory);

					midfieldersL.setBackgroundResource(R.drawable.squadlistcategoryexpanded);

					midfieldersContainer.setVisibility(View.VISIBLE);
				}
			});

			strikersL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goalkeepersContainer.setVisibility(View.GONE);
					defendersContainer.setVisibility(View.GONE);
					midfieldersContainer.setVisibility(View.GONE);

					goalkeepersL.setBackgroundResource(R.drawable.squadlistcategory);
					defendersL.setBackgroundResource(R.drawable.squadlistcategory);					
					midfieldersL.setBackgroundResource(R.drawable.squadlistcategory);

					strikersL.setBackgroundResource(R.drawable.squadlistcategoryexpanded);

					strikersContainer.setVisibility(View.VISIBLE);
				}
			});

		}
	}



	/**
	 * Results from screens started with request code 1 are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
	}


	@Override
	protected void onResume(){
		super.onResume();
	}



}
