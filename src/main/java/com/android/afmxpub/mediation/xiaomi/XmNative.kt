/*
 * Serves a 350 by 250 banner view from the ad SDK as a BaseNative ad and forwards the SDK's banner
 * listener callbacks to the base notify methods. load builds the view, starts loading it and keeps
 * it. Both inflate overloads hand out that same view, and release destroys it. isLoaded reports a
 * flag that is set on the first load callback. When the hosting Activity is already destroyed,
 * both isLoaded and onAdLoaded destroy the view on the UI thread instead.
 */
package com.android.afmxpub.mediation.xiaomi

import android.app.Activity
import android.content.Context
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView

class XmNative(val context: Activity, placementId: String) : BaseNative(context, placementId), BannerAdListener {

    private var mAdView: BannerAdView? = null
    private val adSize = AdSize(350, 250)
    private var isAdLoaded = false

    override fun load() {
        val view = BannerAdView(context)
        // 设置广告展位id
        view.setPlaceId(mPlacementId)
        // 设置广告尺寸
        view.setAdSize(adSize)
        // 设置是否允许webview
        view.setWebViewAllowed(true)
        // 设置广告事件监听器
        view.setAdEventListener(this)
        // 加载横幅广告
        view.loadAd()
        mAdView = view
    }

    /**
     * Without a view, before load or after release, an empty View is returned.
     */
    override fun inflate(context: Context?): View = mAdView ?: View(context)


    /**
     * The supplied layout is ignored, so the SDK view is returned as rendered and is not bound
     * into the XNativeAdLayout.
     */
    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        return inflate(context)
    }


    override fun isLoaded(): Boolean {
        val activity = mContext as Activity
        if (activity.isDestroyed) {
            activity.runOnUiThread {
                release()
            }
            return false
        }
        return isAdLoaded
    }


    override fun onAdLoaded(width: Int, height: Int) {
        val activity = mContext as Activity
        if (activity.isDestroyed) {
            activity.runOnUiThread {
                release()
            }
            return
        }
        if (!isAdLoaded) {
            isAdLoaded = true
            notifyLoaded()
        }
    }


    override fun onAdError(error: BannerAdError?) {
        notifyError(XAdError(3001, "xiaomi native error-->code:${error?.errorCode} msg: ${error?.errorMessage}"))
    }

    override fun onAdClosed() {}

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onLoggingImpression() {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        mAdView?.destroy()
        mAdView = null
    }
}
