/*
 * Serves an Audience Network rectangle AdView, 250 dp high, as a BaseNative ad. load creates the
 * view with this class as its listener, the callbacks set the loaded flag and forward
 * notifications, and both inflate overloads return that same view, ignoring the supplied layout.
 */
package com.android.afmxpub.mediation.mate

import android.content.Context
import android.view.View
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.nativead.BaseNative
import com.android.afmxpub.core.nativead.XNativeAdLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class MtNative(context: Context, placementId: String) : BaseNative(context, placementId), AdListener {
    private var adView: AdView? = null
    private var isloaded = false
    override fun load() {
        // Unlike MtBanner, the previous view is not destroyed before it is replaced.
        adView = AdView(mContext,mPlacementId, AdSize.RECTANGLE_HEIGHT_250)
        adView?.loadAd(adView?.buildLoadAdConfig()?.withAdListener(this)?.build())
    }

    override fun inflate(context: Context?): View {
        // Returns a blank View if load has not been called yet.
        return adView ?: View(mContext)
    }

    override fun inflate(context: Context?, adLayout: XNativeAdLayout?): View {
        return inflate(context)
    }

    override fun isLoaded(): Boolean {
        return isloaded
    }

    override fun release() {
        adView?.destroy()
        isloaded =false
    }

    override fun onLoggingImpression(ad: Ad?) {
        notifyImpression(ad?.toString()?:mPlacementId)
    }
    override fun onAdClicked(ad: Ad?) {
        notifyClick()
    }

    override fun onAdLoaded(ad: Ad?) {
        // There is no once-only guard here: every onAdLoaded call fires notifyLoaded again.
        isloaded = true
        notifyLoaded()
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        notifyError(XAdError(3001, "mate native error-->code:${adError?.errorCode} msg: ${adError?.errorMessage}"))
    }

}
