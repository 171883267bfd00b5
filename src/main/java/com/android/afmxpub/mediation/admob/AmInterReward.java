/*
 * Adapts an AdMob rewarded interstitial to BaseReward. load() sends the request, and
 * RewardedInterLoadCallback receives the result for this instance; setRewardedAd is how an ad
 * becomes showable. show() attaches a full-screen callback and a reward listener, both bound to
 * this instance, before displaying the ad.
 */
package com.android.afmxpub.mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.reward.BaseReward;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class AmInterReward extends BaseReward {
    private RewardedInterstitialAd mRewardedAd;

    public AmInterReward(Context context, String pid) {
        super(context, pid);
    }

    public static void setRewardedAd(AmInterReward reward, RewardedInterstitialAd rewardedAd) {
        reward.mRewardedAd = rewardedAd;
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null;
    }

    @Override
    public void release() {
    }

    @Override
    public void show(Activity activity) {
        // With no stored ad, show reports error 3003 through notifyError and returns instead of
        // throwing.
        if (!isLoaded()) {
            notifyError(new XAdError(3003, "admob interstitial reward instance is null-->"));
            return;
        }
        // A new callback and listener are created on every show call.
        mRewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 1));
        mRewardedAd.show(activity, new RewardEarnedListener(this, 0));
    }

    @Override
    public void load() {
        AdRequest request = new AdRequest.Builder().build();
        // Asynchronous; load returns before the ad exists.
        RewardedInterstitialAd.load(mContext, mPlacementId, request, new RewardedInterLoadCallback(this));
    }
}
