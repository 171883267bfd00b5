/*
 * Adapts a TradPlus rewarded ad to BaseReward. load builds a TPReward, makes this object its
 * listener and starts loading, and the SDK callbacks are passed on to the base class's notify
 * methods. Readiness is read from the TPReward itself, and show and release act on the stored
 * instance.
 */
package com.android.afmxpub.mediation.tradplus

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

class TDReward(context: Context?, placementId: String?) :
        BaseReward(context, placementId), RewardAdListener {
    /**
     * Holds the TPReward from the latest load; it is null before the first load and after release.
     */
    private var tdReward: TPReward? = null
    override fun isLoaded(): Boolean {
        return tdReward != null && tdReward!!.isReady
    }

    override fun load() {
        val reward = TPReward(mContext, mPlacementId)
        // The listener is attached before loadAd, so callbacks from this load reach this object.
        reward.setAdListener(this)
        reward.loadAd()
        tdReward = reward
    }

    override fun onAdClicked(info: TPAdInfo?) {
        notifyClick()
    }

    override fun onAdClosed(info: TPAdInfo?) {
        notifyClosed()
    }

    override fun onAdFailed(error: TPAdError?) {
        // Load failures use code 3001 and playback errors use 3003, so the two can be told apart;
        // a null error prints as "null" in the message.
        notifyError(XAdError(3001,"tradplus reward error-->code:${error?.errorCode} msg: ${error?.errorMsg}"))
    }

    override fun onAdImpression(info: TPAdInfo?) {
        notifyImpression(mPlacementId)
    }

    override fun onAdLoaded(info: TPAdInfo?) {
        notifyLoaded()
    }

    override fun onAdReward(info: TPAdInfo?) {
        // The reward carries an empty map, so no details from TPAdInfo are passed on.
        notifyReward(emptyMap())
    }

    override fun onAdVideoEnd(info: TPAdInfo?) {
    }

    override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {
        notifyError(XAdError(3003,"tradplus reward error-->code:${error?.errorCode} msg: ${error?.errorMsg}"))
    }

    override fun onAdVideoStart(info: TPAdInfo?) {
    }

    override fun release() {
        tdReward?.onDestroy()
        tdReward = null
    }

    override fun show(activity: Activity?) {
        // If load was never called, tdReward is null and nothing is shown.
        tdReward?.showAd(activity, mPlacementId)
    }
}
