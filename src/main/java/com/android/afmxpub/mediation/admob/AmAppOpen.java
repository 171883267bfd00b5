/*
 * Wraps an AdMob app-open ad behind BaseAppOpen. load() requests a portrait ad using mContext and
 * mPlacementId, and the result is handled asynchronously by AppOpenLoadCallback. The loaded ad
 * lives in mAppOpenAd, which other code reads or replaces through the static accessors, and show()
 * displays it only once it is set.
 */
package com.android.afmxpub.mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.android.afmxpub.core.appopen.BaseAppOpen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AmAppOpen extends BaseAppOpen {
    private AppOpenAd mAppOpenAd;

    public AmAppOpen(Context context, String pid) {
        super(context, pid);
    }

    public static AppOpenAd getAppOpenAd(AmAppOpen open) {
        return open.mAppOpenAd;
    }

    public static void setAppOpenAd(AmAppOpen open, AppOpenAd appOpenAd) {
        open.mAppOpenAd = appOpenAd;
    }

    @Override
    public boolean isLoaded() {
        // Any non-null ad counts as loaded, no matter who stored it.
        return mAppOpenAd != null;
    }

    @Override
    public void release() {

    }

    @Override
    public void show(Activity activity) {
        if (isLoaded()) {
            // The full-screen callback is attached just before each show and receives this
            // instance; with no stored ad, show does nothing.
            mAppOpenAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 0));
            mAppOpenAd.show(activity);
        }
    }

    @Override
    public void load() {
        AdMobUtils.checkTestDevice();
        AdRequest request = new AdRequest.Builder().build();
        // Returns before any ad exists; AppOpenLoadCallback receives this instance.
        AppOpenAd.load(mContext, mPlacementId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this));
    }
}
