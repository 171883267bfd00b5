/*
 * Loads interstitial ads by trying the inherited loaders configs in order, with attempts as the
 * index. A load error or a config that yields no holder advances to the next. When the list is
 * exhausted, adListener gets error 3010 "no ad fill". Callbacks from the holder report filled,
 * click, show and close. Close also writes the current time under "last_fullscreen_impression",
 * the same key the app-open and reward loaders write. destroy resets the click flag and schedules
 * an AdStateCheckTask with 1.
 */
package ad.cache

import admob.InterstitialAdHolder
import android.content.Context
import cc.cool.core.ads.MultiTaskCallback
import holder.AdHolderWrapper
import kotlin.jvm.internal.n_2
import listener.AdEventListener
import listener.CloseListener
import com.android.afmxpub.bean.XAdError as AdError2
import org.bouncycastle.x509.k_2
import org.slf4j.helpers.c_2
import scheduler.AdLoadScheduler
import app.ads.AdSession
import app.crypto.MultiHolder

//插屏
class InterstitialAdLoader(context: Context, eventName: String, remote: Boolean) :
    AdSession(eventName, remote), AdEventListener {
    /**
     * Limits click reporting to once per loaded ad until destroy clears it.
     */
    var clicked = false
    var adHolder: AdHolderWrapper<InterstitialAdHolder>? = null
    /**
     * Must hold a MultiTaskCallback when set, because onClosed casts to that type.
     */
    var closeListener: CloseListener? = null

    init {
        this.context = context
    }

    override fun onError(error: AdError2) {
        c_2.Z("$eventName-->${config.network}# load error:$error")
        reportError(error)
        // Moves to the next config before retrying, so a failing one is not requested again.
        attempts++
        requestLoad()
    }

    override fun onLoaded() {
        reportEvent("filled")
        c_2.Z("$eventName-->${config.network}# load success ")
        recordLoadTime()
    }

    override fun onClick() {
        c_2.Z("$eventName-->${config.network}# onClick")
        if (!clicked) {
            clicked = true
            reportEvent("click")
        }
    }

    override fun onClosed() {
        c_2.Z("$eventName-->${config.network}# onClosed")
        reportEvent("close")
        MultiHolder.getInstance()
            .putLong2(System.currentTimeMillis(), "last_fullscreen_impression")
        (closeListener as MultiTaskCallback?)?.closeAndNotify()
    }

    override fun onImpression() {
        c_2.Z("$eventName-->${config.network}# onImpression")
        reportEvent("show")
        n_2.O(eventName)
    }

    override fun requestLoad() {
        // For example, with 3 configs the chain ends when attempts reaches 3.
        if (attempts >= loaders.size) {
            c_2.Z(eventName + "out of index ,index:" + attempts + " config size:" + loaders.size)
            adListener?.onError(AdError2(3010, "no ad fill"))
            return
        }
        val config = loaders[attempts]

        var inter: InterstitialAdHolder? = null
        //是否是admob
        when (config.network) {
            "admob" -> {
                // A holder is built only for "admob" with k_2.o0() true. Otherwise the null check
                // below skips the config.
                if (k_2.o0()) inter = InterstitialAdHolder(context, config.placement)
            }
        }

        if (inter == null) {
            c_2.Z("$eventName get strategy is empty :$config")
            attempts++
            requestLoad()
            return
        }
        // Records the config only after a holder exists, so error and click logs show the network
        // in use.
        this.config = config
        inter.setListener(this)
        // Releases the old holder before wrapping the new one.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
        adHolder = AdHolderWrapper(inter)
        inter.load()

        reportEvent("request")
        c_2.Z("$eventName-->${config.network}# request ")
    }

    override fun hasLoaded(): Boolean {
        return adHolder?.holder?.isLoaded ?: false
    }

    override fun destroy() {
        clicked = false
        AdLoadScheduler.schedule(AdStateCheckTask(this, 1))
        c_2.Z(eventName + " load interstitial----------------")
    }

    override fun onShow() {
        // Releases the holder but keeps the wrapper reference.
        if (adHolder?.holder != null)
            adHolder!!.holder.release()
    }
}
