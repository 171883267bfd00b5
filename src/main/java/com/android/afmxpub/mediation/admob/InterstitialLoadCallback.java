/*
 * Delivers an interstitial load result to its AmInterstitial, in the same way as
 * AppOpenLoadCallback.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of an AmInterstitial. */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final AmInterstitial ad;

    public InterstitialLoadCallback(AmInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is handed over before notifyLoaded, so it reaches the wrapper before listeners
        // are told of the load.
        AmInterstitial.setInterstitialAd(ad, interstitialAd);
        ad.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure nothing is stored; the error carries 3001 with AdMob's own code and message.
        ad.notifyError(new XAdError(3001, "admob interstitial error-->code:" + loadAdError.getCode() + " msg: " + loadAdError.getMessage()));
    }
}
