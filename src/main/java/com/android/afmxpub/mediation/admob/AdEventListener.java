/*
 * Passes AdMob AdListener events of a banner or native ad to the wrapper's notify methods, picking
 * the cast by kind. Any kind other than 0 is treated as AmNative, so the object passed in must
 * match its kind or the casts throw ClassCastException.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Events of an AdMob view ad, by kind: 0 AmBanner (whose load is announced here), 1 AmNative
 * (whose load NativeLoadedListener announces).
 */
public final class AdEventListener extends AdListener {
    private final Object ad;
    private final int kind;

    public AdEventListener(Object ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        // Only banners report their load here; for kind 1 this event does nothing. markLoaded runs
        // before notifyLoaded, so its work is done before listeners hear of the load.
        if (kind == 0) {
            AmBanner.markLoaded((AmBanner) ad);
            ((AmBanner) ad).notifyLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The message names the format and carries AdMob's own code and text; for kind 1 and code
        // 3 it begins "admob native error-->code:3 msg: ".
        XAdError error = new XAdError(3001, "admob " + (kind == 0 ? "banner" : "native") + " error-->code:"
                + loadAdError.getCode() + " msg: " + loadAdError.getMessage());
        if (kind == 0) {
            ((AmBanner) ad).notifyError(error);
        } else {
            ((AmNative) ad).notifyError(error);
        }
    }

    @Override
    public void onAdClicked() {
        if (kind == 0) {
            ((AmBanner) ad).notifyClick();
        } else {
            ((AmNative) ad).notifyClick();
        }
    }

    @Override
    public void onAdImpression() {
        if (kind == 0) {
            ((AmBanner) ad).notifyImpression(((AmBanner) ad).mPlacementId);
        } else {
            ((AmNative) ad).notifyImpression(((AmNative) ad).mPlacementId);
        }
    }

    @Override
    public void onAdClosed() {
        if (kind == 0) {
            ((AmBanner) ad).notifyClosed();
        } else {
            ((AmNative) ad).notifyClosed();
        }
    }
}
