package admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.BaseAd;

/**
 * Rewarded AdMob ad whose loaded state is held only in rewardedAd, which the kind 0 callback sets
 * or clears.
 */
public final class AdMobRewardedAd extends BaseAd {
    public RewardedAd rewardedAd;

    public AdMobRewardedAd(Context c, String s) {
        super(c, s, 3);
    }

    @Override
    public final boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public final void load() {
        AdUtils.configureTestDevices();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, adUnitId, adRequest, new RewardedLoadCallback2(this,0));
    }

    /**
     * Nothing is freed here, and rewardedAd is left as is.
     */
    @Override
    public final void release() {
    }

}
