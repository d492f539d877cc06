package com.taldevo.united.fan.club;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentstub.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the content stand-in serves a folder that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Served {
	/**
	 * Host, path and query as the app requests them. serve() turns each into a file under the
	 * folder in the layout ContentServer reads.
	 */
	static final String MASTER = "www.content-host.example/content/teams/master.php?action=";
	static final String CMS = "www.content-host.example/content/cms.php?paket=unitedfanclub";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	void serve(String hostPathQuery, String body) throws Exception {
		// The query, with its "?", stays part of the file name.
		File file = new File(folder.getRoot(), hostPathQuery);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves a small real picture (the launcher icon, 48 x 48) at http://i1.goal.com/NAME. */
	void servePicture(String name) throws Exception {
		File file = new File(folder.getRoot(), "i1.goal.com/" + name);
		file.getParentFile().mkdirs();
		// The path is relative to the working directory, so tests must run from the project root.
		Files.copy(new File("res/drawable/ic_launcher.png").toPath(), file.toPath());
	}

	/** A full CMS feed: the refresh period 7, then "0" but for the given index, value pairs. */
	static String cms(Object... indexValue) {
		// Slot 0 is never written, so index n becomes the n-th <v>; cms(3, "x") gives 7, 0, x,
		// then 0 up to the 94th.
		String[] values = new String[95];
		java.util.Arrays.fill(values, "0");
		values[1] = "7";
		for (int i = 0; i < indexValue.length; i += 2)
			values[(Integer) indexValue[i]] = (String) indexValue[i + 1];
		StringBuilder xml = new StringBuilder("<cms>");
		for (int i = 1; i < values.length; i++)
			xml.append("<v>").append(values[i]).append("</v>");
		return xml.append("</cms>").toString();
	}

	/** An intent for screen as a footer tap sends it, with action. */
	static Intent withAction(Class<?> screen, int action) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("action", action);
	}

	static File configFile() {
		return new File(Environment.getExternalStorageDirectory(), ".com.taldevo.united.fan.club");
	}

	/** Runs the main looper until done, while background work goes on. */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		// There are 400 rounds of 25 ms, about ten seconds, before the test fails.
		for (int i = 0; i < 400; i++) {
			// Background work posts its results to the main looper, which runs only when idled
			// here.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	/** The texts of the visible text views under view, in order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden view skips its whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
