// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.utils.error.Error;

/** A banner view of one placement; it stays empty, since every request ends in "no fill". */
public class BannerAd extends FrameLayout {
    private final BannerAdOptions options;
    private BannerAdListener listener;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        this.options = options;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        BannerAdListener l = listener;
        if (l != null) {
            String id = options.getPlacementId();
            Error.noFill(id, error -> l.onBannerAdFailed(id, error));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
