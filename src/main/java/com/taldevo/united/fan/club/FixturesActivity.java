/*
 * Shows a paged list of football fixtures. onCreate builds a fullscreen layout, hides the scroll
 * view behind a spinning loading image, wires the navigation icons and starts WorkTask, which
 * loads the games off the main thread. onPostExecute then swaps the spinner for the scroll view
 * and draws the first page of ten with drawFixtures. onScrollChanged draws each later page when
 * the user reaches the bottom, using start, end, shift and size as a shared paging cursor. Every
 * navigation tap passes the action counter, plus one, to the next screen in a Bundle.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.parsers.GamesParser;

/**
 * Registered as its own scroll listener in onCreate, so the ObservableScrollView calls back into
 * onScrollChanged for paging.
 */
public class FixturesActivity extends Activity implements ScrollViewListener{
   
	ImageView fixturesI,livescoreI,squadI,tableI,historyI,newsI;
	/**
	 * Counter read from the incoming extras (0 when the key is missing) and incremented before
	 * each screen it launches.
	 */
	int action;
	
	Bundle receiveBundle;
	CmsWorker cmsWorker;
	RelativeLayout main;
	
	public FrameLayout imageLayout;
	
	LinearLayout fixturesContent, header, content, footer;
	public Animation animation;
	/**
	 * Display density, used throughout as (int)(dp * scale + 0.5f) to turn dp into rounded pixels;
	 * at density 2.0 a 293 dp card becomes (int)586.5 = 586 px.
	 */
	float scale;
	
	GamesParser gamesParser;
	TextView conErrorT;
	Typeface typeface;
	private ObservableScrollView scrollView = null;
	/**
	 * Paging cursor: shift is the page length, size the number of loaded games, start the first
	 * index of the page being drawn and end its exclusive upper bound.
	 */
	int shift, size, start,end;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fixtures);
        main=(RelativeLayout)findViewById(R.id.main);
    
        
        //смотрим переменные в пакете
        receiveBundle = this.getIntent().getExtras();
        // getInt falls back to 0 when the "action" key is absent.
        action = receiveBundle.getInt("action", 0);
        
        cmsWorker=new CmsWorker(this, main, null, null, 4, action);
        animation = AnimationUtils.loadAnimation(this, R.anim.fade2);
        typeface =Typeface.createFromAsset(getAssets(),  "myriadproregular.otf");
        scale = getResources().getDisplayMetrics().density;
        
        scrollView = (ObservableScrollView)findViewById(R.id.scrollView1);
        scrollView.setScrollViewListener(this);

        
        header=(LinearLayout)findViewById(R.id.header);
        content=(LinearLayout)findViewById(R.id.content);
        footer=(LinearLayout)findViewById(R.id.footer);
        // Inflated with no parent, so the loading view stays detached until it is added to content
        // below; onPostExecute removes it again.
        imageLayout = (FrameLayout)getLayoutInflater().inflate(R.layout.loading, null);
		
		ImageView image = (ImageView) imageLayout.findViewById(R.id.imageView2);
		
		// The pivot is given in absolute pixels, 53.3333 dp scaled: at density 1.5 it is
		// (int)(79.99995 + 0.5) = 80 px on both axes.
		RotateAnimation anim = new RotateAnimation(0f, 360f,
				(int) (53.3333 * scale + 0.5),
				(int) (53.3333 * scale + 0.5));
		anim.setInterpolator(new LinearInterpolator());
		// Spins once per second forever; it stops being visible only when imageLayout is removed
		// in onPostExecute.
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);

		image.startAnimation(anim);
		
		// The list stays hidden until WorkTask finishes, so only the loading image shows in
		// content.
		scrollView.setVisibility(View.GONE);
		content.addView(imageLayout);
        
        newsI=(ImageView)findViewById(R.id.newsI);
        livescoreI=(ImageView)findViewById(R.id.livescoreI);
        squadI=(ImageView)findViewById(R.id.squadI);
        tableI=(ImageView)findViewById(R.id.tableI);
        historyI=(ImageView)findViewById(R.id.historyI);
        fixturesI=(ImageView)findViewById(R.id.fixturesI);
        
        //нажатие на кнопку фикстуры
        fixturesI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, FixturesActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		// Each remaining icon repeats the same increment, bundle, start and finish sequence,
		// differing only in the target screen.
		livescoreI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, LiveScoreActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		tableI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, TableActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		historyI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, HistoryActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		newsI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, NewsActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		squadI.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FixturesActivity.this, KlubActivity.class);
				//увеличили action и положили в пакет
				action++;
                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                //заменяем activity
                startActivityForResult(i,1);	    													
				//отключаем анимацию затухания
				overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();			
			}
		});
		
        // Loading starts only after all views and listeners exist, because onPostExecute touches
        // header, content, footer and scrollView.
        new WorkTask().execute();
        // Raised so the header and footer draw above the scroll content when it appears under
        // them.
        header.bringToFront();
        footer.bringToFront();
    }
    
	/**
	 * Appends one card for each game in [start, end) to fixturesContent, clamping end to size.
	 * With 23 games and shift 10 the calls draw 0..9, then 10..19, then start 20 gives end 30,
	 * clamped to 23. When size is 0, end becomes 0 and nothing is drawn. gamesParser and
	 * fixturesContent must already be set, which onPostExecute does before its first call.
	 */
	public void drawFixtures() {
		end = start + shift;	
		if (end >= size)
			end = size;
		for (int i = start; i < end; i++) {
			// A final copy of the index so the click listener can find this card's game after the
			// loop has moved on.
			final int j=i;
			final LinearLayout.LayoutParams params1 =
					new LinearLayout.LayoutParams(
							(int) (293.0f*scale+0.5f),
							LinearLayout.LayoutParams.WRAP_CONTENT);		
			params1.setMargins(0, (int)(5*scale+0.5f), 0, 0);
			final LinearLayout container = new LinearLayout(this);
			// Opens the single match screen for this card's gameAlias; this screen is not
			// finished, so Back returns to the list with its drawn pages kept.
			container.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
		        	action++;
	            	Bundle sendbundle = new Bundle();
	                sendbundle.putInt("action", action);
	                sendbundle.putString("gameAlias", gamesParser.games.get(j).gameAlias);
	                Intent i = new Intent(FixturesActivity.this, 
	                		SingleFixturesActivity.class);
                	i.putExtras(sendbundle);
					//запускаем активити с матчем
				    startActivityForResult(i,1);	
				    overridePendingTransition(R.anim.hold, R.anim.hold);
				}
			});
			container.setOrientation(LinearLayout.VERTICAL);
			container.setLayoutParams(params1);
			container.setBackgroundResource(R.drawable.results);
			
			final RelativeLayout rel1 = new RelativeLayout(this);
			ViewGroup.LayoutParams mainParams = new 
					ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (20.0f*scale+0.5f));
			rel1.setLayoutParams(mainParams);

			final RelativeLayout.LayoutParams params = 
					new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			
			TextView dateT = new TextView(this);
        	dateT.setTextColor(Color.WHITE);
    		dateT.setTypeface(typeface);
    		// The ids exist only so the RIGHT_OF and LEFT_OF rules below can refer to sibling
    		// views inside this row's RelativeLayout; the offsets 100, 200, 400 and 500 keep them
    		// apart within a row.
    		dateT.setId(i + 100);
    		dateT.setLayoutParams(params);
    		dateT.setText(gamesParser.games.get(i).date);
    		dateT.setPadding((int) (10.0f * scale + 0.5f), 0,0,0);
    		
    		
    		final RelativeLayout.LayoutParams params2 = 
    				new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.WRAP_CONTENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    		
    		final TextView statusT = new TextView(this);
    		statusT.setTextColor(Color.WHITE);
    		statusT.setId(i + 200);
    		statusT.setTypeface(typeface);
    		statusT.setLayoutParams(params2);
    		statusT.setText(gamesParser.games.get(i).status);
    		statusT.setPadding(0, 0, (int) (10.0f * scale + 0.5f),0);
    		
    		final RelativeLayout.LayoutParams params3 = 
    				new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.WRAP_CONTENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// Both ids are set before these rules are built, so the competition text is placed in
    		// the gap between date and status.
    		params3.addRule(RelativeLayout.RIGHT_OF, dateT.getId());
    		params3.addRule(RelativeLayout.LEFT_OF, statusT.getId());
    		
    		TextView competitionT = new TextView(this);
    		competitionT.setTextColor(Color.WHITE);
    		competitionT.setTypeface(typeface);
    		competitionT.setLayoutParams(params3);
    		competitionT.setGravity(Gravity.CENTER);
    		competitionT.setText(gamesParser.games.get(i).competition);
    		competitionT.setPadding(0, 0, (int) (10.0f * scale + 0.5f), 0);
    		
    		rel1.addView(dateT);
    		rel1.addView(statusT);
    		rel1.addView(competitionT);
    		
    		container.addView(rel1);

    			
    		final RelativeLayout rel2 = new RelativeLayout(this);
    		ViewGroup.LayoutParams mainParams2 = new 
    				ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46.0f*scale+0.5f));
    		rel2.setLayoutParams(mainParams2);
    		
    		final LinearLayout homeL = new LinearLayout(this);
    		// This id is what the score block's RIGHT_OF rule points to.
    		homeL.setId(i + 400);
    		final LinearLayout.LayoutParams params11 = 
    				new LinearLayout.LayoutParams(
    					(int) (120.0f * scale + 0.5f),
    					LinearLayout.LayoutParams.FILL_PARENT);
    		homeL.setLayoutParams(params11);
    		// Right gravity pushes the home name and crest against the score in the middle.
    		homeL.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    		
    		
    		final TextView homeNameT = new TextView(this);
    		homeNameT.setTypeface(typeface);
    		homeNameT.setLayoutParams(
    				new ViewGroup.LayoutParams(
    						(int) (85.0f * scale + 0.5f), 
    						ViewGroup.LayoutParams.WRAP_CONTENT));
    		homeNameT.setTextColor(Color.BLACK);
			homeNameT.setPadding(0, 0, (int) (5.0f * scale + 0.5f), 0);
			homeNameT.setText(gamesParser.games.get(i).homeTeamName);
    		homeNameT.setGravity(Gravity.RIGHT);
    		
    		
    		LoaderImageView homeI = new LoaderImageView(this,
    				gamesParser.games.get(i).homeTeamImage);
			final LinearLayout.LayoutParams params12 = 
					new LinearLayout.LayoutParams(
						(int)(25.0f*scale+0.5f), 
						(int)(25.0f*scale+0.5f));

			params12.setMargins(0, 0, (int)(5.0f*scale+0.5f), 0);
			homeI.setLayoutParams(params12);
			homeI.setImageDrawable(gamesParser.games.get(i).homeTeamImage);
			
			homeL.addView(homeNameT);
			homeL.addView(homeI);
    		
    		
    		final LinearLayout awayL = new LinearLayout(this);
    		// This id is what the score block's LEFT_OF rule points to.
    		awayL.setId(i + 500);
    		final RelativeLayout.LayoutParams params4 = 
    				new RelativeLayout.LayoutParams(
    					(int) (120.0f * scale + 0.5f),
    					RelativeLayout.LayoutParams.FILL_PARENT);
    		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    		awayL.setLayoutParams(params4);
    		awayL.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

    		
    		TextView awayNameT = new TextView(this);
    		awayNameT.setTypeface(typeface);	
    		awayNameT.setTextColor(Color.BLACK);
    		awayNameT.setLayoutParams(
    				new ViewGroup.LayoutParams(
    						(int) (85.0f * scale + 0.5f), 
    						ViewGroup.LayoutParams.WRAP_CONTENT));
			awayNameT.setPadding((int) (5.0f * scale + 0.5f), 0, 0, 0);
			awayNameT.setText(gamesParser.games.get(i).awayTeamName);
    		
    		LoaderImageView awayI = new LoaderImageView(this,
    				gamesParser.games.get(i).awayTeamImage);
			final LinearLayout.LayoutParams params13 = 
					new LinearLayout.LayoutParams(
						(int)(25.0f*scale+0.5f), 
						(int)(25.0f*scale+0.5f));
			params13.setMargins((int)(5.0f*scale+0.5f), 0, 0, 0);
			awayI.setLayoutParams(params13);
			awayI.setImageDrawable(gamesParser.games.get(i).awayTeamImage);

    		// Crest is added before the name, mirroring the home block, so both crests sit next to
    		// the score.
    		awayL.addView(awayI);
    		awayL.addView(awayNameT);
    		
    		final LinearLayout resultL = new LinearLayout(this);
    		final RelativeLayout.LayoutParams params5 = 
    				new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.WRAP_CONTENT, 
    					RelativeLayout.LayoutParams.FILL_PARENT);
    		// With left and right anchors on both sides, the score block spans the space between
    		// the team blocks and centres its text.
    		params5.addRule(RelativeLayout.RIGHT_OF, homeL.getId());
    		params5.addRule(RelativeLayout.LEFT_OF, awayL.getId());

    		resultL.setLayoutParams(params5);
    		resultL.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    		
    		TextView resultsT = new TextView(this);
    		resultsT.setTypeface(typeface);
			resultsT.setTextColor(Color.WHITE);
			resultsT.setLayoutParams(
					new ViewGroup.LayoutParams(
					 ViewGroup.LayoutParams.WRAP_CONTENT, 
					 ViewGroup.LayoutParams.WRAP_CONTENT));
			resultsT.setText(gamesParser.games.get(i).results);

    		resultL.addView(resultsT);
    		
    		rel2.addView(homeL);
    		rel2.addView(awayL);
    		rel2.addView(resultL);
    		
    		container.addView(rel2);
    		// Cards accumulate, so each later page is added below those already shown.
    		fixturesContent.addView(container);
		}
		
	}

	/**
	 * Left empty and without a call to super, so results from the screens launched here are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, 
			int oldx, int oldy) {
		
		// The last child is the card drawn last. diff is its bottom minus the bottom edge of the
		// visible area: bottom 2000, height 800 and scrollY 1200 give 0.
		LinearLayout view = 
				(LinearLayout) fixturesContent.getChildAt(
				fixturesContent.getChildCount() - 1);
		int diff = (view.getBottom() - (scrollView.getHeight() + 
				scrollView.getScrollY()));
		
		//долистали до конца - дорисовываем следующую порцию матчей
		if (diff == 0) {
			// end equals size once the last page is drawn, so scrolling after that adds nothing.
			if (end != size) {
				start +=shift;
				drawFixtures();
			}
		}
	}
	
	/**
	 * Loads the games on a background thread and builds the list on the UI thread in
	 * onPostExecute.
	 */
	class WorkTask extends AsyncTask<String, Integer, Integer> {
		
		@Override
		protected Integer doInBackground(String... params) {
			// The parser is created here, so gamesParser is null until this background step has
			// run.
			gamesParser = new GamesParser();
			try {
				// Any failure is only printed, and 1 is still returned, so the display path runs
				// with whatever games the parser holds.
				gamesParser.loadGames(getString(R.string.alias));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

	    @Override
	    protected void onPostExecute(Integer result) {

	    	// doInBackground always returns 1, so this branch is always taken.
	    	if (result == 1) {
	    		header.setVisibility(View.VISIBLE);
	    		content.setVisibility(View.VISIBLE);
	    		footer.setVisibility(View.VISIBLE);
	    		scrollView.setVisibility(View.VISIBLE);
	    		content.removeView(imageLayout);
	    		content.startAnimation(animation);
		    	// Looked up only here, so drawFixtures and onScrollChanged depend on this step
		    	// having run first.
		    	fixturesContent = (LinearLayout) findViewById(R.id.fixturesContent);

				shift = 10;
				start = 0;
				
				size = gamesParser.games.size();
				conErrorT = (TextView)FixturesActivity.this.findViewById(R.id.conErrorT);
				// With no games the list is hidden and the error text is shown; drawFixtures still
				// runs but draws nothing, since end clamps to 0.
				if (size == 0) {
					scrollView.setVisibility(View.INVISIBLE);
					conErrorT.setVisibility(View.VISIBLE);
				}
					drawFixtures();
				
	    	}
	    }
	}
	
}
