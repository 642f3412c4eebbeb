// Stand-in for the ad SDK's interstitial ad. There is no ad network here: every load reports an
// error to the listener, and no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class h implements a_2 {

	private k listener;

	public h(Context context, String placementId) {
	}

	/** Sets the listener. */
	public void a(k adListener) {
		listener = adListener;
	}

	/** Loads an ad: none can be had, so the listener gets an error. */
	public void a() {
		if (listener != null)
			listener.a(this, new c(-1, "No ad network in this build"));
	}

	/** Whether an ad has loaded: never. */
	public boolean b() {
		return false;
	}

	/** Shows the loaded ad: there is none. */
	public void c() {
	}
}
