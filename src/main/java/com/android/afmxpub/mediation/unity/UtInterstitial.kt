/*
 * Adapts Unity Ads interstitials to BaseInterstitialWithCache. startLoading requests the placement
 * from the SDK, and the load callback sets the loaded flag and notifies. show runs the base class
 * step and then UnityAds.show with this object as the show listener. The SDK holds the ad for each
 * placement, so this class keeps only the flag.
 */
package com.android.afmxpub.mediation.unity

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.android.afmxpub.utils.LogUtils
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

class UtInterstitial(context: Context?, placementId: String?) : BaseInterstitialWithCache(context, placementId), IUnityAdsLoadListener, IUnityAdsShowListener {
    /**
     * Set by a successful load and cleared when a show completes; a failed load or a failed show
     * leaves it as it is.
     */
    private var loaded = false
    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        loaded = true
        notifyLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        // Load failures use code 3004 and show failures use 3001; the error enum prints by name,
        // and a null error prints as "null".
        val xAdError = XAdError(3004,"unity Interstitial error-->code:$error msg: $message")
        LogUtils.d("unity Interstitial error-->$xAdError")
        notifyError(xAdError)
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        notifyClick()
    }

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        // Cleared on every completion state, not only COMPLETED, because state is not checked.
        loaded = false
        notifyClosed()
    }

    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        notifyError(XAdError(3001,"unity Interstitial error-->code:$error msg: $message"))
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        // Uses the placement id from the callback and falls back to the configured one when that
        // is null.
        notifyImpression(placementId?:mPlacementId)
    }

    override fun release() {
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        UnityAds.show(activity, mPlacementId,  UnityAdsShowOptions(), this)
    }

    override fun startLoading() {
        LogUtils.d("UtInterstitial on load + $mPlacementId")
        // Results come back to onUnityAdsAdLoaded or onUnityAdsFailedToLoad on this object.
        UnityAds.load(mPlacementId, this)
    }

}
