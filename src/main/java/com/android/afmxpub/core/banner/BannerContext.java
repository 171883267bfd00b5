/*
 * Holds one banner strategy given at construction and forwards load, isLoaded, addView and release
 * to it. getStrategy exposes the strategy for calls this wrapper does not forward, such as setSize
 * and setAdCallBack.
 */
package com.android.afmxpub.core.banner;

import android.view.ViewGroup;

public class BannerContext {

    private IBannerStrategy strategy;

    public BannerContext(IBannerStrategy strategy) {
        this.strategy = strategy;
    }

    public IBannerStrategy getStrategy() {
        return strategy;
    }

    public boolean isLoaded() {
        return strategy.isLoaded();
    }

    public void load() {
        strategy.load();
    }

    public void addView(ViewGroup viewGroup) {
        strategy.addView( viewGroup );
    }

    public void release(){
        strategy.release();
    }

}
