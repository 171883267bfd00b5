/*
 * Adapts zMaticoo rewarded video, a static API keyed by placement id, to BaseReward. load
 * registers the listener for mPlacementId and then requests an ad. isLoaded, show and release also
 * go straight to RewardedVideoAd with that id, so this class holds no ad state. SDK callbacks are
 * mapped onto notify events, and the impression is counted when playback starts rather than when
 * the ad is shown.
 */
package com.android.afmxpub.mediation.zmaticoo

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.maticoo.sdk.ad.video.RewardedVideoAd
import com.maticoo.sdk.ad.video.RewardedVideoListener

class ZMReward(
    context: Context?,
    placementId: String?
) : BaseReward(context, placementId) {

    private val listener: RewardedVideoListener = object : RewardedVideoListener() {
        override fun onRewardedVideoAdClicked(placementId: String?) {
            super.onRewardedVideoAdClicked(placementId)
            notifyClick()
        }

        override fun onRewardedVideoAdClosed(placementId: String?) {
            super.onRewardedVideoAdClosed(placementId)
            notifyClosed()
        }

        // The completion callback and the shown callback only call through to the SDK's default
        // handling. The reward itself is reported from onRewardedVideoAdRewarded.
        override fun onRewardedVideoAdCompleted(placementId: String?) {
            super.onRewardedVideoAdCompleted(placementId)
        }

        override fun onRewardedVideoAdLoadFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onRewardedVideoAdLoadFailed(placementId, error)
            val e = XAdError(
                3004,
                "zmaticoo reward load error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        override fun onRewardedVideoAdLoadSuccess(placementId: String?) {
            super.onRewardedVideoAdLoadSuccess(placementId)
            notifyLoaded()
        }

        // The reward is reported with an empty map, so listeners receive no reward details.
        override fun onRewardedVideoAdRewarded(placementId: String?) {
            super.onRewardedVideoAdRewarded(placementId)
            notifyReward(mapOf())
        }

        // Show failures share code 3004 with load failures, so only the message text differs.
        override fun onRewardedVideoAdShowFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onRewardedVideoAdShowFailed(placementId, error)
            val e = XAdError(
                3004,
                "zmaticoo reward impression error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        override fun onRewardedVideoAdShowed(placementId: String?) {
            super.onRewardedVideoAdShowed(placementId)
        }

        override fun onRewardedVideoAdStarted(placementId: String?) {
            super.onRewardedVideoAdStarted(placementId)
            notifyImpression(placementId)
        }
    }

    override fun isLoaded(): Boolean {
        return RewardedVideoAd.isReady(mPlacementId)
    }

    override fun load() {
        RewardedVideoAd.setAdListener(mPlacementId, listener)
        RewardedVideoAd.loadAd(mPlacementId)
    }

    override fun release() {
        RewardedVideoAd.destroy(mPlacementId)
    }

    /**
     * The activity is not passed to the SDK; the ad is shown using mPlacementId alone.
     */
    override fun show(activity: Activity?) {
        RewardedVideoAd.showAd(mPlacementId)
    }
}
