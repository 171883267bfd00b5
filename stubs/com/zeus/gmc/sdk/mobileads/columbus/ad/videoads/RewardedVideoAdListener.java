// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

/** Events of a rewarded video. */
public interface RewardedVideoAdListener {
    void onAdLoaded();

    void onError(NativeAdError error);

    void onAdClosed();

    void onAdClicked();

    void onLoggingImpression();

    void onRewardedVideoCompleted();
}
