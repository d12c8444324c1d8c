/*
 * The first list comes from the intent, so the screen has rows before any download ends.
 * RefreshTask then works on a background thread and is the only user of the datasource field,
 * opening and closing it once per feed. onPostExecute runs on the main thread and is the only step
 * after onCreate that changes the adapter. readRss is static and keeps no state, so it can be
 * called on its own.
 */
package com.info.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.database.InfoDataSource;
import com.info.entity.Post;
import com.reportr.futbolmx.R;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The posts of one block: its image beside each title. The posts handed in show at once; each
 * feed is then downloaded in the background, its stored posts replaced, and the list shows the
 * stored posts of all the feeds in feed order. A tap opens the post in ArticleActivity.
 */
public class ListArticlesActivity extends ListActivity {

	/**
	 * Built while the activity object is constructed, before onCreate. No database is opened until
	 * RefreshTask calls open.
	 */
	InfoDataSource datasource = new InfoDataSource(this);
	/**
	 * The order of these feed URLs is the order of the posts in the refreshed list.
	 */
	private ArrayList<String> fluxRss;
	/**
	 * Used as this screen's title and passed on to every article that a tap opens.
	 */
	private String category;
	private ArrayAdapter<Post> adapter;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		fluxRss = extras.getStringArrayList("FluxRss");
		category = extras.getString("category");
		final int defaultImage = extras.getInt("defaultImage");
		setTitle(category);

		// The Posts extra must be present, since a null list makes the ArrayList constructor
		// throw. The posts are copied into a fresh ArrayList because onPostExecute clears the
		// adapter's list and adds to it.
		adapter = new ArrayAdapter<Post>(this, android.R.layout.simple_list_item_1,
				new ArrayList<Post>((List<Post>) extras.getSerializable("Posts"))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 inflates a TextView. The text is set from the title because
				// Post has no toString of its own, and the default one would show the class name
				// and hash.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).GetTitle());
				// Every row gets the same image, the block's defaultImage, to the left of its
				// title, 8 pixels from it.
				tv.setCompoundDrawablesWithIntrinsicBounds(defaultImage, 0, 0, 0);
				tv.setCompoundDrawablePadding(8);
				return tv;
			}
		};
		setListAdapter(adapter);
		// Started only after the adapter is set, so the handed posts stay on screen until the
		// refresh ends.
		new RefreshTask().execute();
	}

	/** Downloads a feed and reads its RSS 2.0 items (title, link, description). */
	static List<Post> readRss(String feed) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(feed).openConnection();
		List<Post> posts = new ArrayList<Post>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser take the encoding from the XML declaration or the
			// stream itself.
			parser.setInput(connection.getInputStream(), null);
			// nextTag skips the prolog to the root element. require then throws unless that
			// element is rss, so an HTML page fails the whole feed and RefreshTask counts it as
			// failed.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "rss");
			String title = null, link = null, description = null;
			// Every title, link and description start tag is read, the channel's own ones
			// included. Values are only wiped at each item start, so the channel's title never
			// reaches a post. For "<channel><title>c</title><item><title>a1</title>…</item>",
			// title is c, then null at <item>, then a1, and the post a1 is added at </item>.
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG && "item".equals(tag)) {
					title = link = description = null;
				} else if (event == XmlPullParser.START_TAG && "title".equals(tag)) {
					// nextText leaves the parser on the element's end tag, so the loop's next()
					// carries on after it. Entities come back decoded: "R&amp;B" gives "R&B".
					title = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && "link".equals(tag)) {
					link = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && "description".equals(tag)) {
					description = parser.nextText();
				} else if (event == XmlPullParser.END_TAG && "item".equals(tag)) {
					// An element that the item lacks stays null in its Post.
					posts.add(new Post(title, link, description));
				}
			}
		} finally {
			// Runs even when the download or parsing throws, before the exception reaches
			// RefreshTask.
			connection.disconnect();
		}
		return posts;
	}

	/** Refreshes every feed in turn; its result is the stored posts of all the feeds. */
	private class RefreshTask extends AsyncTask<Void, Void, List<Post>> {

		/**
		 * Written on the background thread and read in onPostExecute, which runs after
		 * doInBackground. One failing feed among several is enough to show the message.
		 */
		private boolean failed;

		@Override
		protected List<Post> doInBackground(Void... params) {
			List<Post> posts = new ArrayList<Post>();
			for (String feed : fluxRss) {
				List<Post> items = null;
				try {
					items = readRss(feed);
				} catch (Exception e) {
					// A feed that can't be downloaded or read keeps its stored posts.
					failed = true;
				}
				// open and close are paired per feed, and the finally clause closes the helper
				// even when a query throws.
				try {
					datasource.open();
					if (items != null) {
						datasource.replacePostsFromRssFeed(feed, items);
					}
					// The list is built from the database rather than from items, so a failed feed
					// contributes the posts it had stored before.
					posts.addAll(datasource.getAllPostsFromRssFeed(feed));
				} finally {
					datasource.close();
				}
			}
			return posts;
		}

		@Override
		protected void onPostExecute(List<Post> posts) {
			// Replaces everything, the posts handed in by the intent included, with the stored
			// posts.
			adapter.clear();
			for (Post post : posts) {
				adapter.add(post);
			}
			if (failed) {
				Toast.makeText(ListArticlesActivity.this, R.string.feed_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ArticleActivity.class);
		intent.putExtra("Mode", "Article");
		// Post is Serializable, which is what lets it travel as this extra.
		intent.putExtra("Post", adapter.getItem(position));
		intent.putExtra("category", category);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one that onOptionsItemSelected checks.
		menu.add(0, 1, 1, R.string.exit).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// The home screen closes itself on Exit=true.
			Intent intent = new Intent(this, MainMenuBlockActivity.class);
			// CLEAR_TOP finishes every activity above the existing home screen in the task, this
			// list among them, before the intent reaches it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Exit", true);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
}
