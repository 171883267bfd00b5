/*
 * Loads and shows a Google Mobile Ads rewarded ad, recording whether the user earned the reward
 * and when the ad closed. requestAd hands the load result to the inherited onAdLoaded and
 * onAdFailedToLoad handlers. show needs the object held in ad to be a RewardedAd and the context
 * to be an Activity. Each outcome of show (dismissed, failed to show, or no ad loaded) ends in
 * showBack, with isReward and disPlayTime already set.
 */
package cc.lansadex.client.pro.ads.admob

import android.app.Activity
import android.content.Context

import cc.lansadex.client.pro.ads.Ad
import cc.lansadex.client.pro.ads.AdConfig

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class Reward(config: AdConfig, context: Context) : Ad(config = config, context = context) {

    override fun debugKey() =
        "ca-app-pub-3940256099942544/5224354917"

    var isReward = false
        private set
    var disPlayTime: Long = 0
        private set

    /**
     * Empty until setSpace is called; show passes the current value to onAdShown.
     */
    private var space: String = ""
    fun setSpace(space: String) {
        this.space = space
    }

    override fun requestAd() {
        val callback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(p0: RewardedAd) {
                this@Reward.onAdLoaded(p0)
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                this@Reward.onAdFailedToLoad("${p0.code}:${p0.message}")
            }
        }
        // key and adRequest come from the Ad base class.
        RewardedAd.load(context, key, adRequest, callback)
    }

    override fun show(context: Context, showBack: (Ad) -> Unit) {
        (ad as? RewardedAd)?.let { item ->
            item.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // A timestamp is written only on dismissal, after the user has closed the ad.
                    disPlayTime = System.currentTimeMillis()
                    showBack(this@Reward)
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    // On failure, the same fixed negative marker as the no-ad branch replaces a
                    // timestamp.
                    disPlayTime = -10086
                    isReward = false
                    showBack(this@Reward)
                }
            }
            // onAdShown runs before item.show.
            onAdShown(space)
            // Throws ClassCastException if the context is not an Activity.
            item.show(context as Activity, object : OnUserEarnedRewardListener {
                override fun onUserEarnedReward(p0: RewardItem) {
                    // Only the reward listener sets this to true; both failure paths reset it to
                    // false.
                    isReward = true
                }
            })
        } ?: apply {
            disPlayTime = -10086
            isReward = false
            showBack(this@Reward)
        }


    }
}
