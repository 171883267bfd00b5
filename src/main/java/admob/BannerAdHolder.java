/*
 * Loads an AdMob banner into a fresh AdView, sized as a medium rectangle when adSize is "rect" and
 * as a standard banner otherwise. Its events go through AdEventForwarder kind 1, which sets
 * loaded, puts the view into the holder's container and reports shown.
 */
package admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import bannerad.AdHolder;

public final class BannerAdHolder extends AdHolder {
    public AdView adView;

    public BannerAdHolder(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public final boolean isLoaded() {
        // Needs both a view and a completed load; the flag is set by AdEventForwarder when the SDK
        // reports the load.
        return this.adView != null && this.loaded;
    }

    @Override
    public final void load() {
        AdUtils.configureTestDevices();
        this.adView = new AdView(this.context);
        if (TextUtils.equals(this.adSize, "rect")) {
            this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            this.adView.setAdSize(AdSize.BANNER);
        }
        this.adView.setAdUnitId(this.adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.setAdListener(new AdEventForwarder(this, 1));
        this.adView.loadAd(adRequest);
    }

    @Override
    public final void release() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }
}
