/*
 * Wraps a Yandex sticky banner view for the BaseBanner contract. Each load() discards the previous
 * view, builds a new one with the lazily computed size and this object as listener, and requests
 * an ad. onAdLoaded then marks the view ready. isLoaded() needs both the ready flag and a view,
 * and it treats a destroyed host activity as not loaded. notifyLoaded fires only on the first
 * successful load of this instance, so later reloads update readiness without notifying.
 */
package com.android.afmxpub.mediation.yandex

import android.app.Activity
import android.view.View
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YdBanner constructor(context: Activity, placementId: String) : BaseBanner(context, placementId), BannerAdEventListener {

    private var bannerAd: BannerAdView? = null
    /**
     * Set on the first successful load and never cleared, so later loads don't repeat
     * notifyLoaded.
     */
    private var loadedFlag = false
    /**
     * True only while the current view has loaded an ad.
     */
    private var adReady = false

    override fun getAdView(): View {
        // Returns an empty placeholder View when no banner exists, which is the case before load()
        // or after release().
        return bannerAd ?: View(mContext)
    }

    override fun isLoaded(): Boolean {
        // The cast relies on the constructor's Activity. Once that activity is destroyed, the view
        // is torn down on the UI thread and false is returned.
        val activity = mContext as Activity
        if (activity.isDestroyed) {
            activity.runOnUiThread { bannerAd?.destroy() }
            return false
        }
        return adReady && null != bannerAd
    }

    override fun load() {
        adReady = false
        // The old view is destroyed before it is replaced, so its listener and ad go away with it.
        bannerAd?.destroy()
        bannerAd = BannerAdView(mContext)
        bannerAd?.setAdSize(adSize)
        bannerAd?.setAdUnitId(mPlacementId)
        bannerAd?.setBannerAdEventListener(this)
        bannerAd?.loadAd(AdRequest.Builder().build())
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        adReady = false
        val error = XAdError(
            3001,
            "yandex banner error-->code:${adRequestError.code} msg: ${adRequestError.description}"
        )
        notifyError(error)
    }

    override fun onAdLoaded() {
        val activity = mContext as Activity
        // A load result that arrives after the activity is destroyed tears down the view and
        // leaves adReady false.
        if (activity.isDestroyed) {
            activity.runOnUiThread { bannerAd?.destroy() }
            return
        }
        adReady = true
        if (!loadedFlag) {
            loadedFlag = true
            notifyLoaded()
        }
    }

    override fun onImpression(impressionData: ImpressionData?) {
        val data = impressionData?.rawData ?: mPlacementId
        notifyImpression(data)
    }

    override fun onLeftApplication() {

    }

    override fun onReturnedToApplication() {

    }

    private val adSize by lazy {
        val dpWidth = 350
        // Sticky size takes the width in dp, so 350 dp is passed unscaled.
        BannerAdSize.stickySize(mContext,dpWidth)
    }

    override fun release() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
