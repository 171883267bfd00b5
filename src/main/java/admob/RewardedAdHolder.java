package admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import fullscreenad.FullScreenAdHolder;

public final class RewardedAdHolder extends FullScreenAdHolder {
    /**
     * Set and cleared only by RewardedLoadCallback. A non-null value means loaded.
     */
    public RewardedInterstitialAd rewardedAd;

    public RewardedAdHolder(Context context, String adUnitId) {
        // The third argument, 3, distinguishes this holder from app open (0) and interstitial (1).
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

    @Override
    public final void release() {
    }
}
