/*
 * Holds the three values that every tile has, all fixed when it is constructed. MenuBlock adds
 * feeds and posts to them, and SiteBlock adds a page URL.
 */
package com.info.entity;

/**
 * A home screen tile: its name (sent as the category and the analytics label), its image and
 * the label that the tile shows.
 */
public abstract class AbstractBlock {

	private final String name;
	private final int image;
	private final String text;

	public AbstractBlock(String name, int image, String text) {
		this.name = name;
		this.image = image;
		this.text = text;
	}

	public String GetName() {
		return name;
	}

	public int GetImage() {
		return image;
	}

	public String GetText() {
		return text;
	}
}
