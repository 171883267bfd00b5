/*
 * Loads and shows a single AdMob rewarded ad. load() hands results to a RewardedLoadCallback2 of
 * kind 0, which sets rewardedAd and notifies BaseAd, and show() consumes that reference.
 */
package admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.BaseAd;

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
     * Shows the loaded ad once: the reference is dropped, so isLoaded() turns false. Does nothing
     * when no ad is loaded.
     */
    @Override
    public final void show(Activity activity) {
        if (isLoaded()) {
            RewardedAd ad = rewardedAd;
            // The field is cleared before showing, so a second show() call, even while this ad is
            // on screen, finds nothing and returns.
            rewardedAd = null;
            RewardedShowCallback showCallback = new RewardedShowCallback(this);
            // One RewardedShowCallback receives both the full-screen events and the reward
            // callback.
            ad.setFullScreenContentCallback(showCallback);
            ad.show(activity, showCallback);
        }
    }

    @Override
    public final void release() {
    }

}
