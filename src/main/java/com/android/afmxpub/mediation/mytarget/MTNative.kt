/*
 * Serves a myTarget MyTargetView of fixed 300x250 size as a native ad for the base native class,
 * rather than building a layout from ad assets. load turns the placement id into a slot id,
 * creates the view with auto-refresh off and starts loading it. Listener callbacks go to the base
 * class's notify methods. Both inflate overloads return the same view and ignore any
 * XNativeAdLayout passed in. Until load has made a view they fall back to an empty View.
 * isAdLoaded is set by onLoad and cleared only by release.
 */
package com.android.afmxpub.mediation.mytarget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError

class MTNative(val context: Activity, placementId: String) : BaseNative(context, placementId), MyTargetView.MyTargetViewListener {
    /**
     * Public and mutable, so outside code can replace the view that inflate returns.
     */
    var bannerView: MyTargetView? = null
    var isAdLoaded: Boolean = false
    val adSize: MyTargetView.AdSize = MyTargetView.AdSize.ADSIZE_300x250

    override fun inflate(context: Context?): View {
        return bannerView ?: View(context)
    }

    override fun inflate(context: Context?, nativeAdLayout: XNativeAdLayout?): View {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun load() {
        // A missing or non-numeric placement id leaves the ad unloaded
        val slotId = try {
            mPlacementId.toIntOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        // Each call creates a new view and overwrites bannerView, so inflate and release act on
        // the newest one.
        bannerView = MyTargetView(context).apply {
            setSlotId(slotId)
            setAdSize(this@MTNative.adSize)
            setListener(this@MTNative)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Auto-refresh is off so the view keeps the ad it loaded; load runs after the listener
            // is set so the callbacks reach this object.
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

    override fun onNoAd(error: IAdLoadingError, myTargetView: MyTargetView) {
        notifyError(XAdError(3004, "my target native error-->" + "code:" + error.code +  " msg: " + error.message))
    }

    override fun onShow(myTargetView: MyTargetView) {
        notifyImpression(mPlacementId)
    }

    override fun release() {
        isAdLoaded = false
        bannerView?.destroy()
    }
}
