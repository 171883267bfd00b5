// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

/** Receives the events of a full-screen ad while it is shown. Every method does nothing by default. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
