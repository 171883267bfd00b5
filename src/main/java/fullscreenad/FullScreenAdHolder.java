package fullscreenad;

import android.content.Context;

import ads.BaseAd;

/** Base of the full-screen holders (app open, interstitial, rewarded interstitial). */
public abstract class FullScreenAdHolder extends BaseAd {
    public FullScreenAdHolder(Context context, String adUnitId, int adType) {
        super(context, adUnitId, adType);
    }
}
