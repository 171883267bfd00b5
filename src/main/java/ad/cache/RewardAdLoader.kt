/*
 * Loads rewarded ads by trying the inherited loaders configs in order, with attempts as the index.
 * A load error or a config that yields no ad advances the index and retries until adListener gets
 * error 3010. The loaded ad is kept as the payload of a MultiHolder, and every use casts that
 * payload back to RewardedAdBase. A config style of "inter" builds a RewardedAdHolder, and any
 * other style builds an AdMobRewardedAd. On close, the earned reward is read from the payload and
 * passed to closeListener after the close time is stored. destroy schedules an AdStateCheckTask
 * with 2.
 */
package ad.cache

import android.app.Activity
import kotlin.jvm.internal.n_2
import admob.AdMobRewardedAd
import admob.RewardedAdHolder
import ads.BaseAd as RewardedAdBase
import listener.AdEventListener
import com.android.afmxpub.bean.XAdError as AdError2
import org.bouncycastle.x509.k_2
import org.slf4j.helpers.c_2
import scheduler.AdLoadScheduler
import app.ads.AdSession
import app.crypto.MultiHolder

class RewardAdLoader(activity: Activity, eventName: String, remote: Boolean) :
    AdSession(eventName, remote), AdEventListener {
    /**
     * Wraps the current rewarded ad as its payload with id 1. It is null before the first load.
     */
    var adHolder: MultiHolder? = null
    var clicked = false
    /** Told on close with the amount of the reward earned (0 when none was). */
    var closeListener: ((Int) -> Unit)? = null

    init {
        this.context = activity
    }

    override fun onError(error: AdError2) {
        c_2.Z("$eventName-->${config.network}# load error:$error")
        reportError(error)
        // Advancing before retrying lets the fallback reach the next config.
        attempts++
        requestLoad()
    }

    override fun onLoaded() {
        reportEvent("filled")
        c_2.Z("$eventName-->${config.network}# load success :$config")
        recordLoadTime()
    }

    override fun onClick() {
        c_2.Z("$eventName-->${config.network}# onClick--")
        // Ensures one click report per ad until destroy resets the flag.
        if (!clicked) {
            clicked = true;
            reportEvent("click");
        }
    }


    override fun onClosed() {
        c_2.Z("$eventName-->${config.network}# onClosed--");
        MultiHolder.getInstance()
            .putLong2(System.currentTimeMillis(), "last_fullscreen_impression")
        reportEvent("close")
        c_2.Z("$eventName-->${config.network}# onClosed-- ${closeListener != null}");
        // A missing holder or payload yields 0 instead of failing.
        closeListener?.invoke((adHolder?.payload as RewardedAdBase?)?.earnedReward ?: 0)
    }

    override fun onImpression() {
        c_2.Z("$eventName-->${config.network}# onImpression--");
        reportEvent("show");
        n_2.O(eventName)
    }

    override fun requestLoad() {
        // For example, with 1 config and attempts = 1 the chain ends with "no ad fill".
        if (attempts >= loaders.size) {
            c_2.Z(eventName + "--> out of index ,index:" + attempts + " config size:" + loaders.size)
            adListener?.onError(AdError2(3010, "no ad fill"))
            return
        }
        val config = loaders[attempts]
        var adMobReward: RewardedAdBase? = null
        //是否是admob
        when (config.network) {
            "admob" -> {
                // With "inter" compared first, a null style is safe and selects AdMobRewardedAd.
                if (k_2.o0()) {
                    adMobReward =
                        if ("inter" == config.style) RewardedAdHolder(this.context,
                            config.placement)
                        else AdMobRewardedAd(this.context,
                            config.placement)
                }
            }
        }

        if (adMobReward == null) {
            c_2.Z("$eventName--> get strategy is empty :$config")
            attempts++
            requestLoad()
            return
        }
        // config is set only after an ad is built, so callbacks name the config in use.
        this.config = config
        adMobReward.listener = this

        // Releases the previous ad through its payload before replacing the holder.
        if (adHolder != null) {
            (adHolder!!.payload as RewardedAdBase).release()
            adHolder = null
        }
        adHolder = MultiHolder(input = adMobReward, id = 1)
        (adHolder!!.payload as RewardedAdBase).load()
        reportEvent("request")
        c_2.Z("$eventName-->${config.network}# request-- ");
    }

    override fun hasLoaded(): Boolean {
        // Returns false when no holder or payload exists.
        return (adHolder?.payload as RewardedAdBase?)?.isLoaded ?: false
    }

    override fun destroy() {
        clicked = false;
        AdLoadScheduler.schedule(AdStateCheckTask(this, 2));
        c_2.Z("$eventName--> load reward ad");
    }

    /**
     * Releases the payload but leaves adHolder set.
     */
    override fun onShow() {
        (adHolder?.payload as RewardedAdBase?)?.release()
    }
}
