/*
 * Holds one interstitial strategy given at construction and forwards load, isLoaded, show and
 * release to it. getStrategy exposes the strategy for calls this wrapper does not forward, such as
 * setAdCallBack.
 */
package com.android.afmxpub.core.interstitial;

import android.app.Activity;

public class InterstitialContext {

    private InterStrategy strategy;

    public InterstitialContext (InterStrategy strategy){
        this.strategy = strategy;
    }

    public InterStrategy getStrategy() {
        return strategy;
    }

    public boolean isLoaded() {
        return strategy.isLoaded();
    }

    public void load() {
        strategy.load();
    }

    public void show( Activity activity) {
        strategy.show( activity );
    }

    public void release(){
        strategy.release();
    }

}
