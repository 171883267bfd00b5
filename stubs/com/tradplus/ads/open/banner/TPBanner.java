// Stand-in for the TradPlus SDK (com.tradplus.ads), which cannot be had here. Written from the callers
// in this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is
// reached).
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;

/** A banner view; it stays empty, since every request ends in "no fill". */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        BannerAdListener l = listener;
        if (l != null) {
            TPAdError.noFill(unitId, l::onAdLoadFailed);
        }
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
