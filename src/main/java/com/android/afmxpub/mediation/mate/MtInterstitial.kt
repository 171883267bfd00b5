/*
 * Wraps an Audience Network interstitial in BaseInterstitialWithCache: startLoading creates a new
 * ad with this class as its listener, show displays it, and the SDK callbacks are forwarded as
 * load, impression, click, close and error notifications. Code 3001 reports SDK errors and 3003 a
 * show attempt on an invalidated or absent ad.
 */
package com.android.afmxpub.mediation.mate

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class MtInterstitial(context: Context?, placementId: String?) :
    BaseInterstitialWithCache(context, placementId), InterstitialAdListener {
    private var interstitialAd: InterstitialAd? = null

    override fun startLoading() {
        // Each call replaces the reference without destroying the previous ad.
        interstitialAd = InterstitialAd(mContext, mPlacementId)
        interstitialAd?.loadAd(
            interstitialAd?.buildLoadAdConfig()?.withAdListener(this)?.build()
        )
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        // The != false test is true both when the ad is invalidated and when interstitialAd is
        // null, so calling show before load reports 3003 instead of doing nothing.
        if (interstitialAd?.isAdInvalidated != false) {
            notifyError(
                XAdError(
                    3003
                    , "mate interstitial error-->msg: Ad is Invalidated"
                )
            )
            interstitialAd?.destroy()
            return
        }
        interstitialAd?.show()
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.isAdLoaded ?: false
    }

    override fun release() {
        interstitialAd?.destroy()
    }

    /**
     * Display is not reported; impressions come from onLoggingImpression.
     */
    override fun onInterstitialDisplayed(ad: Ad?) {

    }

    override fun onInterstitialDismissed(ad: Ad?) {
        notifyClosed()
    }

    override fun onLoggingImpression(ad: Ad?) {
        notifyImpression(ad?.toString() ?: mPlacementId)
    }

    override fun onAdClicked(ad: Ad?) {
        notifyClick()
    }

    override fun onAdLoaded(ad: Ad?) {
        notifyLoaded()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        notifyError(
            XAdError(
                3001
                , "mate interstitial error-->code:${adError?.errorCode} msg: ${adError?.errorMessage}"
            )
        )
    }

}
