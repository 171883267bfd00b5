/*
 * Adapts the Yandex rewarded ad to BaseReward. Each load() creates a new loader with this object
 * as load listener and requests an ad. onAdLoaded keeps the ad so that isLoaded() turns true,
 * while a failed load clears it. show() attaches this object as event listener and shows the ad
 * only when an activity is given, so clicks, impressions, the reward, show failures and dismissal
 * are passed on through the notify calls. Dismissal and release() clear the held ad.
 */
package com.android.afmxpub.mediation.yandex

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

class YdReward constructor(context: Context, placementId: String) : BaseReward(context, placementId),
    RewardedAdLoadListener, RewardedAdEventListener {
    private var rewardedAd: RewardedAd? = null
    private var rewardedAdLoader: RewardedAdLoader? = null

    override fun isLoaded(): Boolean {
        return null != rewardedAd
    }

    override fun load() {
        // A new loader on each call replaces the previous one, so this object keeps only the
        // latest loader.
        rewardedAdLoader = RewardedAdLoader(mContext)
        rewardedAdLoader!!.setAdLoadListener(this)
        rewardedAdLoader!!.loadAd(AdRequestConfiguration.Builder(mPlacementId).build())
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdDismissed() {
        rewardedAd = null
        notifyClosed()
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        rewardedAd = null
        notifyError(
            XAdError(
                3001,
                "yandex reward error--> code: ${adRequestError.code} msg: ${adRequestError.description}"
            )
        )
    }

    override fun onAdFailedToShow(adError: AdError) {
        val error = XAdError(3003, "yandex reward impression error--> code:  msg: ${adError.description}")
        notifyError(error)
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        val data = impressionData?.rawData ?: mPlacementId
        notifyImpression(data)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        rewardedAd = ad
        notifyLoaded()
    }

    override fun onAdShown() {
    }

    override fun onRewarded(reward: Reward) {
        // The reward's type and amount are not passed on; listeners receive an empty map.
        notifyReward(emptyMap())
    }

    override fun release() {
        // Detaching the listener before dropping the ad means later events from that ad no longer
        // reach this object.
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
    }

    override fun show(activity: Activity?) {
        if (activity != null) {
            // The listener is attached just before showing, so event callbacks come only for ads
            // shown through this method.
            rewardedAd?.setAdEventListener(this)
            rewardedAd?.show(activity)
        }
    }
}
