/*
 * Adapts a Tapsell rewarded ad to BaseReward. load requests the ad, onSuccess stores the returned
 * id in displayId and reports loaded or an error, and show hands that id to Tapsell. This object
 * then receives the impression, click, reward and close events. onAdClosed clears displayId, so a
 * new load is needed before the next show.
 */
package com.android.afmxpub.mediation.tapsell

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

class TSReward(context: Context?, placementId: String?) : BaseReward(context, placementId),
    RequestResultListener,
    AdStateListener.Rewarded {

    private var displayId: String? = null

    override fun load() {
        Tapsell.requestRewardedAd(mPlacementId, this)
    }

    override fun isLoaded(): Boolean {
        return !displayId.isNullOrEmpty()
    }

    override fun show(activity: Activity?) {
        if (activity != null) {
            Tapsell.showRewardedAd(displayId, activity, this)
        }
    }

    override fun release() {

    }

    override fun onSuccess(adId: String) {
        // An empty id is still stored, which keeps isLoaded false and leads to error 3001.
        displayId = adId
        if (adId.isNullOrEmpty()) {
            notifyError(XAdError(3001, "tapsell Reward load error-->displayId isNullOrEmpty"))
        } else {
            notifyLoaded()
        }
    }

    override fun onFailure() {
        notifyError(XAdError(3001, "tapsell Reward load error-->msg:null"))
    }

    override fun onAdFailed(message: String) {
        notifyError(XAdError(3003, "tapsell Reward impression error-->msg:$message"))
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdClosed(completionState: AdShowCompletionState) {
        displayId = null
        notifyClosed()
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onRewarded() {
        // The reward is reported with an empty map, so no details from Tapsell are passed on.
        notifyReward(mapOf())
    }
}
