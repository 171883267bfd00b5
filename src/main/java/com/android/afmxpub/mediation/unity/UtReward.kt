/*
 * Adapts Unity Ads rewarded video to BaseReward. load asks the SDK for the placement, and the
 * loaded flag follows the load callbacks. On show completion, only the COMPLETED state grants a
 * reward, followed by a delayed close, and any other state closes at once without a reward.
 * release does nothing because no SDK object is kept.
 */
package com.android.afmxpub.mediation.unity

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.android.afmxpub.utils.LogUtils
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

class UtReward(context: Context?, placementId: String?) : BaseReward(context, placementId), IUnityAdsLoadListener, IUnityAdsShowListener {
    /**
     * Set by a successful load. Cleared when the ad is shown or a load fails.
     */
    private var loaded = false
    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun load() {
        LogUtils.d("unity reward load")
        // Results come back to onUnityAdsAdLoaded or onUnityAdsFailedToLoad on this object.
        UnityAds.load(mPlacementId, this)
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        LogUtils.d("unity reward onUnityAdsAdLoaded")
        loaded = true
        notifyLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        LogUtils.d("unity reward load error = $error")
        // Resetting here means a failed reload after an earlier success reports the ad as not
        // loaded.
        loaded = false
        notifyError(XAdError(3004,"unity reward error-->code:$error msg: $message"))
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        notifyClick()
    }

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        LogUtils.d("unity reward state = $state")
        // For example, COMPLETED gives notifyReward and then notifyClosed 300 ms later, while
        // SKIPPED gives only an immediate notifyClosed.
        if (state== UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            LogUtils.d("unity reward state1 = $state")
            // The reward is notified before the close so listeners see it first. notifyClosed is
            // posted 300 ms later without blocking the callback thread.
            notifyReward(emptyMap())
            // The Handler is bound to the main looper, so the close runs on the main thread
            // whatever thread delivered this callback.
            Handler(Looper.getMainLooper()).postDelayed({ notifyClosed() }, 300)
            return
        }
        notifyClosed()
    }

    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        LogUtils.d("unity reward show error = $error")
        // Show failures use code 3001, while load failures use 3004; loaded is already false
        // because show cleared it.
        notifyError(XAdError(3001,"unity reward error2-->code:$error msg: $message"))
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        // Falls back to the configured placement id when the callback gives null.
        notifyImpression(placementId?:mPlacementId)
    }

    override fun release() {
        //noActions
    }

    override fun show(activity: Activity?) {
        LogUtils.d("unity reward show")
        // The flag is cleared before the SDK call, so isLoaded returns false as soon as a show is
        // requested, even if the show then fails.
        loaded = false
        UnityAds.show(activity, mPlacementId,UnityAdsShowOptions(),this)
    }
}
