/*
 * Holds one AdMob rewarded interstitial for FullScreenAdHolder with type code 3. load() requests
 * an ad, which RewardedLoadCallback stores in rewardedAd. show() hands the ad to the SDK with a
 * RewardedShowCallback acting as both content callback and reward listener.
 */
package admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import fullscreenad.FullScreenAdHolder;

public final class RewardedAdHolder extends FullScreenAdHolder {
    /**
     * Set by a successful load and cleared by a failed load or when show() takes it.
     */
    public RewardedInterstitialAd rewardedAd;

    public RewardedAdHolder(Context context, String adUnitId) {
        super(context, adUnitId, 3);
    }

    @Override
    public final boolean isLoaded() {
        return this.rewardedAd != null;
    }

    @Override
    public final void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this.context, this.adUnitId, adRequest, new RewardedLoadCallback(this));
    }

    /**
     * Shows the loaded ad once: the reference is dropped, so isLoaded() turns false. Does nothing
     * when no ad is loaded.
     */
    @Override
    public final void show(Activity activity) {
        if (isLoaded()) {
            RewardedInterstitialAd ad = this.rewardedAd;
            this.rewardedAd = null;
            RewardedShowCallback showCallback = new RewardedShowCallback(this);
            ad.setFullScreenContentCallback(showCallback);
            ad.show(activity, showCallback);
        }
    }

    @Override
    public final void release() {
    }
}
