/*
 * Passes one AdMob full-screen ad's click, dismiss, show-failure and impression events to its
 * wrapper's notify methods, picking the cast by kind. Kinds 0 to 2 are matched explicitly and any
 * other value falls to AmReward, so an object that doesn't match its kind fails with
 * ClassCastException at its first event. FullScreenContentCallback carries no load events;
 * callbacks such as AppOpenLoadCallback report loads.
 */
package com.android.afmxpub.mediation.admob;

import com.android.afmxpub.bean.XAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of one AdMob ad, by kind: 0 AmAppOpen, 1 AmInterReward, 2 AmInterstitial,
 * 3 AmReward.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    private final Object ad;
    private final int kind;

    public AdFullScreenCallback(Object ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onAdClicked() {
        switch (kind) {
            case 0: ((AmAppOpen) ad).notifyClick(); break;
            case 1: ((AmInterReward) ad).notifyClick(); break;
            case 2: ((AmInterstitial) ad).notifyClick(); break;
            default: ((AmReward) ad).notifyClick(); break;
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A dismissal reaches the wrapper as notifyClosed, the same event a banner's onAdClosed
        // produces.
        switch (kind) {
            case 0: ((AmAppOpen) ad).notifyClosed(); break;
            case 1: ((AmInterReward) ad).notifyClosed(); break;
            case 2: ((AmInterstitial) ad).notifyClosed(); break;
            default: ((AmReward) ad).notifyClosed(); break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Built once before the switch, with code 3003 rather than the 3001 the load failures use,
        // so a failed show can be told apart from a failed load.
        XAdError error = new XAdError(3003, "admob show error-->code:" + adError.getCode() + " msg: " + adError.getMessage());
        switch (kind) {
            case 0: ((AmAppOpen) ad).notifyError(error); break;
            case 1: ((AmInterReward) ad).notifyError(error); break;
            case 2: ((AmInterstitial) ad).notifyError(error); break;
            default: ((AmReward) ad).notifyError(error); break;
        }
    }

    @Override
    public void onAdImpression() {
        switch (kind) {
            case 0: ((AmAppOpen) ad).notifyImpression(((AmAppOpen) ad).mPlacementId); break;
            case 1: ((AmInterReward) ad).notifyImpression(((AmInterReward) ad).mPlacementId); break;
            case 2: ((AmInterstitial) ad).notifyImpression(((AmInterstitial) ad).mPlacementId); break;
            default: ((AmReward) ad).notifyImpression(((AmReward) ad).mPlacementId); break;
        }
    }
}
