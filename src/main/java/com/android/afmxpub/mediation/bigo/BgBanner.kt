/*
 * Wraps a Bigo banner ad as a BaseBanner. load() sends a fixed request, and the loader reports
 * back to this object. A loaded ad then also reports its clicks, impressions, closes and display
 * errors here, and each one becomes the matching notify call of the base class. release() destroys
 * the ad.
 */
package com.android.afmxpub.mediation.bigo

import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BgBanner(context: Context?, placementId: String?) :
    BaseBanner(context, placementId), AdLoadListener<BannerAd>, AdInteractionListener {

    /**
     * Built once at construction from the placement id at that moment, and always asks for the
     * standard banner size.
     */
    private val bannerAdRequest = BannerAdRequest.Builder().withSlotId(mPlacementId)
        .withAdSizes(AdSize.BANNER).build()
    private val loader: BannerAdLoader = BannerAdLoader.Builder().withAdLoadListener(this).build()
    private var mBannerAd: BannerAd? = null

    override fun getAdView(): View {
        // With no ad loaded, an empty View is returned, so callers never get null.
        return mBannerAd?.adView() ?: View(mContext)
    }

    override fun isLoaded(): Boolean = mBannerAd != null

    override fun load() {
        loader.loadAd(bannerAdRequest)
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdClosed() {
        notifyClosed()
    }

    /**
     * Display-time errors carry "impression" in the message, unlike load errors in onError, and
     * both use code 3004.
     */
    override fun onAdError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo banner impression error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdLoaded(ad: BannerAd) {
        // The listener is attached before notifyLoaded, so clicks and impressions are caught from
        // the first display onward.
        mBannerAd = ad
        mBannerAd?.setAdInteractionListener(this)
        notifyLoaded()
    }

    override fun onAdOpened() {}

    override fun onError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo banner load error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun release() {
        mBannerAd?.destroy()
        mBannerAd = null
    }
}
