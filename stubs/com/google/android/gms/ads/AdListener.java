// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

/** Receives the events of a banner, a native ad or a v19 interstitial. Every method does nothing by default. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
