/*
 * Each test writes feed files into a temporary folder, served by FeedProxy. It then taps a home
 * tile through Launch to get the list intent, opens it, and compares the visible rows or the
 * stored titles. The proxy settings are set before every test and cleared after it.
 */
package com.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.info.database.InfoDataSource;
import com.info.entity.Post;
import com.reportr.futbolmx.R;
import com.sun.net.httpserver.HttpServer;

import feedproxy.FeedProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feeds are files served by a local HTTP server that the JVM uses as its proxy. */
@RunWith(RobolectricTestRunner.class)
public class ListArticlesActivityTest {

	/**
	 * A fresh folder for every test, so the feeds of one test are never served to another.
	 */
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// FeedProxy binds a free port, which is read back for the proxy setting.
		server = FeedProxy.start(feeds.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void feed(String path, String body) throws Exception {
		File file = new File(feeds.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	private static String rss(String... titles) {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>c</title>");
		for (String title : titles) {
			rss.append("<item><title>").append(title).append("</title><link>http://news.test/")
					.append(title).append("</link><description>&lt;p&gt;").append(title)
					.append("&lt;/p&gt;</description></item>");
		}
		return rss.append("</channel></rss>").toString();
	}

	/**
	 * Reads only the rows that the ListView has laid out, which covers the few posts that these
	 * tests use.
	 */
	private static List<String> rows(Activity list) {
		ListView view = ((ListActivity) list).getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			rows.add(((TextView) view.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	private static List<String> stored(String feed) {
		InfoDataSource data = new InfoDataSource(RuntimeEnvironment.getApplication());
		data.open();
		List<String> titles = new ArrayList<String>();
		for (Post post : data.getAllPostsFromRssFeed(feed)) {
			titles.add(post.GetTitle());
		}
		data.close();
		return titles;
	}

	/**
	 * Reopening with the same intent first shows the posts it carries, then the refresh. Only the
	 * rewritten feed changes: a1 and a2 give way to a3, while b1 is kept. The stored titles
	 * confirm the same per feed.
	 */
	@Test
	public void refreshStoresEachFeedsItemsAndReplacesThemOnTheNextOpening() throws Exception {
		feed("miseleccion.mx/feed", rss("a1", "a2"));
		feed("com.milenio.feedsportal.com/c/33388/f/669197/index.rss", rss("b1"));
		Intent intent = Launch.tap(MainMenuBlockActivityTest.home(), "Selección Nacional");
		assertEquals(Arrays.asList("a1", "a2", "b1"), rows(Launch.open(intent)));

		feed("miseleccion.mx/feed", rss("a3"));
		assertEquals(Arrays.asList("a3", "b1"), rows(Launch.open(intent)));
		List<String> urls = intent.getStringArrayListExtra("FluxRss");
		assertEquals(Arrays.asList("a3"), stored(urls.get(0)));
		assertEquals(Arrays.asList("b1"), stored(urls.get(1)));
	}

	/**
	 * The first feed answers HTML, so require("rss") throws. Feeds without a file answer 404,
	 * which makes the connection throw too. Titles stored directly beforehand must survive. kept1
	 * and kept2 stay because their feeds fail, and c1 comes from the one feed that parses. The
	 * single message still shows.
	 */
	@Test
	public void feedThatFailsKeepsItsPostsAndShowsTheMessage() throws Exception {
		feed("feeds.informador.com.mx/25/futbol-mexicano.rss", "<html><body>no RSS</body></html>");
		feed("www.futboltotal.com.mx/ligas/liga-mx/feed", rss("c1"));
		Activity home = MainMenuBlockActivityTest.home();
		List<String> urls = Launch.tap(home, "Liga MX").getStringArrayListExtra("FluxRss");
		InfoDataSource data = new InfoDataSource(home);
		data.open();
		data.replacePostsFromRssFeed(urls.get(0), Arrays.asList(new Post("kept1", "l", "d")));
		data.replacePostsFromRssFeed(urls.get(1), Arrays.asList(new Post("kept2", "l", "d")));
		data.close();

		Activity list = Launch.open(Launch.tap(home, "Liga MX"));
		assertEquals(Arrays.asList("kept1", "kept2", "c1"), rows(list));
		assertEquals(list.getString(R.string.feed_error), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * "R&amp;B" in the feed is the title "R&B", which is the row's text. The article escapes it
	 * again to "<h1>R&amp;B</h1>", while the description's "&lt;p&gt;" arrives decoded as raw
	 * "<p>R&B</p>". Exit must aim at the home screen with CLEAR_TOP and Exit set.
	 */
	@Test
	public void rowOpensItsPostAndExitClosesTheHomeScreen() throws Exception {
		feed("feeds.feedburner.com/ClubAmerica-SitioOficial", rss("R&amp;B"));
		Activity list = Launch.open(Launch.tap(MainMenuBlockActivityTest.home(), "Club América - Águilas"));
		Intent intent = Launch.tap(list, "R&B");
		assertEquals("Article", intent.getStringExtra("Mode"));
		assertEquals("", intent.getStringExtra("category"));
		Activity article = Launch.open(intent);
		WebView web = (WebView) ((ViewGroup) article.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("http://news.test/R&B", page.baseUrl);
		assertEquals("<h1>R&amp;B</h1><p>R&B</p>", page.data);

		shadowOf(list).clickMenuItem(1);
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainMenuBlockActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("Exit", false));
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
