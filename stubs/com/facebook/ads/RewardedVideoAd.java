// Stand-in for Meta Audience Network (com.facebook.ads), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.facebook.ads;

import android.content.Context;

/** A rewarded video of one placement; it never loads, since no request fills. */
public class RewardedVideoAd implements Ad {
    private final String placementId;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** What one load is told: the listener of its events. */
    public static final class RewardedVideoAdLoadConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoAdLoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfig build() {
            return new RewardedVideoAdLoadConfig(listener);
        }
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoAdLoadConfig config) {
        NoFill.answer(this, config == null ? null : config.listener);
    }

    public boolean isAdLoaded() {
        return loaded;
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
