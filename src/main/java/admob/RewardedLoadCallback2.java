/*
 * Receives rewarded-ad load results and routes them to an owner type chosen by the kind given at
 * construction. onAdLoaded sends kinds 0, 3 and 4 to handleLoaded, which stores the ad on its
 * owner and notifies that owner's listeners. Any other kind reaches only the base callback.
 * onAdFailedToLoad reports failures to the owner for the same three kinds. target must have the
 * type that kind names, or the casts throw ClassCastException.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import scar.core.AdLoadListener;
import com.android.afmxpub.bean.XAdError;
import kotlinx.coroutines.AppUtilsKt;
import scar.rewarded.ScarRewardedHolder;
import scarfullscreenalt.ScarRewardedHolderAlt;

public final class RewardedLoadCallback2 extends RewardedAdLoadCallback
{
    // Tells which owner type target is: 0 AdMobRewardedAd, 3 ScarRewardedHolder, 4 ScarRewardedHolderAlt
    public final int kind;
    public final Object target;
    public RewardedLoadCallback2(Object target, int kind){
        this.kind=kind;
        this.target=target;
    }
    /**
     * Every kind other than 0 and 3 takes the default branch and is cast to ScarRewardedHolderAlt;
     * onAdLoaded only sends kind 4 there.
     */
    public final void handleLoaded(RewardedAd ra){
        switch (kind){
            // The ad is stored even when null, and notifyLoaded runs either way. The Crashlytics
            // key, which maps the ad unit id to the response id, is set only when the ad and its
            // response info are both non-null.
            case 0:{
                ((AdMobRewardedAd) target).rewardedAd = ra;
                if (ra != null && ((AdMobRewardedAd) target).rewardedAd.getResponseInfo() != null) {
                    String responseId = ((AdMobRewardedAd) target).rewardedAd.getResponseInfo().getResponseId();
                    AppUtilsKt.setCrashlyticsKey(((AdMobRewardedAd) target).adUnitId, responseId);
                }
                ((AdMobRewardedAd) target).notifyLoaded();
                break;
            }
            case 3:{
                // For the holder kinds the order is fixed: base callback, then the holder's
                // adListener, then the full-screen callback is attached, then the ad is stored in
                // the container, and last the load listener, which is skipped when null.
                super.onAdLoaded(ra);
                ((ScarRewardedHolder)target).adListener.onAdLoaded();
                ra.setFullScreenContentCallback(((ScarRewardedHolder)target).fullScreenContentCallback);
                ((ScarRewardedHolder)target).adContainer.rewardedAd = ra;
                AdLoadListener l = (AdLoadListener) ((ScarRewardedHolder) target).loadListener;
                if (l != null)
                    l.onAdLoaded();
                break;
            }
            default:{
                super.onAdLoaded(ra);
                ((ScarRewardedHolderAlt)target).adListener.onAdLoaded();
                ra.setFullScreenContentCallback(((ScarRewardedHolderAlt)target).fullScreenContentCallback);
                ((ScarRewardedHolderAlt)target).adContainer.rewardedAd = ra;
                AdLoadListener l = (AdLoadListener) ((ScarRewardedHolderAlt)target).loadListener;
                if (l != null)
                    l.onAdLoaded();
                break;
            }
        }
    }
    @Override
    public final void onAdLoaded(RewardedAd ad){
        switch (kind){
            case 0:{
                handleLoaded(ad);
                break;
            }
            case 3:{
                handleLoaded(ad);
                break;
            }
            case 4:{
                handleLoaded(ad);
                break;
            }
            default:{
                super.onAdLoaded(ad);
            }
        }
    }
    @Override
    public final void onAdFailedToLoad(LoadAdError error)
    {
        switch (kind){
            case 0:{
                ((AdMobRewardedAd) target).rewardedAd = null;
                // A failure becomes XAdError 3001 with the SDK code and message embedded, so code
                // 2 with message m gives "admob reward error--> code: 2 msg: m". rewardedAd is
                // cleared first so isLoaded() turns false.
                XAdError err = new XAdError(3001, "admob reward error--> code: " + error.getCode() + " msg: " + error.getMessage());
                ((AdMobRewardedAd) target).notifyLoadFailed(err);
                break;
            }
            case 3:{
                super.onAdFailedToLoad(error);
                ((ScarRewardedHolder)target).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            case 4:{
                super.onAdFailedToLoad(error);
                ((ScarRewardedHolderAlt)target).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            default:{
                super.onAdFailedToLoad(error);
                break;
            }
        }
    }
}
