/*
 * Adapts a myTarget RewardedAd to the base reward class. load turns the placement id into a slot
 * id, logs, then creates the ad with this object as listener and starts loading it. SDK callbacks
 * are forwarded to the base class's notify methods. onAdLoaded goes true in onLoad and false on
 * dismiss or release. show calls only the SDK's show and does nothing if no ad was created.
 */
package com.android.afmxpub.mediation.mytarget

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.android.afmxpub.utils.LogUtils
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError

class MTReward(context: Context?, placementId: String?) : BaseReward(context, placementId), RewardedAd.RewardedAdListener {
    private var rewardedAd: RewardedAd? = null
    /**
     * Set by onLoad; reset when the ad is dismissed or released.
     */
    private var onAdLoaded = false

    override fun isLoaded(): Boolean {
        return onAdLoaded
    }

    override fun load() {
        // A missing or non-numeric placement id leaves the ad unloaded
        val slotId = try {
            mPlacementId.toIntOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        rewardedAd = RewardedAd(slotId,mContext).apply {
            LogUtils.d("MTReward load")
            setListener(this@MTReward)
            load()
        }
    }

    override fun onClick(ad: RewardedAd) {
        notifyClick()
    }

    override fun onDismiss(ad: RewardedAd) {
        onAdLoaded = false
        notifyClosed()
    }

    override fun onDisplay(ad: RewardedAd) {
        notifyImpression(mPlacementId)
    }

    override fun onLoad(ad: RewardedAd) {
        onAdLoaded = true
        notifyLoaded()
    }

    /**
     * A failed load leaves onAdLoaded unchanged and reports code 3004 with the SDK's code and
     * message.
     */
    override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
        notifyError(XAdError(3004, "my target reward error-->" + "code:" + error.code + " msg: " + error.message))
    }

    /**
     * The SDK's Reward object is not passed on; the base class always receives an empty map.
     */
    override fun onReward(reward: Reward, ad: RewardedAd) {
        notifyReward(emptyMap())
    }

    override fun release() {
        // The ad is destroyed before the flag is cleared, and rewardedAd keeps its reference
        // afterwards.
        rewardedAd?.destroy()
        onAdLoaded = false
    }

    override fun show(activity: Activity?) {
        rewardedAd?.show()
    }
}
