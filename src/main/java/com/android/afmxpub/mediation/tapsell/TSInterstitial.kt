/*
 * Wraps a Tapsell interstitial in BaseInterstitialWithCache. startLoading requests an ad,
 * onSuccess keeps the returned id in displayId, and show passes that id to Tapsell with this
 * object as the state listener. displayId is the only state and onAdClosed clears it, so after one
 * showing isLoaded stays false until another load succeeds.
 */
package com.android.afmxpub.mediation.tapsell

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

class TSInterstitial(context: Context?, placementId: String?) : BaseInterstitialWithCache(context, placementId),
    RequestResultListener,
    AdStateListener.Interstitial {

    private var displayId: String? = null

    override fun startLoading() {
        Tapsell.requestInterstitialAd(mPlacementId, this)
    }

    override fun isLoaded(): Boolean {
        return !displayId.isNullOrEmpty()
    }

    override fun show(activity: Activity?) {
        // A null activity makes show do nothing: neither the base call nor the Tapsell call runs.
        if (activity != null) {
            super.show(activity)
            Tapsell.showInterstitialAd(displayId, activity, this)
        }
    }

    override fun release() {

    }

    override fun onSuccess(adId: String) {
        displayId = adId
        if (adId.isNullOrEmpty()) {
            notifyError(XAdError(3001, "tapsell interstitial load error-->displayId isNullOrEmpty"))
        } else {
            notifyLoaded()
        }
    }

    override fun onFailure() {
        notifyError(XAdError(3001, "tapsell interstitial load error-->msg:null"))
    }

    override fun onAdFailed(message: String) {
        // Code 3003 marks a failure reported through the state listener given to
        // showInterstitialAd, while 3001 covers request failures.
        notifyError(XAdError(3003, "tapsell interstitial impression error-->msg:$message"))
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
}
