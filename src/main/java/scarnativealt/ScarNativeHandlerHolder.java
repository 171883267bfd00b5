package scarnativealt;

import gma.events.AdEventListener;
import scar.core.AdLoadListener;

/** Ties a SCAR native ad to its listener: its AdEventForwarder passes the ad events to callback and loadListener. */
public final class ScarNativeHandlerHolder {
    public AdEventListener callback;
    public AdLoadListener loadListener;

    public ScarNativeHandlerHolder(AdEventListener callback) {
        this.callback = callback;
    }
}
