/*
 * Stores a native ad delivered by the SDK on its NativeAdLoader. When response info is present it
 * passes the ad unit id and response id to setCrashlyticsKey, then notifies the owner of the load.
 */
package admob;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlinx.coroutines.AppUtilsKt;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader holder;

    public NativeAdLoadListener(NativeAdLoader holder) {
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
