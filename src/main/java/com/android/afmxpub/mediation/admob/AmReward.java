/*
 * Adapts an AdMob rewarded ad to BaseReward. load() sets up test devices and requests the ad, and
 * RewardedLoadCallback receives the result for this instance. The stored ad becomes showable
 * through setRewardedAd. show() attaches a full-screen callback and a reward listener, both
 * holding this instance, then displays the ad.
 */
package com.android.afmxpub.mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.reward.BaseReward;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class AmReward extends BaseReward {

    private RewardedAd mRewardedAd;

    public AmReward(Context context, String pid) {
        super(context, pid);
    }

    public static RewardedAd getRewardedAd(AmReward reward) {
        return reward.mRewardedAd;
    }

    public static void setRewardedAd(AmReward reward, RewardedAd rewardedAd) {
        reward.mRewardedAd = rewardedAd;
    }

    @Override
    public boolean isLoaded() {
        // Any non-null ad counts as loaded.
        return mRewardedAd != null;
    }

    @Override
    public void release() {
    }

    @Override
    public void show(Activity activity) {
        // With no stored ad, show reports error 3003 and returns without displaying anything.
        if (!isLoaded()) {
            notifyError(new XAdError(3003, "admob reward instance is null-->"));
            return;
        }
        mRewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 3));
        // A new callback and listener are created for each show call.
        mRewardedAd.show(activity, new RewardEarnedListener(this, 1));
    }

    @Override
    public void load() {
        AdMobUtils.checkTestDevice();
        AdRequest request = new AdRequest.Builder().build();
        // Asynchronous; load returns before the ad exists.
        RewardedAd.load(mContext, mPlacementId, request, new RewardedLoadCallback(this));
    }
}
