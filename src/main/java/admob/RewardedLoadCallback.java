/*
 * Delivers a rewarded interstitial load result to its RewardedAdHolder. On success it stores the
 * ad, passes the response id to setCrashlyticsKey when present, and calls notifyLoaded. On failure
 * it clears the ad and reports an XAdError with code 3001.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import com.android.afmxpub.bean.XAdError;
import app.core.StringUtils;
import kotlinx.coroutines.AppUtilsKt;

public final class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedAdHolder owner;

    public RewardedLoadCallback(RewardedAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        this.owner.rewardedAd = ad;
        if (this.owner.rewardedAd != null && this.owner.rewardedAd.getResponseInfo() != null) {
            String responseId = this.owner.rewardedAd.getResponseInfo().getResponseId();
            AppUtilsKt.setCrashlyticsKey(this.owner.adUnitId, responseId);
        }
        this.owner.notifyLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.owner.rewardedAd = null;
        // Example: code 3 and message "m" give "admob interstitial reward error--> code: 3 msg:
        // m".
        XAdError adError = new XAdError(3001,
                StringUtils.builderOf("admob interstitial reward error--> code: ").append(error.getCode())
                .append(" msg: ").append(error.getMessage()).toString());
        this.owner.notifyError(adError);
    }
}
