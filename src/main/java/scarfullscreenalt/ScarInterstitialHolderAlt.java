package scarfullscreenalt;

import admob.FullScreenCallback;
import scar.core.InterstitialAdContainer;
import scar.core.AdLoadListener;
import scar.core.FullScreenAdListener;

/** Ties a SCAR interstitial (alternate path) to its listener: the load and full-screen callbacks report to callback and loadListener. */
public final class ScarInterstitialHolderAlt {
    public FullScreenAdListener callback;
    public InterstitialAdContainer adHolder = new InterstitialAdContainer();
    public FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 4);
    public AdLoadListener loadListener;

    public ScarInterstitialHolderAlt(FullScreenAdListener callback) {
        this.callback = callback;
    }
}
