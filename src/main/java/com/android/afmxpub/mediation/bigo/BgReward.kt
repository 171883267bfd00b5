/*
 * Adapts a Bigo rewarded video ad to BaseReward. load() sends a request built once from the
 * placement id, onAdLoaded stores the ad and subscribes this object to its events, and show()
 * plays it. Closing the ad clears it, so isLoaded is false afterwards. A reward callback is
 * forwarded with no reward details.
 */
package com.android.afmxpub.mediation.bigo

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BgReward(context: Context?, placementId: String?) :
    BaseReward(context, placementId), AdLoadListener<RewardVideoAd>,
    RewardAdInteractionListener {
    private var mRewardVideoAd: RewardVideoAd? = null
    private val rewardVideoAdAdRequest =
        RewardVideoAdRequest.Builder().withSlotId(mPlacementId).build()
    private val rewardVideoAdAdLoader: RewardVideoAdLoader =
        RewardVideoAdLoader.Builder().withAdLoadListener(this).build()

    override fun isLoaded(): Boolean {
        return mRewardVideoAd != null
    }

    override fun load() {
        rewardVideoAdAdLoader.loadAd(rewardVideoAdAdRequest)
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdClosed() {
        // Clearing the ad before notifyClosed means a listener that reloads on close starts from
        // an unloaded state.
        mRewardVideoAd = null
        notifyClosed()
    }

    override fun onAdError(error: AdError) {
        notifyError(
            XAdError(
                3004, "bigo reward impression error-->code:" +
                        "" + error.code + " msg: " + error.message
            )
        )
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdLoaded(ad: RewardVideoAd) {
        mRewardVideoAd = ad
        mRewardVideoAd?.setAdInteractionListener(this)
        notifyLoaded()
    }

    override fun onAdOpened() {
    }

    override fun onAdRewarded() {
        // This callback receives no amount or type, so an empty map is passed on.
        notifyReward(emptyMap())
    }

    override fun onError(error: AdError) {
        notifyError(
            XAdError(
                3004, "bigo reward load error-->code:" +
                        "" + error.code + " msg: " + error.message
            )
        )
    }

    override fun release() {
        mRewardVideoAd?.destroy()
        mRewardVideoAd = null
    }

    override fun show(activity: Activity?) {
        // With no ad stored this does nothing, and the activity argument is not used.
        mRewardVideoAd?.show()
    }
}
