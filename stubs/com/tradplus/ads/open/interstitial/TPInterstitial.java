// Stand-in for the TradPlus SDK (com.tradplus.ads), which cannot be had here. Written from the callers
// in this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is
// reached).
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;

/** A full-screen ad of one unit; every request ends in "no fill", so it is never ready. */
public class TPInterstitial {
    private final String unitId;
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        InterstitialAdListener l = listener;
        if (l != null) {
            TPAdError.noFill(unitId, l::onAdFailed);
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public void showAd(Activity activity, String sceneId) {
    }

    public void onDestroy() {
        listener = null;
    }
}
