/*
 * Serves a Bigo medium-rectangle banner through the BaseNative interface, not a native-format ad.
 * load() sends a fixed request, and onAdLoaded keeps the ad and subscribes this object to its
 * events. Both inflate overloads hand back the ad's own view. Callbacks become the base class
 * notify calls, and release() destroys the ad and makes isLoaded false.
 */
package com.android.afmxpub.mediation.bigo

import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BgNative(context: Context?, placementId: String?) :
    BaseNative(context, placementId), AdLoadListener<BannerAd>, AdInteractionListener {

    private val bannerAdRequest = BannerAdRequest.Builder().withSlotId(mPlacementId)
        .withAdSizes(AdSize.MEDIUM_RECTANGLE).build()
    private val loader: BannerAdLoader = BannerAdLoader.Builder().withAdLoadListener(this).build()
    private var mBannerAd: BannerAd? = null

    override fun inflate(context: Context?): View {
        // The passed context is not used, and with no ad an empty View built from mContext is
        // returned.
        return mBannerAd?.adView() ?: View(mContext)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        // The supplied layout is ignored, because the ad view comes ready-made from the SDK.
        return inflate(context)
    }

    override fun isLoaded(): Boolean = mBannerAd != null

    override fun load() {
        loader.loadAd(bannerAdRequest)
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdClosed() {
        // The stored ad is kept here, so isLoaded stays true after a close until release is
        // called.
        notifyClosed()
    }

    override fun onAdError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo native impression error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdLoaded(ad: BannerAd) {
        mBannerAd = ad
        mBannerAd?.setAdInteractionListener(this)
        notifyLoaded()
    }

    override fun onAdOpened() {}

    override fun onError(error: AdError) {
        notifyError(
            XAdError(
                3004,
                "bigo native load error-->code:" + error.code + " msg: " + error.message
            )
        )
    }

    override fun release() {
        mBannerAd?.destroy()
        mBannerAd = null
    }

}
