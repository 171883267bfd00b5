package com.android.afmxpub.mediation.admob;

import com.google.android.gms.ads.nativead.NativeAd;

/** Keeps the loaded native ad on its AmNative and announces it. */
public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final AmNative ad;

    public NativeLoadedListener(AmNative ad) {
        this.ad = ad;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ad.mNativeAd = nativeAd;
        ad.notifyLoaded();
    }
}
