/*
 * Adapts the SDK's rewarded video ad to BaseReward, with this object as the listener so that SDK
 * events become base-class notifications. load creates and loads the ad, and show calls the SDK's
 * show. release destroys the ad and clears the loaded flag, which onAdClosed also clears.
 */
package com.android.afmxpub.mediation.xiaomi

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener

import sg.bigo.ads.core.e.a.a.a.sGD.nWLkLC

class XmReward(context: Context, placementId: String) : BaseReward(context, placementId), RewardedVideoAdListener {

    private var mRewardedVideoAd: RewardedVideoAd? = null
    private var isAdLoaded = false

    override fun load() {
        mRewardedVideoAd = RewardedVideoAd(mContext, mPlacementId).apply {
            setAdListener(this@XmReward)
            loadAd()
        }
    }

    override fun isLoaded(): Boolean {
        return isAdLoaded
    }

    override fun show(activity: Activity?) {
        // The activity argument is unused, and nothing happens if load has not been called or the
        // ad was released.
        mRewardedVideoAd?.show()
    }

    /**
     * Repeated load callbacks notify once. The flag is reset when the ad is closed or released.
     */
    override fun onAdLoaded() {
        if(!isAdLoaded){
            isAdLoaded = true
            notifyLoaded()
        }
    }

    override fun onError(error: NativeAdError?) {
        notifyError(XAdError(3001, "xiaomi reward error-->code:${error?.errorCode}${nWLkLC.WwztveXxpQ}${error?.errorMessage}"))
    }

    override fun onAdClosed() {
        isAdLoaded = false
        notifyClosed()
    }

    override fun onAdClicked() {
        notifyClick()
    }

    override fun onLoggingImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onRewardedVideoCompleted() {
        // Completion notifies a reward with an empty map, so no reward name or amount is passed
        // on.
        notifyReward(emptyMap())
    }

    override fun release() {
        isAdLoaded = false
        mRewardedVideoAd?.destroy()
        mRewardedVideoAd = null
    }
}
