package scarnative;

import gma.events.AdEventListener;
import scar.core.AdLoadListener;

/** Ties a SCAR native ad to its listener: its AdEventForwarder passes the ad events to callback and loadListener. */
public final class ScarNativeListenerHolder {
    public AdEventListener callback;
    public AdLoadListener loadListener;

    public ScarNativeListenerHolder(AdEventListener callback) {
        this.callback = callback;
    }
}
