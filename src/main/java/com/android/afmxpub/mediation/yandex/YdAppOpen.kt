/*
 * Adapts the Yandex app-open ad to the BaseAppOpen contract. load() registers a load listener on a
 * single loader and requests the ad. The loaded ad is kept in a field that isLoaded() reports on.
 * On success this adapter becomes the ad's event listener, so clicks, impressions, show failures
 * and dismissal are passed on through the notify calls. Dismissal and release() both clear the
 * held ad, so another load() is needed before the next show().
 */
package com.android.afmxpub.mediation.yandex

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.appopen.BaseAppOpen
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YdAppOpen constructor(context: Context, placementId: String) :
    BaseAppOpen(context, placementId), AppOpenAdEventListener {

    /**
     * One loader and one request configuration are built per instance and reused by every load()
     * call.
     */
    private val appOpenAdLoader: AppOpenAdLoader = AppOpenAdLoader(context)
    private val adRequestConfiguration: AdRequestConfiguration =
        AdRequestConfiguration.Builder(placementId).build()
    private var ad: AppOpenAd? = null

    private val appOpenAdLoadListener = object : AppOpenAdLoadListener {
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            // Load failures are reported with code 3001, and show failures with 3003.
            val error = XAdError(
                3001,
                "yandex AppOpenAd error--> code:${adRequestError.code} msg: ${adRequestError.description}"
            )
            notifyError(error)
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            // Holding the ad is what makes isLoaded true, and it stays set until dismiss or
            // release.
            ad = appOpenAd
            ad!!.setAdEventListener(this@YdAppOpen)
            notifyLoaded()
        }
    }

    override fun isLoaded(): Boolean {
        return null != ad
    }

    override fun load() {
        appOpenAdLoader.setAdLoadListener(appOpenAdLoadListener)
        appOpenAdLoader.loadAd(adRequestConfiguration)
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdDismissed() {
        ad = null
        notifyClosed()
    }

    override fun onAdFailedToShow(adError: AdError) {
        notifyError(XAdError(3003, "yandex failed to show--> code: msg: ${adError.description}"))
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        // Falls back to the placement id when the SDK passes no impression data.
        val data = impressionData?.rawData ?: mPlacementId
        notifyImpression(data)
    }

    override fun onAdShown() {
    }

    override fun release() {
        // Detaching the listener before dropping the ad means later events from that ad no longer
        // reach this object.
        ad?.setAdEventListener(null)
        ad = null
    }

    override fun show(activity: Activity) {
        // Does nothing when no ad is held, for example before loading finishes or after dismissal.
        ad?.show(activity)
    }

}
