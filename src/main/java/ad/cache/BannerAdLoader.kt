/*
 * Loads banner ads through the same ordered fallback as the other loaders. Each failed or unusable
 * config advances attempts and retries until the list runs out and adListener receives error 3010.
 * A config's style is used as the banner size. Closing a banner reports nothing. Showing releases
 * and clears the holder, so hasLoaded reads false afterwards. destroy schedules an
 * AdStateCheckTask with 2.
 */
package ad.cache

import admob.BannerAdHolder
import android.app.Activity
import holder.AdHolderWrapper as BannerHolderWrapper
import com.android.afmxpub.bean.NwConfig
import kotlin.jvm.internal.n_2
import listener.AdEventListener
import com.android.afmxpub.bean.XAdError as AdError2
import org.bouncycastle.x509.k_2
import org.slf4j.helpers.c_2
import scheduler.AdLoadScheduler
import app.ads.AdSession

class BannerAdLoader(activity: Activity, eventName: String, remote: Boolean)
    : AdSession(eventName, remote), AdEventListener {
    var clicked = false
    var adHolder: BannerHolderWrapper<BannerAdHolder>? = null

    init {
        this.context = activity
    }

    override fun onError(error: AdError2) {
        //广告步骤加载失败,上报错误
        reportError(error)
        c_2.Z("$eventName--> ${config.network}# load error:" + error.toString());
        // Advancing before retrying makes the next requestLoad try the following config.
        attempts++
        requestLoad()
    }

    override fun onLoaded() {
        reportEvent("filled")
        c_2.Z("$eventName--> ${config.network}# load success :$config")
        recordLoadTime()
    }

    override fun onClick() {
        // The event is reported before the flag is set; later clicks are ignored until destroy.
        if (!clicked) {
            reportEvent("click")
            clicked = true
        }
    }

    override fun onClosed() {

    }

    override fun onImpression() {
        reportEvent("show")
        n_2.O(eventName)
    }

    override fun requestLoad() {
        if (attempts >= loaders.size) {
            c_2.Z("$eventName currentIndex $attempts out of index")
            adListener?.onError(AdError2(3010, "no ad fill"))
            return
        }
        // A config that is not an NwConfig throws ClassCastException here, outside the try.
        val config = loaders[attempts] as NwConfig
        var banner: BannerAdHolder? = null
        // If the constructor throws, banner stays null and the config is skipped. If only the size
        // assignment throws, the banner is still loaded.
        try {
            when (config.network) {
                "admob" -> {
                    if (k_2.o0())
                        banner = BannerAdHolder(context, config.placement)
                }
            }
            if (banner != null) {
                // For example, a style of "small" is passed straight through as the banner's
                // adSize.
                banner.adSize = config.style
                banner.extra = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (banner == null) {
            c_2.Z("$eventName get strategy is empty :$config")
            attempts++
            requestLoad()
            return
        }
        this.config = config
        banner.listener = this
        // Releases any earlier banner before replacing it, so only one is kept.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
        adHolder = BannerHolderWrapper(banner)
        banner.load()
        reportEvent("request")
        c_2.Z("$eventName load ----$config")
    }

    override fun hasLoaded(): Boolean {
        return adHolder?.holder?.isLoaded ?: false
    }

    override fun destroy() {
        clicked = false;
        AdLoadScheduler.schedule(AdStateCheckTask(this, 2))
    }

    override fun onShow() {
        // Clearing the reference as well as releasing it makes hasLoaded return false until the
        // next load.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
    }
}
