/*
 * Loads native ads by walking the inherited loaders configs in order, with attempts as the index.
 * A load error or an unusable config advances the index and retries until the list is exhausted
 * and adListener gets error 3010. The config's style picks the holder: "small" builds an
 * AdMobSmallNativeAd and anything else builds an AdMobNativeAd, both kept as AdMobNativeBase.
 * Callbacks report filled, click and show events; close only emits a message. Showing releases and
 * clears the holder. destroy schedules an AdStateCheckTask with 2.
 */
package ad.cache

import admob.AdMobNativeAd
import admob.AdMobNativeBase
import admob.NativeAdLoader as AdMobSmallNativeAd
import android.app.Activity
import android.text.TextUtils
import android.view.View
import holder.AdHolderWrapper
import kotlin.jvm.internal.n_2
import listener.AdEventListener
import com.android.afmxpub.bean.XAdError as AdError2
import org.bouncycastle.x509.k_2
import org.slf4j.helpers.c_2
import scheduler.AdLoadScheduler
import app.ads.AdSession

class NativeAdLoader(activity: Activity, eventName: String, remote: Boolean) :
    AdSession(eventName, remote), AdEventListener {
    var clicked = false
    var adHolder: AdHolderWrapper<AdMobNativeBase>? = null

    var adView: View? = null

    init {
        this.context = activity
    }

    override fun onError(error: AdError2) {
        reportError(error)
        c_2.Z("$eventName --> ${config.network}# load error:" + error.toString());
        // Advancing attempts first means requestLoad picks the next config rather than the failed
        // one.
        attempts++
        requestLoad()
    }

    override fun onLoaded() {
        reportEvent("filled")
        c_2.Z("$eventName --> ${config.network}# load success :$config")
        recordLoadTime()
    }

    override fun onClick() {
        c_2.Z("$eventName --> ${config.network}# onClick--");
        // Only the first click is reported; destroy resets the flag.
        if (!clicked) {
            clicked = true;
            reportEvent("click");
        }
    }

    override fun onClosed() {
        c_2.Z("$eventName --> ${config.network}# onClosed--");
    }

    override fun onImpression() {
        c_2.Z("$eventName --> ${config.network}# onImpression--");
        reportEvent("show");
        n_2.O(eventName)
    }

    override fun requestLoad() {
        // For example, with 2 configs and attempts = 2 the chain stops with "no ad fill".
        if (attempts >= loaders.size) {
            c_2.Z(eventName + "--> out of index ,index:" + attempts + " config size:" + loaders.size)
            adListener?.onError(AdError2(3010, "no ad fill"))
            return
        }
        val config = loaders[attempts]
        var native: AdMobNativeBase? = null
        //是否是admob
        when (config.network) {
            "admob" -> {
                // Without k_2.o0() returning true, native stays null and the config is skipped.
                if (k_2.o0()) {
                    native =
                        if (TextUtils.equals(config.style, "small")) {
                            AdMobSmallNativeAd(context,
                                config.placement)
                        } else {
                            AdMobNativeAd(context,
                                config.placement)
                        }
                }
            }
        }

        if (native == null) {
            c_2.Z("$eventName--> get strategy is empty :$config")
            attempts++
            requestLoad()
            return
        }
        // Set only after a holder exists, so later callbacks name the config being loaded.
        this.config = config
        native.setListener(this)
        // The previous native holder is released before replacement.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
        adHolder = AdHolderWrapper(native)
        native.load()
        reportEvent("request");
        c_2.Z("$eventName--> ${config.network}# request ---");
    }

    override fun hasLoaded(): Boolean {
        return adHolder?.holder?.isLoaded ?: false
    }

    override fun destroy() {
        clicked = false;
        c_2.Z("$eventName--> load native ad");
        AdLoadScheduler.schedule(AdStateCheckTask(this, 2))
    }

    override fun onShow() {
        // Clearing the reference makes hasLoaded return false after the ad is shown.
        if (adHolder != null) {
            adHolder!!.holder.release()
            adHolder = null
        }
    }
}
