/*
 * Delivers app-open load results to its AppOpenAdHolder. Success stores the ad, passes the ad unit
 * id and response id to setCrashlyticsKey, and calls notifyLoaded. Failure clears the ad and
 * reports an XAdError with code 3001 built from the SDK code and message.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.android.afmxpub.bean.XAdError;
import app.core.StringUtils;
import kotlinx.coroutines.AppUtilsKt;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdHolder owner;

    public AppOpenLoadCallback(AppOpenAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        // Stored first so the holder's isLoaded() is already true when notifyLoaded runs.
        this.owner.appOpenAd = ad;
        String responseId = this.owner.appOpenAd.getResponseInfo().getResponseId();
        AppUtilsKt.setCrashlyticsKey(this.owner.adUnitId, responseId);
        this.owner.notifyLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.owner.appOpenAd = null;
        XAdError adError = new XAdError(3001,
                StringUtils.builderOf("admob AppOpenAd error--> code:").append(error.getCode()).append(" msg: ")
                .append(error.getMessage()).toString());
        this.owner.notifyError(adError);
    }
}
