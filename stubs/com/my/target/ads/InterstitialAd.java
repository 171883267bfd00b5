// Stand-in for the myTarget SDK (com.my.target), which cannot be had here. Written from the callers
// in this project: every ad request ends in "no fill" (no ad server is reached).
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/** An interstitial of one slot; every request brings no ad. */
public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        InterstitialAdListener l = listener;
        if (l != null) {
            IAdLoadingError.noAd(error -> l.onNoAd(error, this));
        }
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
