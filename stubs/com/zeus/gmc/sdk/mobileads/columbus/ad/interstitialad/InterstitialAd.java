// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

/** An interstitial of one place; every request ends in "no fill". */
public class InterstitialAd {
    private final String placeId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setAdEventListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        InterstitialAdListener l = listener;
        if (l != null) {
            InterstitialAdError.noFill(placeId, l::onAdError);
        }
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public void registerViewForInteraction() {
    }

    public void destroy() {
        listener = null;
    }
}
