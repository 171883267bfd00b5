/*
 * Receives interstitial load results and routes them by kind: 0 fills an InterstitialAdHolder, 1 a
 * ScarInterstitialHolder and any other value a ScarInterstitialHolderAlt. All three success paths
 * go through handleLoaded. On failure the AdMob holder's ad is cleared and an XAdError with code
 * 3001 is reported, while the SCAR callbacks get the SDK code and error string. For the SCAR kinds
 * a loaded ad is wired to the holder's own fullScreenCallback and stored in
 * holder.adHolder.handler. Only then is the optional load listener told.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.android.afmxpub.bean.XAdError;
import app.core.StringUtils;
import kotlinx.coroutines.AppUtilsKt;
import scar.core.AdLoadListener;
import scarfullscreen.ScarInterstitialHolder;
import scarfullscreenalt.ScarInterstitialHolderAlt;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * 0, 1 or any other value; it must match the runtime class of target, since branches cast
     * without checking.
     */
    public final int kind;
    public final Object target;

    public InterstitialLoadCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Every kind goes to handleLoaded, which holds the per-kind work.
        switch (this.kind) {
            case 0:
                handleLoaded(ad);
                return;
            case 1:
                handleLoaded(ad);
                return;
            default:
                handleLoaded(ad);
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.kind) {
            case 0:
                {
                    ((InterstitialAdHolder) this.target).interstitialAd = null;
                    // Example: code 2 and message "m" give "admob interstitial error--> code:2
                    // msg: m". The ad reference was nulled just before, so isLoaded() already
                    // reports false.
                    XAdError adError = new XAdError(3001,
                            StringUtils.builderOf("admob interstitial error--> code:").append(error.getCode())
                            .append(" msg: ").append(error.getMessage()).toString());
                    ((InterstitialAdHolder) this.target).notifyError(adError);
                    return;
                }
            case 1:
                super.onAdFailedToLoad(error);
                ((ScarInterstitialHolder) this.target).callback.onAdFailedToLoad(error.getCode(), error.toString());
                return;
            default:
                super.onAdFailedToLoad(error);
                ((ScarInterstitialHolderAlt) this.target).callback.onAdFailedToLoad(error.getCode(), error.toString());
                return;
        }
    }

    /**
     * Success path for all kinds, called only from onAdLoaded with the ad the SDK delivered.
     */
    public final void handleLoaded(InterstitialAd ad) {
        switch (this.kind) {
            case 0:
                ((InterstitialAdHolder) this.target).interstitialAd = ad;
                // setCrashlyticsKey gets the response id only when response info exists, but
                // notifyLoaded runs either way.
                if (ad != null && ad.getResponseInfo() != null) {
                    String responseId = ((InterstitialAdHolder) this.target).interstitialAd.getResponseInfo().getResponseId();
                    AppUtilsKt.setCrashlyticsKey(((InterstitialAdHolder) this.target).adUnitId, responseId);
                }
                ((InterstitialAdHolder) this.target).notifyLoaded();
                return;
            case 1:
                {
                    // Base callback first, then the SCAR owner's onAdLoaded, before the ad is
                    // wired up.
                    super.onAdLoaded(ad);
                    ((ScarInterstitialHolder) this.target).callback.onAdLoaded();
                    // Attaching the holder's callback now routes this ad's later show events to
                    // that holder with no further setup.
                    ad.setFullScreenContentCallback(((ScarInterstitialHolder) this.target).fullScreenCallback);
                    ScarInterstitialHolder holder = (ScarInterstitialHolder) this.target;
                    // Stored before the load listener is told, so a listener acting at once finds
                    // the ad in place.
                    holder.adHolder.handler = ad;
                    AdLoadListener adLoadListener = (AdLoadListener) holder.loadListener;
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    return;
                }
            default:
                {
                    // Same order as kind 1, for the alternate holder.
                    super.onAdLoaded(ad);
                    ((ScarInterstitialHolderAlt) this.target).callback.onAdLoaded();
                    ad.setFullScreenContentCallback(((ScarInterstitialHolderAlt) this.target).fullScreenCallback);
                    ScarInterstitialHolderAlt holder = (ScarInterstitialHolderAlt) this.target;
                    holder.adHolder.handler = ad;
                    AdLoadListener adLoadListener = (AdLoadListener) holder.loadListener;
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    return;
                }
        }
    }
}
