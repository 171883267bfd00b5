package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.BaseAd;
import com.android.afmxpub.bean.XAdError;

/**
 * Events of a shown rewarded ad (AdMobRewardedAd or RewardedAdHolder), passed to the holder's
 * loader like FullScreenCallback does for the other full-screen holders. The reward earned is kept
 * on the holder before the close is reported.
 */
public final class RewardedShowCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {
    public final BaseAd owner;

    public RewardedShowCallback(BaseAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        owner.earnedReward = rewardItem.getAmount();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        owner.notifyShown();
    }

    @Override
    public final void onAdClicked() {
        owner.callback.onClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.callback.onClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Show failures use code 3002, as AdSession.reportError logs them.
        owner.notifyError(new XAdError(3002, "admob reward show error--> code: " + adError.getCode() + " msg: " + adError.getMessage()));
    }
}
