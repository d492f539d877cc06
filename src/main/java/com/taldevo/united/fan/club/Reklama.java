/*
 * Activity that builds its full-screen layout, fetches the picture named by the slika extra off
 * the main thread, and then wires the picture to open the link extra in a viewer and the cancel
 * image to close the screen.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Full-screen ad: shows the picture at extra "slika", opens extra "link" when it is tapped, and
 * closes on cancel.
 */
public class Reklama extends Activity {
	ImageView download, cancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen requests come before setContentView, as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reklama);

		// The intent must carry extras, because getExtras returns null otherwise.
		Bundle extras = getIntent().getExtras();
		// Declared final so that the click listener can capture it.
		final String link = extras.getString("link");

		download = (ImageView) findViewById(R.id.download);
		cancel = (ImageView) findViewById(R.id.cancel);

		new AsyncTask<String, Integer, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... slika) {
				// Runs off the main thread; a null bitmap leaves the view unchanged.
				return CmsWorker.getBitmapFromURL(slika[0]);
			}

			@Override
			protected void onPostExecute(Bitmap b) {
				if (b != null)
					download.setImageBitmap(b);
			}
		}.execute(extras.getString("slika"));

		download.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
