/*
 * Adapts a Bigo interstitial ad to BaseInterstitialWithCache. startLoading() sends a request built
 * once, and onAdLoaded stores the ad and subscribes this object to its events. show() then
 * displays the stored ad. That stored ad is the only loaded state, and it is cleared when the ad
 * closes or on release, so isLoaded turns false once a display has closed.
 */
package com.android.afmxpub.mediation.bigo

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class BgInterstitial(context: Context?, placementId: String?) :
    BaseInterstitialWithCache(context, placementId), AdLoadListener<InterstitialAd>,
    AdInteractionListener {

    private var mInterstitialAd: InterstitialAd? = null

    private val interstitialAdRequest =
        InterstitialAdRequest.Builder().withSlotId(mPlacementId).build()
    private val interstitialAdLoader: InterstitialAdLoader =
        InterstitialAdLoader.Builder().withAdLoadListener(this).build()

    override fun isLoaded(): Boolean {
        return mInterstitialAd != null
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdClosed() {
        // The ad is cleared before notifyClosed, so a listener that reacts to the close sees
        // isLoaded as false and must load again.
        mInterstitialAd = null
        notifyClosed()
    }

    override fun onAdError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo interstitial impression error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        mInterstitialAd = ad
        // Subscribing here routes this ad's clicks, impressions, closes and display errors to the
        // callbacks in this class.
        mInterstitialAd?.setAdInteractionListener(this)
        notifyLoaded()
    }

    override fun onAdOpened() {}

    override fun onError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo interstitial load error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun release() {
        mInterstitialAd?.destroy()
        mInterstitialAd = null
    }

    override fun show(activity: Activity?) {
        // The base show runs first, and if no ad is stored, nothing further is displayed.
        super.show(activity)
        mInterstitialAd?.show()
    }

    override fun startLoading() {
        interstitialAdLoader.loadAd(interstitialAdRequest)
    }
}
