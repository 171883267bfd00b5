/*
 * Turns an ad SDK load result into a view inside a container. On success it takes the ready ad
 * from AdCache, swaps it into the container, makes the container visible and reports a fill
 * through SpaceReporter. kind picks the banner path (0) or the native path (any other value), and
 * both paths pass AdController.isConnected() to AdCache.obtainAd. A finishing activity, a missing
 * ad or view, and an exception while inserting each end in a report instead of a fill.
 */
package cc.cool.core.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.cache.AdCache
import ad.cache.BannerAdLoader as CachedBannerAd
import ad.cache.NativeAdLoader as CachedNativeAd
import cc.cool.core.data.SpaceReporter
import com.google.android.gms.ads.AdView
import com.android.afmxpub.bean.XAdError as AdLoadError
import com.android.afmxpub.core.callback.XAdListener as AdLoadListener

class AdViewLoadListener : AdLoadListener {

    /**
     * Chooses the path in onLoaded: 0 takes the banner branch, every other value takes the native
     * branch.
     */
    val kind: Int
    val activity: Activity
    val reporter: SpaceReporter
    val unitId: String
    /**
     * Typed as ViewGroup, but the constructor only accepts a FrameLayout; it is cleared and
     * refilled on each successful load.
     */
    val container: ViewGroup


    constructor(  activity: Activity,
                  reporter: SpaceReporter,
                  unitId: String,
                  container: FrameLayout,
                  kind: Int) {
        this.kind   = kind
        this.activity = activity
        this.reporter = reporter
        this.unitId = unitId
        this.container = container
    }

    /**
     * A failed load is only reported with the unit id; the container and whatever it currently
     * shows are left untouched.
     */
    override fun onError(error: AdLoadError) {
        this.reporter.reportError(error, this.unitId)

    }

    override fun onLoaded() {
        when(kind) {
            0 -> {
                // Checked before the cache is queried, so nothing is attached to an activity that
                // is closing.
                if (activity.isFinishing) {
                    this.reporter.reportEvent(AdAction.Error, this.unitId, description = "activity isFinishing")
                } else{
                    val banner = AdCache.obtainAd(activity, unitId, "banner", AdController.isConnected()) as CachedBannerAd?
                    val mAdView: AdView? = banner?.adHolder?.let {
                        it.holder.adView
                    }
                    if (mAdView != null) {
                        // Clearing first keeps the container at one ad: with two old views and a
                        // new banner, it ends up holding just the banner.
                        this.container.removeAllViews()
                        // An exception from addView is printed and reported as an error instead
                        // of a fill.
                        try {
                            val holder = banner!!.adHolder
                            this.container.addView(
                                if (holder != null) {
                                    holder.holder.adView
                                } else null
                            )
                            // Reached only after addView returned, so a thrown exception leaves
                            // visibility as it was.
                            this.container.visibility = View.VISIBLE
                            this.reporter.reportFilled(banner!!, this.unitId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            this.reporter.reportEvent(AdAction.Error, this.unitId, description = e.toString())
                        }
                    } else {
                        this.reporter.reportNullAd(this.unitId)
                    }
                }
            }
            else -> {
                if (this.activity.isFinishing) {
                    this.reporter.reportEvent(AdAction.Error, this.unitId, description = "activity isFinishing")
                } else {
                    val xNative = AdCache.obtainAd(activity, unitId, "native", AdController.isConnected()) as CachedNativeAd?
                    var nativeView: View? = null
                    if (xNative != null) {
                        // The native view is created on first use and then reused
                        if (xNative.adView == null) {
                            // createView gets the application-wide context from CoreApp, not the
                            // activity; this first creation runs outside the try, so its
                            // exceptions are not turned into error reports.
                            val context: Context = cc.cool.core.CoreApp.Context!!
                            xNative.adView = xNative.adHolder!!.holder.createView(context)
                        }
                        nativeView = xNative.adView
                    }
                    if (nativeView != null) {
                        this.container.removeAllViews()
                        // Exceptions here are reported as an error instead of a fill.
                        try {
                            // Normally already set by the first check; repeating it here keeps any
                            // creation failure inside the reported try block.
                            if (xNative!!.adView == null) {
                                val context: Context = cc.cool.core.CoreApp.Context!!
                                xNative.adView = xNative.adHolder!!.holder.createView(context)
                            }
                            this.container.addView(xNative.adView)


                            this.container.visibility = View.VISIBLE
                            // `xNative` cannot be null here because nativeView was taken from its view.
                            this.reporter.reportFilled(xNative!!, this.unitId)
                        } catch (e: Exception) {
                            // Unlike the banner branch, the exception is only reported, with no
                            // stack trace printed.
                            this.reporter.reportEvent(AdAction.Error, this.unitId, description = e.toString())
                        }
                    } else {
                        this.reporter.reportNullAd(this.unitId)
                    }
                }
            }
        }
    }
}
