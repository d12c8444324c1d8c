/*
 * An immutable value of three strings. Any of them may be null, as when readRss finds an item that
 * lacks that element.
 */
package com.info.entity;

import java.io.Serializable;

/**
 * One item of an RSS feed. Serializable so that it travels in a Bundle.
 */
public class Post implements Serializable {

	/**
	 * Fixed so that the serialized form does not change with unrelated edits to the class.
	 */
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String link;
	private final String description;

	public Post(String title, String link, String description) {
		this.title = title;
		this.link = link;
		this.description = description;
	}

	public String GetTitle() {
		return title;
	}

	public String GetLink() {
		return link;
	}

	public String GetDescription() {
		return description;
	}
}
