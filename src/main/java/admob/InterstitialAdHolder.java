/*
 * Holds one AdMob interstitial for FullScreenAdHolder with type code 1. load() registers test
 * devices and requests an ad, which InterstitialLoadCallback kind 0 stores here. show() attaches
 * FullScreenCallback kind 1, which drops the reference once the ad appears.
 */
package admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import fullscreenad.FullScreenAdHolder;

public final class InterstitialAdHolder extends FullScreenAdHolder {
    /**
     * Set by a successful load and cleared by a failed load or once the ad is shown.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdHolder(Context context, String adUnitId) {
        super(context, adUnitId, 1);
    }

    @Override
    public final void show(Activity activity) {
        if (isLoaded()) {
            this.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, 1));
            this.interstitialAd.show(activity);
        }
    }

    @Override
    public final boolean isLoaded() {
        return this.interstitialAd != null;
    }

    @Override
    public final void load() {
        AdUtils.configureTestDevices();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.context, this.adUnitId, adRequest, new InterstitialLoadCallback(this, 0));
    }

    @Override
    public final void release() {
    }
}
