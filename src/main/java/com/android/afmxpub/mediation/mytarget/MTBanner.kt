/*
 * Wraps a myTarget MyTargetView as a 320x50 banner for the base banner class. load turns the
 * placement id into a numeric slot id, builds the view with auto-refresh off and starts loading
 * it. The view's listener callbacks are then forwarded to the base class's notify methods.
 * isAdLoaded is set only by onLoad and cleared by release, so isLoaded is true from a successful
 * load until release.
 */
package com.android.afmxpub.mediation.mytarget

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError

class MTBanner(val context: Activity, placementId: String) : BaseBanner(context, placementId), MyTargetView.MyTargetViewListener {
    private var bannerView: MyTargetView? = null
    private var isAdLoaded: Boolean = false
    /**
     * Fixed size, applied to each view that load creates.
     */
    private val adSize: MyTargetView.AdSize = MyTargetView.AdSize.ADSIZE_320x50

    /**
     * Until load has built a view, or if the id was not numeric, a new empty View is returned, so
     * callers never get null.
     */
    override fun getAdView(): View {
        return bannerView ?: View(context)
    }

    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun load() {
        // A missing or non-numeric placement id leaves the banner unloaded
        val slotId = try {
            mPlacementId.toIntOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        // Each call creates a new view and overwrites bannerView, so getAdView and release then
        // act on the newest one.
        bannerView = MyTargetView(context).apply {
            setSlotId(slotId)
            setAdSize(this@MTBanner.adSize)
            setListener(this@MTBanner)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Auto-refresh is off so the view keeps the ad it loaded; load runs after the listener
            // is set so that onLoad or onNoAd reach this object.
            setRefreshAd(false)
            load()
        }
    }

    override fun onClick(myTargetView: MyTargetView) {
        notifyClick()
    }

    override fun onLoad(myTargetView: MyTargetView) {
        isAdLoaded = true
        notifyLoaded()
    }

    /**
     * A failure leaves isAdLoaded as it was and reports code 3004 with the SDK's error code and
     * message appended.
     */
    override fun onNoAd(error: IAdLoadingError, myTargetView: MyTargetView) {
        notifyError(XAdError(3004, "my target banner error-->" + "code:" + error.code + " msg: " + error.message))
    }

    override fun onShow(myTargetView: MyTargetView) {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        isAdLoaded = false
        bannerView?.destroy()
    }
}
