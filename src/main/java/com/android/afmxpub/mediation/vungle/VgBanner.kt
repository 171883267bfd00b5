/*
 * Wraps a Vungle banner in the BaseBanner contract. load() builds a fresh standard-size BannerAd,
 * makes this object its listener and starts the request. The SDK then calls the listener methods,
 * which pass load, click, impression and error events on through the base class's notify methods.
 * The isLoaded flag is set only by onAdLoaded and cleared by release().
 */
package com.android.afmxpub.mediation.vungle

import android.app.Activity
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError

class VgBanner(
    val context: Activity,
    placementId: String
) : BaseBanner(context, placementId), BaseAdListener {

    /**
     * Set only when the SDK reports a successful load; until then, and after release(), isLoaded()
     * answers false.
     */
    private var isLoaded: Boolean = false
    private var bannerAd: BannerAd? = null

    override fun getAdView(): View {
        // Before load(), or after release(), this returns a new empty View rather than null.
        return bannerAd?.bannerView ?: View(context)
    }

    override fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun load() {
        bannerAd = BannerAd(context, mPlacementId, BannerAdSize.BANNER)
        bannerAd?.adListener = this
        bannerAd?.load()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        notifyClick()
    }

    override fun onAdEnd(baseAd: BaseAd) {

    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Load failures go out as code 3004 and play failures as 3001, each with the SDK's code
        // and message in the text.
        notifyError(XAdError(3004, "vungle banner error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3001, "vungle banner error-->code:${adError.code} msg: ${adError.errorMessage}"))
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
        // Finishes the ad and detaches this listener before dropping the reference, so no
        // callbacks reach this object afterwards.
        bannerAd?.finishAd()
        bannerAd?.adListener = null
        bannerAd = null
        isLoaded = false
    }
}
