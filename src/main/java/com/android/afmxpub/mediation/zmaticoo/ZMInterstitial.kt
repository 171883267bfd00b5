/*
 * Adapts the zMaticoo interstitial API, which is static and addressed by placement id, to
 * BaseInterstitialWithCache. Loading, readiness, showing and teardown all pass mPlacementId to
 * InterstitialAd, so this class keeps no ad object or loaded flag. startLoading registers the
 * listener for the placement before requesting an ad, so load results reach the notify methods.
 */
package com.android.afmxpub.mediation.zmaticoo

import android.app.Activity
import android.content.Context

import androidx.media3.extractor.OEM.qkzEAttTe

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.maticoo.sdk.ad.interstitial.InterstitialAd
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener

class ZMInterstitial(
    context: Context?,
    placementId: String?
) : BaseInterstitialWithCache(context, placementId) {

    private val listener: InterstitialAdListener = object : InterstitialAdListener() {
        override fun onAdClicked(placementId: String?) {
            super.onAdClicked(placementId)
            notifyClick()
        }

        override fun onAdClosed(placementId: String?) {
            super.onAdClosed(placementId)
            notifyClosed()
        }

        // Display failures use the same 3004 code as load failures, so only the message text tells
        // them apart.
        override fun onAdDisplayFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onAdDisplayFailed(placementId, error)
            val e = XAdError(
                3004,
                "zmaticoo interstitial impression error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        override fun onAdDisplayed(placementId: String?) {
            super.onAdDisplayed(placementId)
            notifyImpression(placementId)
        }

        override fun onAdLoadFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onAdLoadFailed(placementId, error)
            val e = XAdError(
                3004,
                "${qkzEAttTe.ZnIfoROh}${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        override fun onAdLoadSuccess(placementId: String?) {
            super.onAdLoadSuccess(placementId)
            notifyLoaded()
        }
    }

    /**
     * Answers from the SDK's own state for the placement, so the result can change without any
     * callback here.
     */
    override fun isLoaded(): Boolean {
        return InterstitialAd.isReady(mPlacementId)
    }

    override fun release() {
        InterstitialAd.destroy(mPlacementId)
    }

    /**
     * The base show runs first, and then the SDK presents the ad for the placement. The activity
     * is not passed to the SDK.
     */
    override fun show(activity: Activity?) {
        super.show(activity)
        InterstitialAd.showAd(mPlacementId)
    }

    override fun startLoading() {
        InterstitialAd.setAdListener(mPlacementId, listener)
        InterstitialAd.loadAd(mPlacementId)
    }
}
