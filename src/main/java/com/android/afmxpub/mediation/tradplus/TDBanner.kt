/*
 * Adapts a TradPlus TPBanner to the BaseBanner contract. load builds a new banner, attaches a
 * listener that forwards load, click, impression, close and error events to the base notify
 * methods, starts loading, and keeps the banner in bannerView for getAdView. isAdLoaded holds the
 * load state, and release resets it and destroys the banner.
 */
package com.android.afmxpub.mediation.tradplus

import android.app.Activity
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.iab.omid.library.xiaomi.adsession.media.Qky.zItJgLziVUVWA
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner

class TDBanner(val context: Activity, placementId: String) :
    BaseBanner(context, placementId) {

    private var isAdLoaded = false
    private var bannerView: TPBanner? = null

    /**
     * Each call makes a new TPBanner and replaces bannerView without calling onDestroy on the
     * previous one.
     */
    override fun load() {
        val tpBanner = TPBanner(context)
        tpBanner.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(p0: TPAdInfo?) {
                super.onAdLoaded(p0)
                // The flag lets only the first onAdLoaded report success; repeated onAdLoaded
                // callbacks do not notify again until release resets the flag.
                if (!isAdLoaded) {
                    isAdLoaded = true
                    notifyLoaded()
                }
            }

            override fun onAdClicked(p0: TPAdInfo?) {
                super.onAdClicked(p0)
                notifyClick()
            }

            override fun onAdImpression(p0: TPAdInfo?) {
                super.onAdImpression(p0)
                notifyImpression(mPlacementId)
            }

            override fun onAdClosed(p0: TPAdInfo?) {
                super.onAdClosed(p0)
                notifyClosed()
            }

            override fun onAdLoadFailed(p0: TPAdError?) {
                super.onAdLoadFailed(p0)
                // Load failures use code 3004, and show failures use 3003.
                notifyError(XAdError(3004, "tradplus banner load error-->code:${p0?.errorCode} msg: ${p0?.errorMsg}"))
            }

            override fun onAdShowFailed(p0: TPAdError?, p1: TPAdInfo?) {
                super.onAdShowFailed(p0, p1)
                notifyError(XAdError(3003, "tradplus banner impression error-->code:${p0?.errorCode}${zItJgLziVUVWA.mKYUou}${p0?.errorMsg}"))
            }
        })
        tpBanner.loadAd(mPlacementId)
        bannerView = tpBanner
    }

    override fun getAdView(): View {
        // Before load or after release, a blank placeholder View is returned instead of null.
        return bannerView ?: View(context)
    }

    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun release() {
        isAdLoaded = false
        bannerView?.onDestroy()
        bannerView = null
    }
}
