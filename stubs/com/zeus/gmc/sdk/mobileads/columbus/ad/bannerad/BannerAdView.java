// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view of one place; it stays empty, since every request ends in "no fill". */
public class BannerAdView extends FrameLayout {
    private String placeId;
    private AdSize adSize;
    private boolean webViewAllowed;
    private BannerAdListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setWebViewAllowed(boolean webViewAllowed) {
        this.webViewAllowed = webViewAllowed;
    }

    public void setAdEventListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        BannerAdListener l = listener;
        if (l != null) {
            BannerAdError.noFill(placeId, l::onAdError);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
