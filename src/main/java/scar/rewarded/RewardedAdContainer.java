package scar.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** Holds the rewarded ad once it has loaded. */
public final class RewardedAdContainer {
    public RewardedAd rewardedAd;
}
