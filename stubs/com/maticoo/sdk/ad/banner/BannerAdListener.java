// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

/** Events of a banner; each does nothing unless overridden. */
public abstract class BannerAdListener {
    public void onBannerAdReady(String placementId, View view) {
    }

    public void onBannerAdFailed(String placementId, Error error) {
    }

    public void onBannerAdClicked(String placementId) {
    }

    public void onBannerAdShow(String placementId) {
    }

    public void onBannerAdShowFailed(String placementId, Error error) {
    }

    public void onBannerAdClosed(String placementId) {
    }
}
