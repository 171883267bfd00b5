/*
 * Shows a Unity Ads BannerView through the BaseNative interface. There are no separate native
 * assets: both inflate overloads return the banner view itself. load, the listener setup and
 * release work as in UtBanner. Unlike UtBanner, every onBannerLoaded sets the flag and calls
 * notifyLoaded, so repeated load callbacks each reach the listeners.
 */
package com.android.afmxpub.mediation.unity

import android.app.Activity
import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UtNative(val context: Activity, placementId: String?) : BaseNative(context, placementId), BannerView.IListener {
    private var banner: BannerView? = null
    private var loaded = false
    /**
     * If no banner exists yet, a blank View is made from the context passed in, not from the
     * stored activity.
     */
    override fun inflate(context: Context?): View {
        return banner?: View(context)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        // The layout argument is not used; the result is the same as the one-argument overload.
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun load() {
        val newBanner = BannerView(context, mPlacementId, UnityBannerSize(320, 250))
        banner = newBanner
        // The listener is attached before load() so callbacks from this load arrive here.
        newBanner.listener = this
        newBanner.load()
    }

    override fun onBannerClick(bannerAdView: BannerView?) {
        notifyClick()
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
        val xAdError = XAdError(3001,"unity native error-->code:${errorInfo?.errorCode} msg: ${errorInfo?.errorMessage}")
        notifyError(xAdError)
    }

    override fun onBannerLeftApplication(bannerView: BannerView?) {
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        // Each load callback notifies, with no guard against repeats.
        loaded = true
        notifyLoaded()
    }

    override fun onBannerShown(banner: BannerView?) {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        // Detaching before destroy stops callbacks from the destroyed view from being forwarded.
        banner?.listener = null
        banner?.destroy()
        banner = null
        loaded = false
    }
}
