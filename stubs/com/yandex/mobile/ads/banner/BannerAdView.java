// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which cannot be had here. Written
// from the callers in this project: initialising succeeds, and every ad request ends in "no fill"
// (no ad server is reached).
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/** A banner view; it stays empty, since every request ends in "no fill". */
public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        BannerAdEventListener l = listener;
        if (l != null) {
            AdRequestError.noFill(l::onAdFailedToLoad);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
