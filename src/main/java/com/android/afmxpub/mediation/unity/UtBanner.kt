/*
 * Wraps a Unity Ads BannerView as a BaseBanner. load creates the view, attaches this object as
 * listener and starts loading, and the SDK callbacks become notify calls. The loaded flag lets
 * notifyLoaded fire only once between releases, and release detaches, destroys and resets
 * everything so a later load can report again.
 */
package com.android.afmxpub.mediation.unity

import android.app.Activity
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UtBanner(val context: Activity, placementId: String?) : BaseBanner(context, placementId),
        BannerView.IListener {
    private var banner: BannerView? = null
    private var loaded = false

    override fun getAdView(): View {
        // Before load or after release, a blank View made from the activity is returned, so
        // callers always get a view.
        return banner?:View(context)
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun load() {
        val newBanner = BannerView(context, mPlacementId, UnityBannerSize(320, 50))
        this.banner = newBanner
        // The listener is set before load() so no callback from this load is missed.
        newBanner.listener = this
        newBanner.load()
    }

    override fun onBannerClick(bannerAdView: BannerView?) {
        notifyClick()
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
        notifyError(XAdError(3001,"unity banner error-->code:${errorInfo?.errorCode} msg: ${errorInfo?.errorMessage}"))
    }

    override fun onBannerLeftApplication(bannerView: BannerView?) {
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        // Later load callbacks for the same view are not reported again until release clears the
        // flag.
        if (!loaded) {
            loaded = true
            notifyLoaded()
        }
    }

    override fun onBannerShown(banner: BannerView?) {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        // The listener is removed before destroy so that callbacks from the destroyed view are not
        // forwarded.
        banner?.listener = null
        banner?.destroy()
        banner = null
        loaded = false
    }
}
