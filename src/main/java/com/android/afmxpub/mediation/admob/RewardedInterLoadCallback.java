/*
 * Receives the rewarded interstitial load result for one AmInterReward. On success the SDK's ad is
 * stored through the static setter before notifyLoaded, so listeners find it already set. On
 * failure the SDK's code and message are folded into the text of an XAdError with code 3001.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/** Load result of an AmInterReward. */
public final class RewardedInterLoadCallback extends RewardedInterstitialAdLoadCallback {
    private final AmInterReward ad;

    public RewardedInterLoadCallback(AmInterReward ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
        AmInterReward.setRewardedAd(ad, rewardedAd);
        ad.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ad.notifyError(new XAdError(3001, "admob interstitial reward error-->code:" + loadAdError.getCode() + " msg: " + loadAdError.getMessage()));
    }
}
