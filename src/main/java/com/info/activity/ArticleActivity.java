/*
 * Builds a WebView in code as the whole screen and picks what it shows from the launching intent's
 * extras. Those extras must be present: with none, getExtras gives null and the first read of them
 * throws.
 */
package com.info.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.info.entity.Post;

/**
 * A web page that fills the screen: a site's page (Mode "Site", BaseUrl) or one post (Mode
 * "Article", Post), its title as a heading above its description, with its link as base URL.
 */
public class ArticleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("category"));
		WebView webView = new WebView(this);
		setContentView(webView);

		// Any Mode other than "Site", a missing one included, is taken as an article, so the Post
		// extra must then be set.
		if ("Site".equals(extras.getString("Mode"))) {
			webView.loadUrl(extras.getString("BaseUrl"));
		} else {
			Post post = (Post) extras.getSerializable("Post");
			// Only the title is escaped; the description goes in as HTML as it stands. A title
			// "R&B" becomes "<h1>R&amp;B</h1>". Relative links in the description resolve against
			// the post's link.
			webView.loadDataWithBaseURL(post.GetLink(),
					"<h1>" + TextUtils.htmlEncode(post.GetTitle()) + "</h1>"
							+ post.GetDescription(), "text/html", "UTF-8", null);
		}
	}
}
