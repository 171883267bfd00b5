// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.interstitial;

import com.maticoo.sdk.ad.utils.error.Error;

import java.util.HashMap;
import java.util.Map;

/** An interstitial per placement, kept by the SDK under the placement id; every request ends in "no fill". */
public final class InterstitialAd {
    private static final Map<String, InterstitialAdListener> listeners = new HashMap<>();

    private InterstitialAd() {
    }

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static void loadAd(String placementId) {
        InterstitialAdListener l = listeners.get(placementId);
        if (l != null) {
            Error.noFill(placementId, error -> l.onAdLoadFailed(placementId, error));
        }
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public static void showAd(String placementId) {
    }

    public static void destroy(String placementId) {
        listeners.remove(placementId);
    }
}
