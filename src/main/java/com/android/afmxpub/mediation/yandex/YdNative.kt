/*
 * Serves a Yandex inline banner view through the BaseNative contract instead of a native layout.
 * load() destroys the previous view, builds a new one at the lazily computed size with this object
 * as listener, and requests an ad. onAdLoaded marks the view ready and calls notifyLoaded on every
 * successful load. Both inflate() overloads return the same banner view and ignore the given
 * context and layout. isLoaded() requires the ready flag and a view, and a destroyed host activity
 * makes it false.
 */
package com.android.afmxpub.mediation.yandex

import android.app.Activity
import android.content.Context
import android.view.View
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YdNative constructor(context: Activity, placementId: String) : BaseNative(context, placementId),
    BannerAdEventListener {
    private var bannerAd: BannerAdView? = null
    /**
     * True only while the current view has loaded an ad.
     */
    private var adReady = false

    override fun inflate(context: Context?): View {
        // Returns an empty placeholder View when no banner exists, which is the case before load()
        // or after release().
        return bannerAd ?: View(mContext)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        val activity = mContext as Activity
        // The view is destroyed directly on the calling thread, without posting to the UI thread.
        if (activity.isDestroyed) {
            bannerAd?.destroy()
            return false
        }
        return adReady && null != bannerAd
    }

    override fun load() {
        adReady = false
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
            "yandex native error-->code:${adRequestError.code} msg: ${adRequestError.description}"
        )
        notifyError(error)
    }

    override fun onAdLoaded() {
        // A result that arrives after the activity is destroyed tears down the view and reports
        // nothing, so adReady stays false.
        if ((mContext as Activity).isDestroyed) {
            bannerAd?.destroy()
            return
        }
        adReady = true
        notifyLoaded()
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
        val dpHeight = 100
        // Inline size takes width and height in dp, so 350 by 100 dp is passed unscaled.
        BannerAdSize.inlineSize(mContext,dpWidth ,dpHeight)
    }

    override fun release() {
        // Clearing the field makes isLoaded() false and makes inflate() return a placeholder until
        // the next load().
        bannerAd?.destroy()
        bannerAd = null
    }
}
