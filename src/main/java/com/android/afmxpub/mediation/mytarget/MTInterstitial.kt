/*
 * Adapts a myTarget InterstitialAd to the cached-interstitial base class. startLoading turns the
 * placement id into a slot id, then creates the ad with this object as listener and loads it. SDK
 * callbacks are forwarded to the base class's notify methods. onAdLoaded goes true in onLoad and
 * false on dismiss or release, so the ad counts as loaded only between onLoad and dismissal or
 * release.
 */
package com.android.afmxpub.mediation.mytarget

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError

class MTInterstitial(context: Context?, placementId: String?) : BaseInterstitialWithCache(context, placementId), InterstitialAd.InterstitialAdListener {
    private var ad: InterstitialAd? = null
    private var onAdLoaded = false

    override fun isLoaded(): Boolean {
        return onAdLoaded
    }

    override fun onClick(interstitialAd: InterstitialAd) {
        notifyClick()
    }

    override fun onDismiss(interstitialAd: InterstitialAd) {
        onAdLoaded = false
        notifyClosed()
    }

    override fun onDisplay(interstitialAd: InterstitialAd) {
        notifyImpression(mPlacementId)
    }

    override fun onLoad(interstitialAd: InterstitialAd) {
        onAdLoaded = true
        notifyLoaded()
    }

    /**
     * A failed load leaves onAdLoaded unchanged and reports code 3004 with the SDK's code and
     * message.
     */
    override fun onNoAd(error: IAdLoadingError, interstitialAd: InterstitialAd) {
        notifyError(XAdError(3004, "my target interstitial error-->" + "code:" + error.code + " msg: " + error.message))
    }

    override fun onVideoCompleted(interstitialAd: InterstitialAd) {}

    override fun release() {
        onAdLoaded = false
        ad?.destroy()
    }

    /**
     * The base class's show runs first; if startLoading never created an ad, only that part runs.
     */
    override fun show(activity: Activity?) {
        super.show(activity)
        ad?.show()
    }

    override fun startLoading() {
        // A missing or non-numeric placement id leaves the ad unloaded
        val slotId = try {
            mPlacementId.toIntOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        // Each call replaces any earlier ad, so show and release act on the newest one.
        ad = InterstitialAd(slotId, mContext).apply {
            setListener(this@MTInterstitial)
            load()
        }
    }
}
