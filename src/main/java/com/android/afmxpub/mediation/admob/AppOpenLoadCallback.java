/*
 * Delivers an app-open load result to its AmAppOpen.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Load result of an AmAppOpen. */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final AmAppOpen ad;

    public AppOpenLoadCallback(AmAppOpen ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        // The ad is handed to the wrapper before notifyLoaded, so it is in place before any
        // listener hears of the load.
        AmAppOpen.setAppOpenAd(ad, appOpenAd);
        ad.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure stores nothing and reports code 3001 with AdMob's code and message.
        ad.notifyError(new XAdError(3001, "admob app open error-->code:" + loadAdError.getCode() + " msg: " + loadAdError.getMessage()));
    }
}
