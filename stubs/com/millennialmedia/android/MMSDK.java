/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves. An ad service is not
 * rebuilt here: initialising it only logs.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMSDK {

	static final String TAG = "MMSDK";

	public static void initialize(Context context) {
		Log.i(TAG, "initialize: no ad service in this build");
	}
}
