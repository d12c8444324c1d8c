/*
 * Keeps two lists that only grow: feed URLs appended by AddFluxRss, and posts appended by AddPosts
 * until ClearPosts empties them.
 */
package com.info.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile that opens a list of news, gathered from its RSS feeds in the order they were added.
 */
public class MenuBlock extends AbstractBlock {

	private final ArrayList<String> fluxRss = new ArrayList<String>();
	private final ArrayList<Post> posts = new ArrayList<Post>();

	public MenuBlock(String name, int image, String text) {
		super(name, image, text);
	}

	public void AddFluxRss(String url) {
		fluxRss.add(url);
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes show up in this block.
	 */
	public ArrayList<String> GetFluxRss() {
		return fluxRss;
	}

	public void ClearPosts() {
		posts.clear();
	}

	public void AddPosts(List<Post> newPosts) {
		posts.addAll(newPosts);
	}

	/**
	 * Returns the live list too, so ClearPosts also empties a list that a caller still holds.
	 */
	public ArrayList<Post> GetPosts() {
		return posts;
	}
}
