/*
 * Builds an AdMob banner view for BaseBanner. Each load() destroys any previous AdView, creates a
 * fresh one sized from the inherited type field, and starts the request with an AdEventListener
 * bound to this instance. Readiness needs both a view and the inherited hasLoaed flag, so
 * getAdView can hand back a view whose ad has not arrived yet.
 */
package com.android.afmxpub.mediation.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.afmxpub.core.banner.BaseBanner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AmBanner extends BaseBanner {
    private AdView mAdView;
    /**
     * Kept apart from the inherited hasLoaed: load() resets both, while markLoaded sets only this
     * one.
     */
    private boolean isLoaded = false;

    public AmBanner(Context context, String pid) {
        super(context, pid);
    }

    public static boolean isLoadedFlag(AmBanner banner) {
        return banner.isLoaded;
    }

    public static AdView getBannerView(AmBanner banner) {
        return banner.mAdView;
    }

    public static void markLoaded(AmBanner banner) {
        banner.isLoaded = true;
    }

    @Override
    public boolean isLoaded() {
        // A view alone is not enough; hasLoaed must also be true.
        return null != mAdView && hasLoaed;
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void release() {
        if (null != mAdView) {
            mAdView.destroy();
        }
    }

    @Override
    public void load() {
        AdMobUtils.checkTestDevice();
        // The old view is destroyed before being replaced, so its earlier ad is torn down rather
        // than left running.
        if (null != mAdView) {
            mAdView.destroy();
        }
        isLoaded = false;
        hasLoaed = false;
        mAdView = new AdView(mContext);
        // Only the exact string "rect" picks the 300x250 medium rectangle; any other value,
        // including null, gives the standard banner size.
        if (TextUtils.equals(type, "rect")) {
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }
        mAdView.setAdUnitId(mPlacementId);
        AdRequest request = new AdRequest.Builder().build();
        // The listener is set before loadAd so it sees the result of this request.
        mAdView.setAdListener(new AdEventListener(this, 0));
        mAdView.loadAd(request);
    }
}
