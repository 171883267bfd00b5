/*
 * Adapts an AdMob interstitial to BaseInterstitialWithCache, whose loading entry point here is
 * startLoading rather than load. The ad arrives asynchronously through InterstitialLoadCallback,
 * which gets this instance, and is kept in mInterstitialAd via the static setter. show() first
 * runs the base class's show, then displays the stored ad on the UI thread.
 */
package com.android.afmxpub.mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AmInterstitial extends BaseInterstitialWithCache {

    private InterstitialAd mInterstitialAd;
    public AmInterstitial(Context context, String pid) {
        super(context, pid);
    }

    public static InterstitialAd getInterstitialAd(AmInterstitial interstitial) {
        return interstitial.mInterstitialAd;
    }

    public static void setInterstitialAd(AmInterstitial interstitial, InterstitialAd interstitialAd) {
        interstitial.mInterstitialAd = interstitialAd;
    }

    @Override
    public boolean isLoaded() {
        // Any non-null ad counts as loaded.
        return mInterstitialAd != null;
    }

    @Override
    public void show(final Activity activity) {
        // The base show runs first on every call, even when no ad is loaded.
        super.show(activity);
        if (isLoaded()) {
            mInterstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 2));
            // The callback is set on the calling thread, but the show itself is posted with
            // runOnUiThread, so show() may be called from a background thread.
            activity.runOnUiThread(() -> mInterstitialAd.show(activity));
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void startLoading() {
        // Test-device setup runs before the request is built.
        AdMobUtils.checkTestDevice();
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, mPlacementId, request, new InterstitialLoadCallback(this));
    }
}
