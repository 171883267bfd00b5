// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Receives the result of a load of RewardedAd. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
