// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

import android.content.Context;

/** A rewarded ad of one placement. */
public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    /** Plays the loaded ad; nothing is ever playable here. */
    public void play() {
    }
}
