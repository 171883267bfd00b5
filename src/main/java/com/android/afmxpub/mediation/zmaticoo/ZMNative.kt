/*
 * Serves a native ad slot by loading a zMaticoo BannerAd and returning the banner itself as the
 * inflated view, so no native layout is built. load attaches the listener and then requests an ad.
 * The ready callback sets isLoaded and fires notifyLoaded, and a load failure clears the flag and
 * reports 3004. release clears the flag before destroying the SDK view.
 */
package com.android.afmxpub.mediation.zmaticoo

import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.maticoo.sdk.ad.banner.BannerAd
import com.maticoo.sdk.ad.banner.BannerAdListener
import com.maticoo.sdk.ad.banner.BannerAdOptions

//这里的Native广告用BannerAd实现
class ZMNative(
    context: Context?,
    placementId: String?
) : BaseNative(context, placementId) {
    /**
     * Set by onBannerAdReady, and cleared when a load fails or the banner is released.
     */
    private var isLoaded = false
    private val bannerAd: BannerAd =
        BannerAd(context, BannerAdOptions.Builder(mPlacementId).build())
    private val listener: BannerAdListener = object : BannerAdListener() {
        override fun onBannerAdClicked(placementId: String?) {
            super.onBannerAdClicked(placementId)
            notifyClick()
        }

        override fun onBannerAdClosed(placementId: String?) {
            super.onBannerAdClosed(placementId)
            notifyClosed()
        }

        override fun onBannerAdFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onBannerAdFailed(placementId, error)
            isLoaded = false
            val e = XAdError(
                3004,
                "zmaticoo native load error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        // This callback is the only place readiness is set. The view it passes is not used,
        // because inflate returns bannerAd directly.
        override fun onBannerAdReady(placementId: String?, view: View?) {
            super.onBannerAdReady(placementId, view)
            isLoaded = true
            notifyLoaded()
        }

        override fun onBannerAdShow(placementId: String?) {
            super.onBannerAdShow(placementId)
            notifyImpression(placementId)
        }

        // A show failure is reported as 3001 and does not reset isLoaded.
        override fun onBannerAdShowFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onBannerAdShowFailed(placementId, error)
            val e = XAdError(
                3001,
                "zmaticoo native impression error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }
    }

    /**
     * Returns the same BannerAd on every call, whether or not it has loaded. The context argument
     * is ignored.
     */
    override fun inflate(context: Context?): View {
        return bannerAd
    }

    /**
     * The XNativeAdLayout is not used, so both inflate overloads return the banner view.
     */
    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun load() {
        bannerAd.setAdListener(listener)
        bannerAd.loadAd()
    }

    override fun release() {
        isLoaded = false
        bannerAd.destroy()
    }

}
