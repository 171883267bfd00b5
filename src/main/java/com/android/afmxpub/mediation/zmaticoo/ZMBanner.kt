/*
 * Wraps one zMaticoo BannerAd as a BaseBanner and turns the SDK's banner callbacks into the base
 * class's notify events. load attaches the listener just before calling loadAd, so callbacks start
 * only after load runs. The local isLoaded flag follows the latest load outcome, and release
 * clears it before destroying the SDK view.
 */
package com.android.afmxpub.mediation.zmaticoo

import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.maticoo.sdk.ad.banner.BannerAd
import com.maticoo.sdk.ad.banner.BannerAdListener
import com.maticoo.sdk.ad.banner.BannerAdOptions

class ZMBanner(
    context: Context?,
    placementId: String?
) : BaseBanner(context, placementId) {
    /**
     * Set by onBannerAdReady, and cleared when a load fails or the banner is released.
     */
    private var isLoaded = false
    /**
     * Built once per instance from mPlacementId. The same object is returned as the ad view and is
     * what load and release act on.
     */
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

        // The flag is cleared before reporting, so isLoaded already reads false when error
        // listeners run. If the SDK error is absent, its code and message print as null in the
        // text.
        override fun onBannerAdFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onBannerAdFailed(placementId, error)
            isLoaded = false
            val e = XAdError(
                3004,
                "zmaticoo banner load error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }

        override fun onBannerAdReady(placementId: String?, view: View?) {
            super.onBannerAdReady(placementId, view)
            isLoaded = true
            notifyLoaded()
        }

        override fun onBannerAdShow(placementId: String?) {
            super.onBannerAdShow(placementId)
            notifyImpression(placementId)
        }

        // A display failure is reported with 3001 instead of 3004 and leaves isLoaded as it was.
        override fun onBannerAdShowFailed(placementId: String?, error: com.maticoo.sdk.ad.utils.error.Error?) {
            super.onBannerAdShowFailed(placementId, error)
            val e = XAdError(
                3001,
                "zmaticoo banner impression error-->code:${error?.code} msg: ${error?.message}"
            )
            notifyError(e)
        }
    }

    override fun getAdView(): View {
        return bannerAd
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
