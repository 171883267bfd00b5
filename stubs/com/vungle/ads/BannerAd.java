// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A banner of one placement; its view stays empty, since no load fills. */
public class BannerAd extends BaseAd {
    private final BannerAdSize adSize;
    private FrameLayout bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
        this.adSize = adSize;
    }

    /** The view of the loaded banner; null while none is loaded. */
    public View getBannerView() {
        return bannerView;
    }

    public void finishAd() {
        bannerView = null;
    }
}
