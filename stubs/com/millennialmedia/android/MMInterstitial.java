/*
 * Stand-in for the Millennial Media ad SDK's full-screen ad. No ad service is reached: fetch()
 * hands this interstitial to the listener's requestCompleted at once, and display() logs that no
 * ad is shown.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMInterstitial implements MMAd {

	private RequestListener listener;
	private String apid;

	public MMInterstitial(Context context) {
	}

	/**
	 * Ignores the request, which the SDK's interstitial sends along when it fetches.
	 */
	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		if (listener != null) {
			listener.requestCompleted(this);
		}
	}

	public void display() {
		Log.i(MMSDK.TAG, "display " + apid + ": no ad is shown");
	}
}
