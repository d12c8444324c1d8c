/*
 * open and tap are shared with the other test classes, and both end by calling settle. AsyncTask
 * work is routed to one paused executor that only runs when settle drains it. That makes an
 * activity's refresh finish before its screen is read or tapped. Each tap must start an activity,
 * because its intent feeds the next open.
 */
package com.info.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedproxy.FeedProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run by "mvn -q test -Dtest=Launch -Dtap=...": opens the launcher activity, taps
 * each text of the property tap (texts separated by '|') on the screen of the time, going on in
 * the activity that the tap started, then prints the screen and writes target/screen.png. The
 * feeds are answered by the stand-in in stubs/feedproxy, set as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * A single executor for every opened activity. Queued tasks wait here until runAll runs them.
	 */
	private static final PausedExecutorService BACKGROUND = new PausedExecutorService();

	@Test
	public void start() throws Exception {
		HttpServer proxy = FeedProxy.start(new File("stubs/feeds"));
		// Set before any connection is made, so every HTTP request of the app goes to the local
		// server. Other hosts in the feed URLs are never contacted.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			Context app = RuntimeEnvironment.getApplication();
			// The launcher intent names the activity class in its component, which open
			// instantiates.
			Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(
					app.getPackageName()));
			// The split pattern is escaped because | alone is regex alternation. With no property
			// the split gives [""], which is skipped. "Liga MX|kept1" taps the tile, then the row
			// kept1 on the list that the tile opened.
			for (String text : System.getProperty("tap", "").split("\\|")) {
				if (!text.isEmpty()) {
					activity = open(tap(activity, text));
				}
			}
			System.out.println("Title: " + activity.getTitle());
			View screen = activity.getWindow().getDecorView();
			print(screen);
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			// The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw
			// paint real pixels into it.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			proxy.stop(0);
		}
	}

	/** Creates, starts and shows the activity of this intent, and lets its work finish. */
	static Activity open(Intent intent) throws Exception {
		// Set before the activity is built, so a task that onCreate executes is queued on
		// BACKGROUND rather than run elsewhere.
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
		// setup carries the activity through create, start, resume and becoming visible, so its
		// views have a size when they are searched.
		Activity activity = Robolectric.buildActivity(Class.forName(
				intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		settle();
		return activity;
	}

	/**
	 * Clicks the view that shows this text, a list row as a click on its item, lets the work
	 * finish and gives the intent that the click started.
	 */
	static Intent tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("No view shows " + text);
		}
		// A list row has no click handler of its own. Its click goes through the AdapterView,
		// which calls onListItemClick with the row's position.
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		settle();
		// Takes the next intent that the activity started, or null when the click started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper and the background tasks until neither has work left. */
	static void settle() {
		// One pass idles the main looper, then runs the queued tasks, and repeats while any task
		// ran. A refresh runs doInBackground in the first runAll, which returns 1, and its
		// onPostExecute is posted to the main looper. The next pass delivers it, and that pass's
		// runAll returns 0, which ends the loop.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (BACKGROUND.runAll() > 0);
	}

	private static View find(View view, String text) {
		// Matches the whole text exactly and returns the first match in depth-first order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("Text: " + ((TextView) view).getText());
		}
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			// A view that loaded both a URL and data prints only the URL.
			if (web.getLastLoadedUrl() != null) {
				System.out.println("Loads: " + web.getLastLoadedUrl());
			} else if (web.getLastLoadDataWithBaseURL() != null) {
				System.out.println("Loads, with base URL " + web.getLastLoadDataWithBaseURL().baseUrl
						+ ": " + web.getLastLoadDataWithBaseURL().data);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
