/*
 * Stand-in for the Millennial Media ad SDK: the callbacks of an ad request.
 */
package com.millennialmedia.android;

public interface RequestListener {

	void MMAdOverlayClosed(MMAd ad);

	void MMAdOverlayLaunched(MMAd ad);

	void MMAdRequestIsCaching(MMAd ad);

	void onSingleTap(MMAd ad);

	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);
}
