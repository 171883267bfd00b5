/*
 * Serves a Tapsell 300x250 banner through the BaseNative contract instead of building a native
 * layout. load requests the ad, onSuccess stores its id in displayId and reports loaded or an
 * error, and addView renders the id into a new BannerContainer. Both inflate overloads just return
 * that container, so they yield null until addView has run, and they ignore the XNativeAdLayout
 * argument.
 */
package com.android.afmxpub.mediation.tapsell

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer

class TSNative(val activity: Activity, placementId: String) : BaseNative(activity, placementId),
    RequestResultListener,
    AdStateListener.Banner {

    private var displayId: String? = null
    private var container: BannerContainer? = null

    override fun load() {
        // 请求广告
        Tapsell.requestBannerAd(mPlacementId, BannerSize.BANNER_300_250, this)
    }

    /**
     * Returns the container made by addView; nothing is built here.
     */
    override fun inflate(context: Context?): View? = container

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View? {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return !displayId.isNullOrEmpty()
    }

    /**
     * Each call replaces container with a new BannerContainer and shows the same displayId in it.
     */
    override fun addView(gp: ViewGroup) {
        container = BannerContainer(activity)
        // 展示广告
        Tapsell.showBannerAd(displayId, container!!, activity)
        super.addView(gp)
    }

    override fun onSuccess(adId: String) {
        displayId = adId
        if (adId.isNullOrEmpty()) {
            notifyError(XAdError(3001, "tapsell native load error-->displayId isNullOrEmpty"))
        } else {
            notifyLoaded()
        }
    }

    override fun onFailure() {
        notifyError(XAdError(3001, "tapsell native load error-->msg:null"))
    }

    override fun onAdFailed(message: String) {
        notifyError(XAdError(3003, "tapsell native load error-->$message"))
    }

    override fun onAdImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun release() {
        // 如果视图已添加，则销毁广告
        if (viewGroup != null && displayId != null) {
            // This runs only when viewGroup and displayId are both non-null; displayId is not
            // cleared, so isLoaded still returns true afterwards.
            Tapsell.destroyBannerAd(displayId!!)
        }
    }
}
