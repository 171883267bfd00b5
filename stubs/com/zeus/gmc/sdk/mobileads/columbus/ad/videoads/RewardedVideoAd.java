// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

/** A rewarded video of one place; every request ends in "no fill". */
public class RewardedVideoAd {
    private final String placeId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        RewardedVideoAdListener l = listener;
        if (l != null) {
            NativeAdError.noFill(placeId, l::onError);
        }
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
