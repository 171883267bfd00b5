/*
 * Load listener shared by the app-open flow (kind 0) and the interstitial flow (kind 1); the
 * constructor used sets kind, and the two constructors differ only in parameter order. Two
 * caller-supplied BooleanRef flags coordinate with other code holding the same refs: a load that
 * finds the opposite flag already set is reported as a timeout instead of being shown. Otherwise a
 * DelayedInterstitialTask of the matching kind is posted 200 ms later on the current thread's
 * looper. Errors are reported, and a replacement ad is preloaded for the same unit.
 */
package cc.cool.core.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ad.cache.AdCache
import cc.cool.core.AppState
import cc.cool.core.data.SpaceReporter
import com.android.afmxpub.bean.XAdError as AdLoadError
import com.android.afmxpub.core.callback.XAdListener as AdLoadListener
import kotlin.jvm.internal.Ref

class InterstitialLoadListener : AdLoadListener {

    val kind: Int
    /**
     * Both refs come from the caller, so writes here are seen by every holder of the same objects.
     */
    val firstFlag: Ref.BooleanRef
    val secondFlag: Ref.BooleanRef
    val reporter: SpaceReporter
    val unitId: String
    val activity: Activity
    val onClose: ((Boolean) -> Unit)?

    constructor(  first: Ref.BooleanRef,
                  second: Ref.BooleanRef,
                  third: ((Boolean) -> Unit)?,
                  fourth: SpaceReporter,
                  fifth: String,
                  sixth: Activity) {
        this.kind   = 0
        this.firstFlag = first
        this.secondFlag = second
        this.onClose = third
        this.reporter = fourth
        this.unitId = fifth
        this.activity = sixth
    }
    constructor(  first: Ref.BooleanRef,
                  second: Ref.BooleanRef,
                  third: SpaceReporter,
                  fourth: String,
                  fifth: Activity,
                  sixth: ((Boolean) -> Unit)?) {
        this.kind   = 1
        this.firstFlag = first
        this.secondFlag = second
        this.reporter = third
        this.unitId = fourth
        this.activity = fifth
        this.onClose = sixth
    }

    override fun onError(error: AdLoadError) {

        when(kind) {
            0 -> {
                this.reporter.reportError(error, this.unitId)
                AdCache.preload(this.activity, this.unitId, "appopen", AdController.isConnected())
                // The app-open branch closes with false on error; the interstitial branch below
                // neither sets a flag nor calls onClose.
                this.firstFlag.element = true
                val onClose = this.onClose
                onClose?.invoke(false)
            }
            else -> {
                AppState.markInterstitial()
                this.reporter.reportError(error, this.unitId)
                AdCache.preload(this.activity, this.unitId, "inter", AdController.isConnected())
            }
        }
    }

    override fun onLoaded() {
        when(kind) {
            0 -> {
                this.firstFlag.element = true

                if(this.secondFlag.element) {
                    val onClose = this.onClose
                    onClose?.invoke(false)
                    val reporter = this.reporter
                    val unitId = this.unitId
                    reporter.reportTimeout(unitId)
                }else {
                    // Looper.myLooper()!! requires this callback to arrive on a thread with a
                    // looper; the delayed task then calls AdController.loadAppOpen.
                    Handler(Looper.myLooper()!!).postDelayed(
                        DelayedInterstitialTask(
                            this.activity,
                            this.unitId,
                            this.reporter,
                            this.onClose,
                            0
                        ),
                        200L
                    )

                }
            }
            else -> {
                // Roles are swapped for kind 1: firstFlag is read and secondFlag is written. Only
                // a timeout is reported here, and onClose is not called.
                if(this.firstFlag.element){
                    val reporter = this.reporter
                    val unitId = this.unitId
                    reporter.reportTimeout(unitId)
                }else {
                    this.secondFlag.element = true
                    AppState.markInterstitial()
                    Handler(Looper.myLooper()!!).postDelayed(
                        DelayedInterstitialTask(
                            this.activity,
                            this.unitId,
                            this.reporter,
                            this.onClose,
                            1
                        ),
                        200L
                    )
                }
            }
        }

    }
}
