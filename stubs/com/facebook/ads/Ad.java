// Stand-in for the ad SDK's ad type: there is no ad service here. Only what LoadTrack uses.
package com.facebook.ads;

public interface Ad {
}
