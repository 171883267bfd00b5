// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// The show callback of the SDK's older rewarded API (up to 19.x), which a Unity SCAR piece extends
// (scar/EmptyRewardedCallback); the project overrides and calls none of its events.
package com.google.android.gms.ads.rewarded;

/** Events of a shown rewarded ad, each doing nothing unless overridden. */
public abstract class RewardedAdCallback {
}
