/*
 * Bundles a branch number with a target and an argument, so one Runnable type can carry unrelated
 * work. That work includes reading a process error stream, reporting ad-config check results or
 * errors, passing a billing result on and cancelling slow billing tasks. It also covers applying a
 * loaded SVGA entity, writing a cache file, forwarding an activity, unregistering network
 * listeners and calling into kotlinx.coroutines types. run() casts target and arg to the types its
 * branch expects, so a mismatched pair throws ClassCastException only when the task runs.
 */
package app.task

import ad.cache.AdStateCheckTask
import ad.cache.AppOpenAdLoader
import ad.cache.InterstitialAdLoader
import android.app.Activity
import com.android.billingclient.api.t_2
import com.google.android.gms.internal.play_billing.zza
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.p_2
import com.android.afmxpub.bean.XAdError as AdError2
import java.io.FileOutputStream
import java.util.concurrent.Future
import kotlinx.coroutines.w0
import lifecycle.ActivityWatcher
import network.ConnectivityMonitor
import network.ConnectivityReceiver
import network.NetworkCallbackHandler

// Runs one of several small deferred actions, picked by [method].
class DispatchTask(@JvmField val method: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {

    /**
     * Same fields with the parameter order reversed; callers using this form pass arg first and
     * method last.
     */
    constructor(arg: Any?, target: Any?, method: Int) : this(method, target, arg)

    override fun run() {
        when(method){
            0->{
                val process = arg as Process
                (target as ProcessStreamReader).readStream(process.errorStream, true)
            }
            1->{
                val ad=target as AdStateCheckTask
                // arg must be a boxed Int here, or the cast throws.
                ad.onCheckResult(arg as Int)
            }
            2->{
                val ad=target as AdStateCheckTask
                val error=arg as Throwable
                // kind picks the loader type to cast to: 0 app open, 1 interstitial, anything else
                // uses ad as declared. With no listener the error is only logged.
                when (ad.kind) {
                    0 -> {
                        org.slf4j.helpers.c_2.Z((ad.ad as AppOpenAdLoader).eventName + "--> checkAdConfig error:" + error.message)
                        (ad.ad as AppOpenAdLoader).adListener?.onError(AdError2(error))
                    }
                    1 -> {
                        org.slf4j.helpers.c_2.Z((ad.ad as InterstitialAdLoader).eventName + "--> checkAdConfig error:" + error.message)
                        (ad.ad as InterstitialAdLoader).adListener?.onError(AdError2(error))
                    }
                    else -> {
                        org.slf4j.helpers.c_2.Z(ad.ad.eventName + "--> checkAdConfig error:" + error.message)
                        ad.ad.adListener?.onError(AdError2(error))
                    }
                }
            }
            3->{
                val client=arg as com.android.billingclient.api.c_2
                val result=target as com.android.billingclient.api.g_2
                ((client.d.c as t_2).a as androidx.constraintlayout.core.state.a_2).b(result, null)
            }
            4->{
                val future=arg as Future<*>
                val timeout=target as Runnable?
                if (!(future.isDone || future.isCancelled)) {
                    future.cancel(true)
                    zza.zzk("BillingClient", "Async task is taking too long, cancel it!")
                    // The timeout Runnable is optional; when it is null the task is only cancelled
                    // and logged.
                    if (timeout != null) {
                        timeout.run()
                    }
                }
            }
            5->{
                val svga=target as SVGAVideoEntity
                val image=arg as SVGAImageView
                // The view's anti-alias setting is copied onto the entity before the entity is set
                // on the view.
                svga.antiAlias = image.mAntiAlias
                image.setVideoItem(svga)
                val sVGADrawable = image.getSVGADrawable()
                // The drawable may be null, and then the scale type is simply not applied.
                if (sVGADrawable != null) {
                    sVGADrawable.scaleType = image.getScaleType()
                }
                if (image.mAutoPlay) {
                    image.startAnimation()
                }
            }
            6->{
                val cacheFile = com.opensource.svgaplayer.c_2.c((target as p_2).c)
                try {
                    // createNewFile is needed only when the file is absent; FileOutputStream
                    // truncates an existing file anyway.
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile()
                    }
                    FileOutputStream(cacheFile).use { it.write(arg as ByteArray) }
                } catch (e: Exception) {
                    // Deleting on any failure keeps a partially written cache file from being left
                    // behind.
                    cacheFile.delete()
                }
            }
            7->{
                (target as ActivityWatcher).handler.onActivity(arg as Activity)
            }
            8-> {
                target as ConnectivityMonitor
                arg as NetworkCallbackHandler
                // arg must be the same callback object that was registered, or
                // unregisterNetworkCallback throws IllegalArgumentException.
                target.connectivityManager.unregisterNetworkCallback(arg)
            }
            9-> {
                target as ConnectivityMonitor
                arg as ConnectivityReceiver
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and nothing here catches it.
                target.context.unregisterReceiver(arg)
            }
            10->{
                (target as kotlinx.coroutines.i_2).x(arg as kotlinx.coroutines.v_2)
            }
            // Branches 10 and 11 swap roles: here the receiver of x comes from arg and its
            // parameter from target.
            11->{
                (arg as kotlinx.coroutines.i_2).x(target as kotlinx.coroutines.android.d_2)
            }
            else->{
                // Every method value not matched above, negatives included, lands here, so arg
                // must then be the select type.
                val select=arg as kotlinx.coroutines.selects.d_2
                // The block runs only when y() returns true on the select argument.
                if (select.y()){
                    @Suppress("UNCHECKED_CAST")
                    val block = target as (Any?) -> Any?
                    w0.n(block,select)
                }
            }
        }

    }
}
