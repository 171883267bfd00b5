/*
 * Adapts an Audience Network rewarded video to BaseReward. load creates a new ad with this class
 * as its listener, show plays it, and the SDK's load, impression, click, error, completion and
 * close callbacks go to the base notify methods; completion grants the reward with an empty map.
 */
package com.android.afmxpub.mediation.mate

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

class MtReward(context: Context, placementId: String) : BaseReward(context, placementId), RewardedVideoAdListener {
    private var rewardedVideoAd: RewardedVideoAd? = null
    override fun isLoaded(): Boolean {
        // Reads the loaded state from the SDK object; once release has nulled it, this returns
        // false.
        return rewardedVideoAd?.isAdLoaded ?: false
    }

    override fun load() {
        rewardedVideoAd = RewardedVideoAd(mContext, mPlacementId)
        rewardedVideoAd?.loadAd(
            rewardedVideoAd?.buildLoadAdConfig()?.withAdListener(this)?.build()
        )
    }

    override fun onLoggingImpression(ad: Ad?) {
        notifyImpression(ad?.toString() ?: mPlacementId)
    }

    override fun onAdClicked(ad: Ad?) {
        notifyClick()
    }

    override fun onAdLoaded(ad: Ad?) {
        notifyLoaded()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        notifyError(
            XAdError(
                3001
                , "mate reward error-->code:${adError?.errorCode} msg: ${adError?.errorMessage}"
            )
        )
    }

    override fun show(activity: Activity?) {
        // Before load or after release, the null reference makes this a silent no-op; the activity
        // argument is unused.
        rewardedVideoAd?.show()
    }

    override fun release() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd?.destroy()
            rewardedVideoAd = null
        }
    }

    /**
     * RewardedVideoAdListener
     */
    override fun onRewardedVideoClosed() {
        notifyClosed()
    }

    override fun onRewardedVideoCompleted() {
        // The reward carries no data; completion of the video is the only signal.
        notifyReward(emptyMap())
    }

}
