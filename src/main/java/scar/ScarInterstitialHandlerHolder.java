/*
 * Bundles an interstitial handler with one AdEventForwarder, created once from this holder and 3,
 * and with the load callback that each performLoad replaces. getListener always returns that same
 * forwarder.
 */
package scar;

import admob.AdEventForwarder;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import scar.core.AdLoadListener;

public final class ScarInterstitialHandlerHolder {
    public ScarInterstitialAdHandler handler;
    public AdEventForwarder listener = new AdEventForwarder(this, 3);
    public AdLoadListener callback;

    public ScarInterstitialHandlerHolder(ScarInterstitialAdHandler handler) {
        this.handler = handler;
    }

    public final AdEventForwarder getListener() {
        return listener;
    }

    public final void setCallback(AdLoadListener callback) {
        this.callback = callback;
    }
}
