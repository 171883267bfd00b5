/*
 * Wraps a Vungle full-screen interstitial in BaseInterstitialWithCache. The base class's loading
 * flow calls startLoading(), which creates the ad and makes this object its listener. SDK
 * callbacks pass load, click, impression, close and error events on through the notify methods.
 * Readiness comes from the SDK's own canPlayAd() rather than from a local flag.
 */
package com.android.afmxpub.mediation.vungle

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.InterstitialAd
import com.vungle.ads.VungleError

class VgInterstitial(
    context: Context,
    placementId: String
) : BaseInterstitialWithCache(context, placementId), BaseAdListener {

    private var interstitialAd: InterstitialAd? = null

    override fun isLoaded(): Boolean {
        // Asks the SDK each time, so an ad that has already played or can no longer play reports
        // false even though the reference is still held.
        return interstitialAd != null && interstitialAd!!.canPlayAd()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        notifyClick()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // The end of playback is reported as the ad closing.
        notifyClosed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3004, "vungle interstitial error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3001, "vungle interstitial error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        notifyImpression(mPlacementId)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {

    }

    override fun onAdLoaded(baseAd: BaseAd) {
        notifyLoaded()
    }

    override fun onAdStart(baseAd: BaseAd) {

    }

    override fun release() {
        interstitialAd = null
    }

    override fun show(activity: Activity?) {
        // The base show runs first, and the ad plays only if it is still playable; otherwise the
        // call does nothing after the base step.
        super.show(activity)
        if (interstitialAd != null && interstitialAd!!.canPlayAd()) {
            interstitialAd?.play()
        }
    }

    override fun startLoading() {
        // Every call replaces any earlier ad object with a new one built from a default AdConfig.
        interstitialAd = InterstitialAd(mContext, mPlacementId, AdConfig())
        interstitialAd!!.adListener = this
        interstitialAd!!.load()
    }
}
