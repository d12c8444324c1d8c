/*
 * Adds to the shared tile values the one URL that the opened page loads.
 */
package com.info.entity;

/**
 * A tile that opens a web page.
 */
public class SiteBlock extends AbstractBlock {

	private final String url;

	public SiteBlock(String name, int image, String text, String url) {
		super(name, image, text);
		this.url = url;
	}

	public String GetUrl() {
		return url;
	}
}
