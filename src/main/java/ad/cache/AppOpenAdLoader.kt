/*
 * Loads app-open ads by walking the inherited loaders list in order, with attempts as the index.
 * requestLoad builds a holder for the current config and starts it. Each load error bumps attempts
 * and calls requestLoad again. Once attempts reaches the list size, adListener gets error 3010.
 * Holder callbacks come back to this class as AdEventListener events and are reported as filled,
 * click, show and close. Closing stores the close time under "last_fullscreen_impression" and
 * notifies closeListener. destroy resets the click flag and schedules an AdStateCheckTask with 0.
 */
package ad.cache

import admob.AppOpenAdHolder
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

class AppOpenAdLoader(context: Context, eventName: String, remote: Boolean) :
    AdSession(eventName, remote), AdEventListener {
    /**
     * Ensures only the first click per ad is reported; destroy resets it.
     */
    var clicked = false
    var adHolder: AdHolderWrapper<AppOpenAdHolder>? = null
    var closeListener: CloseListener? = null

    init {
        this.context = context
    }

    override fun onError(error: AdError2) {
        c_2.Z("$eventName-->${config.network}# load error:$error")
        reportError(error)
        // Advancing before retrying moves the fallback chain to the next config instead of
        // repeating the one that failed.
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
        // With 2 configs, attempts of 2 means every config was tried, so the chain stops with "no
        // ad fill".
        if (attempts >= loaders.size) {
            c_2.Z(eventName + "out of index ,index:" + attempts + " config size:" + loaders.size)
            adListener?.onError(AdError2(3010, "no ad fill"))
            return
        }
        var config = loaders[attempts]
        var aob : AppOpenAdHolder? = null
        // Only an "admob" config with k_2.o0() true yields a holder. Any other config is skipped
        // to the next index.
        when (config.network) {
            "admob" -> {
                if (k_2.o0()) aob = AppOpenAdHolder(context, config.placement)
            }
        }
        if (aob == null) {
            c_2.Z("$eventName get strategy is empty :$config")
            attempts++
            requestLoad()
            return
        }
        // config is set only once a holder exists, so callbacks and logs name the config actually
        // loading.
        this.config = config
        aob.setListener(this)
        // The previous holder is released first, so at most one app-open holder is kept.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
        adHolder = AdHolderWrapper(aob)
        aob.load()
        reportEvent("request")
        c_2.Z("$eventName-->${config.network}# request ")
    }

    override fun hasLoaded(): Boolean {
        return adHolder?.holder?.isLoaded ?: false
    }

    override fun destroy() {
        clicked = false;
        AdLoadScheduler.schedule(AdStateCheckTask(this, 0))
        c_2.Z(eventName + " load XAppOpen----------------")
    }

    override fun onShow() {
        // Releases the shown holder but leaves adHolder set.
        adHolder?.holder?.release()
    }
}
