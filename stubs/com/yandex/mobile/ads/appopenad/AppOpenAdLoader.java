// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which cannot be had here. Written
// from the callers in this project: initialising succeeds, and every ad request ends in "no fill"
// (no ad server is reached).
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/** Requests ads of one kind; every request ends in "no fill". */
public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        AppOpenAdLoadListener l = listener;
        if (l != null) {
            AdRequestError.noFill(l::onAdFailedToLoad);
        }
    }
}
