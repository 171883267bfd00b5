package cc.cool.core.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.cache.AdCache
import ad.cache.CachedBannerAd
import ad.cache.CachedNativeAd
import cc.cool.core.data.SpaceReporter
import com.google.android.gms.ads.AdView
import d0.AdLoadError
import h0.AdLoadListener
import admob.AdmobBanner

/**
 * Kind 0 renders a banner from the cache and any other kind renders a native ad. Both report an
 * error instead if the activity is finishing.
 */
class AdViewLoadListener : AdLoadListener {

    val kind: Int
    val activity: Activity
    val reporter: SpaceReporter
    val unitId: String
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
     * Only reports the failure. The container and its current views are left untouched.
     */
    override fun onAdFailed(error: AdLoadError) {
        this.reporter.onLoadFailed(error, this.unitId)

    }

    override fun onAdLoaded() {
        when(kind) {
            0 -> {
                if (activity.isFinishing) {
                    this.reporter.report(AdAction.Error, this.unitId, message = "activity isFinishing")
                } else{
                    val activity = this.activity
                    val unitId =  this.unitId
                    val banner = AdCache.get(activity, unitId, "banner", AdController.adSource()) as CachedBannerAd?
                    val mAdView: AdView? = banner?.holder?.let {
                        (it.ad as AdmobBanner).adView
                    }
                    // Old views are removed only when a replacement exists, so a no-fill keeps
                    // whatever was already showing.
                    if (mAdView != null) {
                        this.container.removeAllViews()
                        // An exception from addView is only printed. onShown is still reported
                        // afterwards.
                        try {
                            val holder = banner!!.holder
                            this.container.addView(
                                if (holder != null) {
                                    (holder.ad as AdmobBanner).adView
                                } else null
                            )
                            this.container.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // `banner` cannot be null here because mAdView was taken from it.
                        this.reporter.onShown(banner!!, this.unitId)
                    } else {
                        this.reporter.onNoFill(this.unitId)
                    }
                }
            }
            else -> {
                if (this.activity.isFinishing) {
                    this.reporter.report(AdAction.Error, this.unitId, message = "activity isFinishing")
                } else {
                    val activity = this.activity
                    val unitId = this.unitId
                    val xNative = AdCache.get(activity, unitId, "native", AdController.adSource()) as CachedNativeAd?
                    var mNatvie: View? = null
                    if (xNative != null) {
                        // The native view is created on first use and then reused
                        if (xNative.view == null) {
                            val context: Context = org.bouncycastle.x509.k_2.j
                            xNative.view = xNative.holder.renderer.createView(context)
                        }
                        mNatvie = xNative.view
                    }
                    if (mNatvie != null) {
                        this.container.removeAllViews()
                        // Exceptions here are swallowed silently, and onShown is still reported.
                        try {
                            if (xNative!!.view == null) {
                                val context: Context = org.bouncycastle.x509.k_2.j
                                xNative.view = xNative.holder.renderer.createView(context)
                            }
                            this.container.addView(xNative.view)


                            this.container.visibility = View.VISIBLE
                        } catch (e: Exception) {
                        }
                        // `xNative` cannot be null here because mNatvie was taken from its view.
                        this.reporter.onShown(xNative!!, this.unitId)
                    } else {
                        this.reporter.onNoFill(this.unitId)
                    }
                }
            }
        }
    }
}
