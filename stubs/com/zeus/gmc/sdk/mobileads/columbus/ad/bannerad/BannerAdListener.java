// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

/** Events of a banner. */
public interface BannerAdListener {
    void onAdLoaded(int width, int height);

    void onAdError(BannerAdError error);

    void onAdClosed();

    void onAdClicked();

    void onLoggingImpression();
}
