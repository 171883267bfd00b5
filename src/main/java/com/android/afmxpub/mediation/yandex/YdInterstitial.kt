/*
 * Adapts the Yandex interstitial to BaseInterstitialWithCache. The loader is created once in init
 * with this object as load listener. startLoading() requests an ad, and onAdLoaded keeps it so
 * that isLoaded() turns true. show() lets the base class run first, then attaches this object as
 * event listener and shows the ad on the activity's UI thread. Dismissal and release() clear the
 * held ad. release() also detaches and drops the loader, after which startLoading() does nothing.
 */
package com.android.afmxpub.mediation.yandex

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

class YdInterstitial constructor(context: Context, placementId: String) :
    BaseInterstitialWithCache(context, placementId), InterstitialAdLoadListener, InterstitialAdEventListener {

    /**
     * Nullable so that release() can drop it; a null loader makes startLoading() a no-op.
     */
    private var interstitialAdLoader: InterstitialAdLoader? = null
    private var interstitialAd: InterstitialAd? = null

    init {
        interstitialAdLoader = InterstitialAdLoader(context)
        interstitialAdLoader!!.setAdLoadListener(this)
    }

    override fun isLoaded(): Boolean {
        return null != interstitialAd
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdDismissed() {
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
        notifyClosed()
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // A failed load also discards any ad held from before, so isLoaded() turns false.
        interstitialAd = null
        val error = XAdError(
            3001,
            "yandex interstitial error--> code:${adRequestError.code} msg: ${adRequestError.description}"
        )
        notifyError(error)
    }

    override fun onAdFailedToShow(adError: AdError) {
        notifyError(XAdError(3003, "yandex failed to show--> code: msg: ${adError.description}"))
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        val data = impressionData?.rawData ?: mPlacementId
        notifyImpression(data)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        interstitialAd = ad
        notifyLoaded()
    }

    override fun onAdShown() {
    }

    override fun release() {
        interstitialAdLoader?.setAdLoadListener(null)
        interstitialAdLoader = null
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        // The event listener is attached only here, so callbacks such as onAdDismissed arrive only
        // for ads shown through this method.
        interstitialAd?.setAdEventListener(this)
        // With a null activity nothing is shown, although super.show() has already run.
        activity?.runOnUiThread { interstitialAd?.show(activity) }
    }

    override fun startLoading() {
        interstitialAdLoader?.loadAd(AdRequestConfiguration.Builder(mPlacementId).build())
    }
}
