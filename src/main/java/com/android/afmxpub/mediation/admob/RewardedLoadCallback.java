/*
 * Receives the rewarded load result for one AmReward. A loaded ad is stored before notifyLoaded so
 * listeners find it set. A failure becomes XAdError 3001 carrying the SDK's code and message in
 * its text.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load result of an AmReward. */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    private final AmReward ad;

    public RewardedLoadCallback(AmReward ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        AmReward.setRewardedAd(ad, rewardedAd);
        ad.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ad.notifyError(new XAdError(3001, "admob reward error-->code:" + loadAdError.getCode() + " msg: " + loadAdError.getMessage()));
    }
}
