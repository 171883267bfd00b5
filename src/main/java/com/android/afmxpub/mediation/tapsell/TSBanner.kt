/*
 * Adapts a Tapsell banner to the BaseBanner contract. load requests a 320x50 banner, and the
 * request callbacks store the returned ad id in displayId and report either loaded or an error.
 * addView later renders that id into a fresh BannerContainer and then hands over to the base
 * class. isLoaded and release both depend on displayId, so the calls must run in order: load, wait
 * for onSuccess, then addView.
 */
package com.android.afmxpub.mediation.tapsell

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer

class TSBanner(val activity: Activity, placementId: String) : BaseBanner(activity, placementId),
    RequestResultListener,
    AdStateListener.Banner {

    private var displayId: String? = null
    private var container: BannerContainer? = null

    override fun load() {
        // 请求广告
        Tapsell.requestBannerAd(mPlacementId, BannerSize.BANNER_320_50, this)
    }

    override fun isLoaded(): Boolean {
        return !displayId.isNullOrEmpty()
    }

    /**
     * A new container is made on every call, so getAdView returns null until addView has run once.
     */
    override fun addView(gp: ViewGroup) {
        container = BannerContainer(activity)
        // 展示广告
        Tapsell.showBannerAd(displayId, container!!, activity)
        super.addView(gp)
    }

    override fun getAdView(): View? {
        return container
    }

    override fun onSuccess(adId: String) {
        displayId = adId
        // displayId is assigned before the check, so an empty id still leaves isLoaded false and
        // reports error 3001.
        if (adId.isNullOrEmpty()) {
            notifyError(XAdError(3001, "tapsell banner load error-->displayId isNullOrEmpty"))
        } else {
            notifyLoaded()
        }
    }

    override fun onFailure() {
        notifyError(XAdError(3001, "tapsell banner load error-->msg:null"))
    }

    override fun onAdFailed(message: String) {
        notifyError(XAdError(3003, "tapsell banner load error-->$message"))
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
            Tapsell.destroyBannerAd(displayId!!)
        }
    }
}
