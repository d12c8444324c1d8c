/*
 * A private SQLiteOpenHelper creates the one posts table with the file. open builds a new helper
 * and gets a writable database from it, the read and replace methods use that database, and close
 * closes the helper. Every row carries its feed URL in the feed column. Each method only sees the
 * rows of the URL it is given.
 */
package com.info.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.info.entity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts read from the RSS feeds, kept in SQLite, each under the URL of the feed that it came
 * from. Open it before a read or a write and close it after.
 */
public class InfoDataSource {

	private static final String TABLE_POSTS = "posts";
	/**
	 * The column order matters: the reader takes cursor indexes 0, 1 and 2 in this order, and the
	 * writer uses the same entries as keys.
	 */
	private static final String[] COLUMNS = { "title", "link", "description" };

	private final Context context;
	/**
	 * Both fields are replaced on every open, and close closes only the latest helper.
	 */
	private InfoSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	/** Keeps the context only: it may be built before its activity is created. */
	public InfoDataSource(Context context) {
		this.context = context;
	}

	public void open() {
		// The first getWritableDatabase on a device creates info.db and runs onCreate, which makes
		// the table.
		dbHelper = new InfoSQLiteHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/** The feed's stored posts in stored order; an empty list where there are none. */
	public List<Post> getAllPostsFromRssFeed(String feedUrl) {
		List<Post> posts = new ArrayList<Post>();
		// Ordering by _id gives insertion order, since AUTOINCREMENT always hands a later row a
		// larger id. Replacing a feed with [a, b] inserts a then b, so a reads back first.
		Cursor cursor = database.query(TABLE_POSTS, COLUMNS, "feed = ?",
				new String[] { feedUrl }, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				posts.add(new Post(cursor.getString(0), cursor.getString(1),
						cursor.getString(2)));
			}
		} finally {
			cursor.close();
		}
		return posts;
	}

	/** Replaces the feed's stored posts with these, in one transaction. */
	public void replacePostsFromRssFeed(String feedUrl, List<Post> posts) {
		// If anything throws before setTransactionSuccessful, endTransaction rolls back the delete
		// as well, and the feed keeps its old posts. An empty list just deletes the feed's posts.
		database.beginTransaction();
		try {
			database.delete(TABLE_POSTS, "feed = ?", new String[] { feedUrl });
			for (Post post : posts) {
				ContentValues values = new ContentValues();
				values.put("feed", feedUrl);
				values.put(COLUMNS[0], post.GetTitle());
				values.put(COLUMNS[1], post.GetLink());
				values.put(COLUMNS[2], post.GetDescription());
				database.insert(TABLE_POSTS, null, values);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	private static class InfoSQLiteHelper extends SQLiteOpenHelper {

		InfoSQLiteHelper(Context context) {
			// The file name and version 1 fix which database every open reaches. onCreate runs
			// only when the file is new.
			super(context, "info.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_POSTS
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, feed TEXT NOT NULL,"
					+ " title TEXT, link TEXT, description TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
