/*
 * Holds one AdMob app-open ad for FullScreenAdHolder with type code 0. load() registers test
 * devices and requests the ad through AppOpenLoadCallback. show() attaches FullScreenCallback kind
 * 0, which clears appOpenAd when the ad appears, is dismissed or fails to show.
 */
package admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import fullscreenad.FullScreenAdHolder;

public final class AppOpenAdHolder extends FullScreenAdHolder {
    /**
     * Non-null means a loaded ad is ready; isLoaded() is this null check alone.
     */
    public AppOpenAd appOpenAd;

    public AppOpenAdHolder(Context context, String adUnitId) {
        super(context, adUnitId, 0);
    }

    @Override
    public final void show(Activity activity) {
        if (isLoaded()) {
            this.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
            this.appOpenAd.show(activity);
        }
    }

    @Override
    public final boolean isLoaded() {
        return this.appOpenAd != null;
    }

    @Override
    public final void load() {
        AdUtils.configureTestDevices();
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(this.context, this.adUnitId, adRequest, 1, new AppOpenLoadCallback(this));
    }

    @Override
    public final void release() {
    }
}
