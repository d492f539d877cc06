/*
 * Shows a fullscreen activity with no title bar, whose WebView loads the URL passed in the
 * launching intent's "link" extra; pausing destroys the WebView and finishes the activity.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class AppWall extends Activity {
   WebView myWebView;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call and the fullscreen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.appwall);
		
		// The launching intent must carry a "link" string extra, since the extras bundle is read
		// without a null check.
		Bundle extras = getIntent().getExtras();		
		String link = extras.getString("link");
		
		myWebView = (WebView) findViewById(R.id.appwall);
		myWebView.loadUrl(link);
    }

	@Override
	public void onDestroy() {
		myWebView.destroy();
		finish();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The WebView is destroyed and the activity finished on every pause, so this screen never
		// resumes.
		myWebView.destroy();
		finish();
		super.onPause();
	}

}
