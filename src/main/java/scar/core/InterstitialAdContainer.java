package scar.core;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the interstitial once it has loaded. */
public final class InterstitialAdContainer {
    public InterstitialAd handler;
}
