/*
 * Shows the squad as a swipeable pager of player cards, opening at the index given by the "id"
 * extra. onCreate builds the screen and wires five footer icons that pass an incremented action
 * counter to another section and then finish. It also puts a rotating loading image in the content
 * area and hides the pager. WorkTask then checks connectivity, including a real HTTP request, off
 * the UI thread and fills the shared parser field pp. Its onPostExecute installs
 * ImagePagerAdapter, which reads pp.players for every page, so the adapter must not be created
 * before pp exists.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DecodingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoadingListener;
import com.melmevio.parsers.PlayersParser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class SinglePlayerActivity extends Activity {
	
	RelativeLayout main;
	CmsWorker cw;
	LinearLayout header, content, footer;
	ImageView newsI, fixturesI, tableI, livescoreI, historyI;
	Bitmap mIcon1 = null;
	String image;
	String fileNameWithoutExtn;
	/**
	 * Display density, used to turn the spinner pivot from dp into pixels.
	 */
	float scale;
	Typeface tf;
	public FrameLayout imageLayout;
	private ViewPager gallery;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Page to show first, taken from the "id" extra; it takes effect only once the adapter is set.
	 */
	int currentPosition;
	
	TextView conErrorT;
	
	int action;
	
	/**
	 * Assigned by WorkTask in the background and null until then; read by the adapter and
	 * onPostExecute on the UI thread.
	 */
	PlayersParser pp;
	
	@Override
 	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.singleplayer);
		
		main=(RelativeLayout)findViewById(R.id.main); 
		scale = getResources().getDisplayMetrics().density;
		tf = Typeface.createFromAsset(getAssets(), "myriadproregular.otf");
		
		currentPosition=0;
		gallery = (ViewPager) findViewById(R.id.pager);
		
		header=(LinearLayout)findViewById(R.id.header);
		content=(LinearLayout)findViewById(R.id.content);
		content.setVisibility(View.INVISIBLE);
		footer=(LinearLayout)findViewById(R.id.footer);
		
		Bundle receiveBundle=this.getIntent().getExtras();
		action=receiveBundle.getInt("action", 0);
		// A missing "id" gives 0, the first page.
		currentPosition=receiveBundle.getInt("id");

		cw=new CmsWorker(this, main, null, null, 4, action);
		
		image=receiveBundle.getString("image");	
		
		content.setVisibility(View.VISIBLE);		
		
		// The player list loads only when isOnline() passes, checked by the task off the UI
		// thread; otherwise the spinner stays in place and the pager stays hidden.
		new WorkTask().execute();		
		
		newsI = (ImageView) findViewById(R.id.newsI);
		historyI = (ImageView) findViewById(R.id.historyI);
		fixturesI = (ImageView) findViewById(R.id.fixturesI);
		tableI = (ImageView) findViewById(R.id.tableI);
		livescoreI = (ImageView) findViewById(R.id.livescoreI);
		
		// The footer icons share one pattern: increment action, forward it in a new bundle, start
		// the target, apply the hold animation, then finish. A screen opened with action 2 sends 3
		// to the next one.
		tableI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SinglePlayerActivity.this, TableActivity.class);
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
				Intent i = new Intent(SinglePlayerActivity.this, LiveScoreActivity.class);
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
		
		historyI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SinglePlayerActivity.this, HistoryActivity.class);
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
		
		newsI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent i = new Intent(SinglePlayerActivity.this, NewsActivity.class);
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
				Intent i = new Intent(SinglePlayerActivity.this, FixturesActivity.class);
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
		
		// Loading view shown until WorkTask finishes; onPostExecute removes this exact instance
		// through the imageLayout field.
		imageLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.loading, null); 
		ImageView image=(ImageView)imageLayout.findViewById(R.id.imageView2);

		// The pivot is 53.3333 dp converted to pixels with rounding and given as absolute
		// coordinates, e.g. scale 2 gives 106.67+0.5, which truncates to 107 px, and scale 1.5
		// gives 80 px. The image turns once every 1000 ms, linearly, repeating forever.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , (int)(53.3333*scale+0.5), (int)(53.3333*scale+0.5));
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		image.startAnimation(anim);
		// The pager stays gone until onPostExecute has an adapter to give it.
		gallery.setVisibility(View.GONE);
		content.addView(imageLayout);
	}
	
	/**
	 * Needs an active, connected network and a successful HTTP request; because of that request it
	 * is called only from WorkTask.doInBackground, off the UI thread.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return(netInfo != null && netInfo.isConnected() && testHTTP());
	}

	// Checks that a well-known site actually answers over HTTP
	boolean testHTTP() {
		boolean result = false;
		HttpClient httpClient = new DefaultHttpClient();
		HttpUriRequest httpRequest = new HttpPost("http://www.goal.com");
		 
		try {
			// Any response counts as success whatever its status; only a thrown protocol or I/O
			// error leaves result false.
			httpClient.execute(httpRequest);  
			result = true;      
		} catch (ClientProtocolException e){} 
		  catch (IOException e){}
		// Shutting down the manager releases the connections of this one-off client whether or not
		// the request succeeded.
		httpClient.getConnectionManager().shutdown();

		return result;
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Builds one page per player on demand; getCount reads pp.players, so it may only be attached
	 * after WorkTask has set pp.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		ImagePagerAdapter() {
		}

		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return pp.players.size();
		}

		/**
		 * Each page is the inflated view itself, so removing the object removes the page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Inflated without a parent; it is added to the pager at the end of this method.
			final FrameLayout imageLayout = (FrameLayout) inflater.inflate(R.layout.singleplayerdata, null);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);

			// Photos are cached in memory and on disc and decoded in memory-saving mode.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.decodingType(DecodingType.MEMORY_SAVING)
				.build();

			imageLoader.displayImage(pp.players.get(position).image, imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted() {
					loading.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(FailReason failReason) {
					loading.setVisibility(View.GONE);
					imageView.setImageResource(android.R.drawable.ic_delete);
					// Every failure shows the stock delete icon; only MEMORY_OVERFLOW does more,
					// clearing the loader's memory cache to free room.
					switch (failReason) {
						case IO_ERROR:
						case WRONG_CONTEXT:
							break;
						case UNKNOWN:
							break;
						case MEMORY_OVERFLOW:
							imageLoader.clearMemoryCache();
							break;
					}
				}

				@Override
				public void onLoadingComplete() {
					loading.setVisibility(View.GONE);
				}
			});
			
			final TextView playerNameT=(TextView)imageLayout.findViewById(R.id.playerNameT);
			playerNameT.setTypeface(tf);
			final TextView nameLabelT=(TextView)imageLayout.findViewById(R.id.nameLabelT);
			nameLabelT.setTypeface(tf);
			final TextView nameT=(TextView)imageLayout.findViewById(R.id.nameT);
			nameT.setTypeface(tf);
			final TextView bornLabelT=(TextView)imageLayout.findViewById(R.id.bornLabelT);
			bornLabelT.setTypeface(tf);
			final TextView dateT=(TextView)imageLayout.findViewById(R.id.dateT);
			dateT.setTypeface(tf);
			final TextView placeT=(TextView)imageLayout.findViewById(R.id.placeT);
			placeT.setTypeface(tf);
			final TextView positionLabelT=(TextView)imageLayout.findViewById(R.id.positionLabelT);
			positionLabelT.setTypeface(tf);
			final TextView positionT=(TextView)imageLayout.findViewById(R.id.positionT);
			positionT.setTypeface(tf);
			final TextView heightLabelT=(TextView)imageLayout.findViewById(R.id.heightLabelT);
			heightLabelT.setTypeface(tf);
			final TextView heightT=(TextView)imageLayout.findViewById(R.id.heightT);
			heightT.setTypeface(tf);
			final TextView weightLabelT=(TextView)imageLayout.findViewById(R.id.weightLabelT);
			weightLabelT.setTypeface(tf);
			final TextView weightT=(TextView)imageLayout.findViewById(R.id.weightT);
			weightT.setTypeface(tf);
			
			// The header reads the number, a dot and a space, then the name with its first word
			// dropped by surname().
			playerNameT.setText(pp.players.get(position).number+". "+surname(pp.players.get(position).name));
			
			// Shrinks the header by length: over 28 characters gives 12sp, 21 to 28 gives 14sp, 16
			// to 20 gives 16sp, anything shorter keeps the layout size. A 19-character header gets
			// 16sp.
			if (playerNameT.getText().toString().length()>28) playerNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			else if (playerNameT.getText().toString().length()>20) playerNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			else if (playerNameT.getText().toString().length()>15) playerNameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			nameT.setText(pp.players.get(position).name);
			dateT.setText(pp.players.get(position).dateOfBirth);
			placeT.setText(pp.players.get(position).placeOfBirth);
			positionT.setText(pp.players.get(position).position);
			heightT.setText(pp.players.get(position).height);
			weightT.setText(pp.players.get(position).weight);
			
			// The arrow layout is hidden on pages built while start is nonzero; start becomes 1 in
			// onPostExecute.
			if(start!=0){
				final LinearLayout arrowL=(LinearLayout)imageLayout.findViewById(R.id.arrowL);
				arrowL.setVisibility(View.GONE);
			}
			
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No page state is saved; restoreState ignores whatever it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	// Returns everything after the first space of the trimmed name
	public String surname(String name){
		String surname=name;
		
		// A null name throws in trim(), is caught, and null is returned.
		try{
			surname=name.trim();
			// With no space, indexOf gives -1 and +1 keeps the whole string: "Ann Lee Roe" gives
			// "Lee Roe", "Ann" gives "Ann".
			surname = surname.substring(surname.indexOf(' ')+1);
		} catch(Exception e){
			
		}
		
		return surname;
		
	}
	
	/**
	 * Set to 1 once the pager is first populated; read by instantiateItem.
	 */
	public int start=0;
	
	class WorkTask extends AsyncTask<String, Integer, Integer>{
		@Override
		protected Integer doInBackground(final String... params) {	
			// When offline it returns 0 before pp is created, and onPostExecute then does nothing.
			if(!isOnline())
				return 0;
			// A fresh parser on each run; loadPlayers is given the alias string resource.
			pp=new PlayersParser();
			
			try {
				pp.loadPlayers(getString(R.string.alias));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 1 once online, so onPostExecute goes ahead even when loading failed.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(result==1){				
				// Runs on the UI thread after doInBackground, so the adapter sees the pp assigned
				// there.
				gallery.setAdapter(new ImagePagerAdapter());
				// Jumps to the page chosen by the "id" extra.
				gallery.setCurrentItem(currentPosition);
				gallery.setVisibility(View.VISIBLE);
				// Removes the spinner added in onCreate.
				content.removeView(imageLayout);
	    			
				conErrorT=(TextView)findViewById(R.id.conErrorT);
				// An empty list hides the pager and shows the connection-error text instead.
				if(pp.players.size()==0) { 
					gallery.setVisibility(View.INVISIBLE);
					conErrorT.setVisibility(View.VISIBLE);
				}
				
				start=1;
				
				gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

					@Override
					public void onPageScrollStateChanged(int arg0) {}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@Override
					public void onPageSelected(int arg0) {
					}});
				
			}
		}
	}
}
