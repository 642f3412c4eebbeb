// Stand-in for the ad SDK's interstitial listener. Only the callbacks LoadTrack implements.
package com.facebook.ads;

public interface InterstitialAdListener {

	void onInterstitialDisplayed(Ad ad);

	void onAdLoaded(Ad ad);

	void onError(Ad ad, AdError error);

	void onInterstitialDismissed(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
