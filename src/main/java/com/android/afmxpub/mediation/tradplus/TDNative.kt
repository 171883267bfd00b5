/*
 * Presents a TradPlus TPBanner through the BaseNative contract. load creates a new banner,
 * attaches a listener that forwards load, click, impression, close and failure events to the base
 * notify methods, starts the load, and keeps the banner in bannerView. Both inflate overloads
 * return that banner, or an empty View when none exists, and they ignore the XNativeAdLayout
 * argument. isAdLoaded holds the load state, and release clears it together with the banner.
 */
package com.android.afmxpub.mediation.tradplus

import android.app.Activity
import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner

class TDNative(val context: Activity, placementId: String) : BaseNative(context, placementId) {

    private var bannerView: TPBanner? = null
    private var isAdLoaded = false

    override fun load() {
        val tpBanner = TPBanner(context)
        // 设置广告监听器
        tpBanner.setAdListener(object : BannerAdListener() {
            // 加载成功回调
            override fun onAdLoaded(p0: TPAdInfo?) {
                // Unlike TDBanner, every onAdLoaded callback sets the flag and notifies, not just
                // the first one.
                super.onAdLoaded(p0)
                // 设置标志位并通知调用者加载成功
                isAdLoaded = true
                notifyLoaded()
            }

            // 点击事件回调
            override fun onAdClicked(p0: TPAdInfo?) {
                super.onAdClicked(p0)
                // 通知调用者广告被点击
                notifyClick()
            }

            // 曝光回调
            override fun onAdImpression(p0: TPAdInfo?) {
                super.onAdImpression(p0)
                // 通知调用者广告已曝光
                notifyImpression(mPlacementId)
            }

            // 关闭回调
            override fun onAdClosed(p0: TPAdInfo?) {
                super.onAdClosed(p0)
                // 通知调用者广告已关闭
                notifyClosed()
            }

            // 加载失败回调
            override fun onAdLoadFailed(p0: TPAdError?) {
                super.onAdLoadFailed(p0)
                // 通知调用者广告加载失败，并传递错误代码和信息
                notifyError(XAdError(3004, "tradplus native load error-->code:${p0?.errorCode} msg: ${p0?.errorMsg}"))
            }

            // 显示失败回调
            override fun onAdShowFailed(p0: TPAdError?, p1: TPAdInfo?) {
                // Show failures use code 3003, while load failures use 3004.
                super.onAdShowFailed(p0, p1)
                // 通知调用者广告显示失败，并传递错误代码和信息
                notifyError(XAdError(3003, "tradplus native impression error-->code:${p0?.errorCode} msg: ${p0?.errorMsg}"))
            }
        })
        // 加载广告
        tpBanner.loadAd(mPlacementId)
        // bannerView is set right after loadAd starts, so inflate can return the banner before it
        // has finished loading.
        bannerView = tpBanner
    }


    override fun inflate(context: Context?): View {
        return bannerView ?: View(context)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun release() {
        // After release, isLoaded is false and inflate falls back to a blank View until load runs
        // again.
        isAdLoaded = false
        bannerView?.onDestroy()
        bannerView = null
    }
}
