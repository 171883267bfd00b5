/*
 * Holds one native strategy given at construction and forwards load, isLoaded, addView and release
 * to it. The two inflateView methods return the built view to the caller instead of placing it,
 * for callers that manage their own containers. addView leaves placement to the strategy.
 */
package com.android.afmxpub.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeContext {
    private INativeStrategy strategy;

    public NativeContext( INativeStrategy strategy ){
        this.strategy = strategy;
    }

    public INativeStrategy getStrategy() {
        return strategy;
    }

    public boolean isLoaded() {
        return strategy.isLoaded();
    }

    public void load() {
        strategy.load();
    }

    public void addView(ViewGroup viewGroup){
        strategy.addView(viewGroup);
    }

    public void release(){
        strategy.release();
    }

    public View inflateView(Context context) {
        return strategy.inflate(context);
    }

    /**
     * Passes the caller's resource ids through so the strategy can build the view from a custom
     * layout.
     */
    public View inflateView(Context context,XNativeAdLayout XNativeAdLayout) {
        return strategy.inflate(context,XNativeAdLayout);
    }

}
