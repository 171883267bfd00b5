// Stand-in for Meta Audience Network (com.facebook.ads), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.facebook.ads;

import android.content.Context;

/** An interstitial of one placement; it never loads, since no request fills. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** What one load is told: the listener of its events. */
    public static final class InterstitialAdLoadConfig {
        final InterstitialAdListener listener;

        InterstitialAdLoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return new InterstitialAdLoadConfig(listener);
        }
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        NoFill.answer(this, config == null ? null : config.listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** True when there is no valid loaded ad to show. */
    public boolean isAdInvalidated() {
        return !loaded;
    }

    /** Shows the loaded ad; false when there is none. */
    public boolean show() {
        return loaded;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
