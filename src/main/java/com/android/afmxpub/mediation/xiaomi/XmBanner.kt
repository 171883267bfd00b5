/*
 * Wraps a 350 by 50 banner view from the ad SDK as a BaseBanner and forwards the SDK's listener
 * callbacks to the base class notify methods. load builds the view, registers this object as its
 * listener, starts loading and keeps the view, so getAdView can hand it out and release can
 * destroy it. isLoaded reports a flag that is set on the first load callback. When the hosting
 * Activity is already destroyed, both isLoaded and onAdLoaded release the view instead.
 */
package com.android.afmxpub.mediation.xiaomi

import android.app.Activity
import android.view.View

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView

class XmBanner(val context: Activity, placementId: String) : BaseBanner(context, placementId), BannerAdListener {

    private var mBannerAdView: BannerAdView? = null
    private val adSize = AdSize(350, 50)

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
        mBannerAdView = view
    }

    override fun isLoaded(): Boolean {
        val activity = mContext as Activity
        // A destroyed Activity can no longer show the banner, so the view is destroyed on the UI
        // thread and the ad reports not loaded.
        if (activity.isDestroyed) {
            activity.runOnUiThread {
                release()
            }
            return false
        }
        return isAdLoaded
    }

    /**
     * Before load, or after release, an empty placeholder View is returned.
     */
    override fun getAdView(): View = mBannerAdView ?: View(context)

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
        notifyError(XAdError(3001, "xiaomi banner error-->code:${error?.errorCode} msg: ${error?.errorMessage}"))
    }

    override fun onAdClosed() {}

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onLoggingImpression() {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        mBannerAdView?.destroy()
        mBannerAdView = null
    }
}
