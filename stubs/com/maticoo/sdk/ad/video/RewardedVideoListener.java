// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;

/** Events of a rewarded video; each does nothing unless overridden. */
public abstract class RewardedVideoListener {
    public void onRewardedVideoAdLoadSuccess(String placementId) {
    }

    public void onRewardedVideoAdLoadFailed(String placementId, Error error) {
    }

    public void onRewardedVideoAdShowed(String placementId) {
    }

    public void onRewardedVideoAdShowFailed(String placementId, Error error) {
    }

    public void onRewardedVideoAdClicked(String placementId) {
    }

    public void onRewardedVideoAdClosed(String placementId) {
    }

    public void onRewardedVideoAdStarted(String placementId) {
    }

    public void onRewardedVideoAdCompleted(String placementId) {
    }

    public void onRewardedVideoAdRewarded(String placementId) {
    }
}
