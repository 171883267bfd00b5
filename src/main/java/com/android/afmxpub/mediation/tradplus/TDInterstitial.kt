/*
 * Adapts a TradPlus TPInterstitial to BaseInterstitialWithCache, with this object acting as its
 * own listener. startLoading creates a fresh TPInterstitial for the placement, registers this
 * object and starts loading, and isLoaded asks that instance whether it is ready. show calls the
 * base show and then displays the ad. Listener callbacks forward to the base notify methods, and
 * video start and end are ignored.
 */
package com.android.afmxpub.mediation.tradplus

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial

class TDInterstitial(val context: Context?, placementId: String?) :
    BaseInterstitialWithCache(context, placementId),
    InterstitialAdListener {

    private var tpInterstitial: TPInterstitial? = null

    override fun startLoading() {
        val tpInterstitial = TPInterstitial(context, mPlacementId).apply {
            setAdListener(this@TDInterstitial)
            loadAd()
        }
        this.tpInterstitial = tpInterstitial
    }

    override fun isLoaded(): Boolean {
        // Readiness comes from the SDK instance rather than a local flag, so it is false before
        // startLoading has run.
        return tpInterstitial?.isReady == true
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        tpInterstitial?.showAd(activity!!, mPlacementId)
    }

    override fun release() {
        tpInterstitial?.onDestroy()
    }

    override fun onAdLoaded(p0: TPAdInfo?) {
        notifyLoaded()
    }

    override fun onAdImpression(p0: TPAdInfo?) {
        notifyImpression(mPlacementId)
    }

    override fun onAdClicked(p0: TPAdInfo?) {
        notifyClick()
    }

    override fun onAdClosed(p0: TPAdInfo?) {
        notifyClosed()
    }

    override fun onAdVideoError(p0: TPAdInfo?, p1: TPAdError?) {
        notifyError(XAdError(3003, "tradplus interstitial error-->code:${p1?.errorCode} msg: ${p1?.errorMsg}"))
    }

    override fun onAdFailed(p0: TPAdError?) {
        // Load failures use code 3001 here, and video errors use 3003.
        notifyError(XAdError(3001, "tradplus interstitial error-->code:${p0?.errorCode} msg: ${p0?.errorMsg}"))
    }

    override fun onAdVideoStart(p0: TPAdInfo?) {

    }

    override fun onAdVideoEnd(p0: TPAdInfo?) {

    }
}
