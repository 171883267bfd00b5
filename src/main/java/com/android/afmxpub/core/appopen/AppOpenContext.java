/*
 * Holds one app-open strategy given at construction and forwards load, isLoaded, show and release
 * straight to it. Callers work through this wrapper; getStrategy exposes the strategy for calls it
 * does not forward, such as setAdCallBack.
 */
package com.android.afmxpub.core.appopen;

import android.app.Activity;

public class AppOpenContext {

    private AppOpenStrategy strategy;

    public AppOpenContext(AppOpenStrategy strategy) {
        this.strategy = strategy;
    }

    public AppOpenStrategy getStrategy() {
        return strategy;
    }

    public boolean isLoaded() {
        return strategy.isLoaded();
    }

    public void load() {
        strategy.load();
    }

    public void release() {
        strategy.release();
    }

    public void show(Activity activity) {
        strategy.show(activity);
    }
}
