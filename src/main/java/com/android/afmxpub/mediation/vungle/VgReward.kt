/*
 * Wraps a Vungle rewarded video in BaseReward. load() creates a RewardedAd with default config and
 * makes this object its listener. The SDK's callbacks report load, click, impression, close,
 * reward and error events through the base class's notify methods. Readiness and show() both
 * depend on the SDK's canPlayAd(), so nothing plays until a load has finished.
 */
package com.android.afmxpub.mediation.vungle

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.reward.BaseReward
import com.android.afmxpub.utils.LogUtils
import com.tradplus.ads.base.config.request.PFKj.ZuurEFTKzF
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VgReward(
    context: Context,
    placementId: String
) : BaseReward(context, placementId), RewardedAdListener {

    private var rewardedAd: RewardedAd? = null

    override fun isLoaded(): Boolean {
        // There is no local flag; the answer is false before load(), after release(), and whenever
        // the SDK says the ad cannot play.
        return rewardedAd != null && rewardedAd!!.canPlayAd()
    }

    override fun load() {
        rewardedAd = RewardedAd(mContext, mPlacementId, AdConfig())
        rewardedAd?.adListener = this
        rewardedAd?.load()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        notifyClick()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // The end of playback is reported as a close, separately from the reward callback.
        notifyClosed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3004, "vungle interstitial error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        notifyError(XAdError(3001, "vungle interstitial error-->code:${adError.code} msg: ${adError.errorMessage}"))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        notifyImpression(mPlacementId)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {

    }

    override fun onAdLoaded(baseAd: BaseAd) {
        notifyLoaded()
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        LogUtils.d(ZuurEFTKzF.qeBs)
        // The reward goes out with an empty map, so listeners get no amount or type from this
        // adapter.
        notifyReward(emptyMap())
    }

    override fun onAdStart(baseAd: BaseAd) {

    }

    override fun release() {
        // Only drops the reference; after this isLoaded() is false and show() does nothing until
        // load() runs again.
        rewardedAd = null
    }

    override fun show(activity: Activity?) {
        // Plays directly when the ad is playable, without calling the base show.
        if (rewardedAd != null && rewardedAd!!.canPlayAd()) {
            rewardedAd?.play()
        }
    }
}
