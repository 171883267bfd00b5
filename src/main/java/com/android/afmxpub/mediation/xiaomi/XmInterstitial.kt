/*
 * Adapts the SDK's interstitial ad to BaseInterstitialWithCache, with this object as the ad's
 * listener so that SDK events become base-class notifications. startLoading creates and loads the
 * ad. show lets the base class run first and then registers the ad for interaction, and release
 * destroys the ad. The isAdLoaded flag is set on the first load callback and gates notifyLoaded,
 * so duplicate load callbacks notify only once.
 */
package com.android.afmxpub.mediation.xiaomi

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener

class XmInterstitial(context: Context, placementId: String) : BaseInterstitialWithCache(context, placementId), InterstitialAdListener {

    private var interstitialAd: InterstitialAd? = null
    private var isAdLoaded = false

    override fun startLoading() {
        interstitialAd = InterstitialAd(mContext, mPlacementId).apply {
            // The listener is set before loadAd so that the load result reaches this object.
            setAdEventListener(this@XmInterstitial)
            loadAd()
        }
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        interstitialAd?.registerViewForInteraction()
    }

    override fun release() {
        isAdLoaded = false
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /**
     * Cleared when the ad is closed or released.
     */
    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun onAdLoaded() {
        if(!isAdLoaded){
            isAdLoaded = true
            notifyLoaded()
        }
    }


    override fun onAdError(error: InterstitialAdError?) {
        // A null error still notifies, with null shown for both its code and its message.
        notifyError(XAdError(3001, "xiaomi interstitial error-->code:${error?.errorCode} msg: ${error?.errorMessage}"))
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onAdClosed() {
        isAdLoaded = false
        notifyClosed()
    }

    override fun onLoggingImpression() {
        notifyImpression(mPlacementId)
    }
}
