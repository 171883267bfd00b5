package scarfullscreen;

import admob.FullScreenCallback;
import scar.core.InterstitialAdContainer;
import scar.core.AdLoadListener;
import scar.core.FullScreenAdListener;

/** Ties a SCAR interstitial to its listener: the load and full-screen callbacks report to callback and loadListener. */
public final class ScarInterstitialHolder {
    public FullScreenAdListener callback;
    public InterstitialAdContainer adHolder = new InterstitialAdContainer();
    public FullScreenCallback fullScreenCallback = new FullScreenCallback(this, 2);
    public AdLoadListener loadListener;

    public ScarInterstitialHolder(FullScreenAdListener callback) {
        this.callback = callback;
    }
}
