/*
 * Fills a native ad slot with a Vungle banner view instead of a native layout. load() requests the
 * ad with this object as its listener. The SDK's callbacks set the loaded flag and pass events on
 * through the notify methods. Both inflate overloads hand back the same banner view. release()
 * finishes the ad, detaches the listener and clears the loaded state.
 */
package com.android.afmxpub.mediation.vungle

import android.app.Activity
import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError

class VgNative(
    val context: Activity,
    placementId: String
) : BaseNative(context, placementId), BaseAdListener {

    /**
     * True only between onAdLoaded and release(), and used as the answer to isLoaded().
     */
    private var isLoaded: Boolean = false
    private var bannerAd: BannerAd? = null

    override fun inflate(context: Context?): View {
        // The context argument is used only to build an empty placeholder View when there is no
        // banner.
        return bannerAd?.bannerView ?: View(context)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        // The layout argument is ignored, so no native assets are bound; the caller gets the bare
        // banner view.
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun load() {
        // The native slot is served as an MREC banner
        bannerAd = BannerAd(context, mPlacementId, BannerAdSize.VUNGLE_MREC)
        bannerAd?.adListener = this
        bannerAd?.load()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        notifyClick()
    }

    override fun onAdEnd(baseAd: BaseAd) {

    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Failures keep the same codes as the other Vungle formats: 3004 for load errors and 3001
        // for play errors.
        notifyError(XAdError(3004, "vungle native error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3001, "vungle native error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        notifyImpression(mPlacementId)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {

    }

    override fun onAdLoaded(baseAd: BaseAd) {
        isLoaded = true
        notifyLoaded()
    }

    override fun onAdStart(baseAd: BaseAd) {

    }

    override fun release() {
        // Finishing the ad and clearing the listener first keeps late SDK callbacks from reaching
        // this object after release.
        bannerAd?.finishAd()
        bannerAd?.adListener = null
        bannerAd = null
        isLoaded = false
    }
}
