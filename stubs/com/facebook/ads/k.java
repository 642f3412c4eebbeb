// Stand-in for the ad SDK's interstitial listener. Only the callbacks LoadTrack implements.
package com.facebook.ads;

public interface k {

	/** The ad has loaded. */
	void a(a_2 ad);

	/** The ad failed to load. */
	void a(a_2 ad, c error);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);

	void e(a_2 ad);
}
