// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

/** Events of an interstitial. */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdError(InterstitialAdError error);

    void onAdClicked();

    void onAdClosed();

    void onLoggingImpression();
}
