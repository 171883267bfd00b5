package com.android.afmxpub.core.reward;

import android.app.Activity;

/**
 * Thin wrapper: every call goes to the strategy given at construction, as InterstitialContext.
 */
public class RewardContext {

    private IRewardStrategy strategy;

    public RewardContext(IRewardStrategy strategy) {
        this.strategy = strategy;
    }

    public IRewardStrategy getStrategy() {
        return strategy;
    }

    public boolean isLoaded() {
        return strategy.isLoaded();
    }

    public void load() {
        strategy.load();
    }

    public void show(Activity activity) {
        strategy.show(activity);
    }

    public void release() {
        strategy.release();
    }
}
