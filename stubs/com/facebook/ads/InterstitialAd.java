// Stand-in for the ad SDK's interstitial ad. There is no ad network here: every load reports an
// error to the listener, and no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
		listener = adListener;
	}

	/** Loads an ad: none can be had, so the listener gets an error. */
	public void loadAd() {
		if (listener != null)
			listener.onError(this, new AdError(-1, "No ad network in this build"));
	}

	/** Whether an ad has loaded: never. */
	public boolean isAdLoaded() {
		return false;
	}

	/** Shows the loaded ad: there is none, so nothing is shown. */
	public boolean show() {
		return false;
	}
}
