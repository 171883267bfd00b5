/*
 * Receives a loaded native ad for an AdMobNativeAd: it stores it in nativeAd, passes the response
 * id to setCrashlyticsKey when response info exists, then calls notifyLoaded.
 */
package admob;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlinx.coroutines.AppUtilsKt;

public final class NativeAdLoadRelay implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobNativeAd holder;

    public NativeAdLoadRelay(AdMobNativeAd holder) {
        this.holder = holder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        this.holder.nativeAd = ad;
        if (ad != null && ad.getResponseInfo() != null) {
            String responseId = this.holder.nativeAd.getResponseInfo().getResponseId();
            AppUtilsKt.setCrashlyticsKey(this.holder.adUnitId, responseId);
        }
        this.holder.notifyLoaded();
    }
}
