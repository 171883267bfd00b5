/*
 * Adapts an Audience Network banner, 50 dp high, to BaseBanner. load builds a fresh AdView with
 * this class as its listener, the SDK callbacks become the base class's notify calls, and
 * getAdView hands out the view for display.
 */
package com.android.afmxpub.mediation.mate

import android.content.Context
import android.view.View
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.banner.BaseBanner
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class MtBanner(context: Context, placementId: String) : BaseBanner(context, placementId),AdListener {
    private var adView: AdView?=null
    /**
     * Set on the first onAdLoaded and cleared only by release; load does not reset it.
     */
    private var isloaded: Boolean = false

    override fun load() {
        // Destroys any previous view first, so reloading does not leave the old AdView alive.
        adView?.destroy()
        adView = AdView(mContext,mPlacementId, AdSize.BANNER_HEIGHT_50)
        val configBuilder = adView!!.buildLoadAdConfig()
        adView!!.loadAd(configBuilder.withAdListener(this).build()
        )
    }
    override fun getAdView(): View {
        // Before load this returns an empty placeholder View rather than null.
        return adView ?: View(mContext)
    }

    override fun isLoaded(): Boolean {
        return isloaded
    }

    override fun release() {
        adView?.destroy()
        isloaded = false
    }

    override fun onLoggingImpression(ad: Ad?) {
        notifyImpression(ad?.toString()?:mPlacementId)
    }

    override fun onAdClicked(ad: Ad?) {
        notifyClick()
    }

    override fun onAdLoaded(ad: Ad?) {
        // The guard makes notifyLoaded fire once until release clears the flag, even if the SDK
        // reports loaded again.
        if(!isLoaded()){
        isloaded = true
        notifyLoaded()
        }
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        notifyError(XAdError(3001, "mate banner error-->code:${adError?.errorCode} msg: ${adError?.errorMessage}"))
    }

}
