/*
 * Runs the app's news screen against the files in stubs/content and reports what it shows, for a
 * person to look at rather than as an assertion. It stops the content server whether or not this
 * succeeds.
 */
package com.taldevo.united.fan.club;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentstub.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): serves stubs/content through the content stand-in, opens the launcher
 * NewsActivity under Robolectric, waits for the news list, prints the texts on screen and saves a
 * screenshot to target/news.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer server = ContentServer.start(new File("stubs/content"));
		try {
			NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
			// At most 600 rounds of 50 ms each, or about 30 seconds, are spent waiting for the
			// list; running out of time is not an error here.
			for (int i = 0; i < 600 && news.newsContent == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Work that background threads post after the list appears gets another half second
			// before the looper runs it once more.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();

			View screen = news.getWindow().getDecorView();
			printTexts(screen);
			// The bitmap takes the decor view's laid-out size, and the native graphics mode is
			// what makes draw produce real pixels.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			FileOutputStream out = new FileOutputStream("target/news.png");
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: target/news.png");
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Unlike Served.texts, this skips empty texts and prints directly instead of collecting.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
