/*
 * Runnable that starts a requested ad: kind 0 calls AdController.loadAppOpen, and any other kind
 * calls AdController.loadInter, both with false.
 */
package cc.cool.core.ads

import android.app.Activity
import cc.cool.core.data.SpaceReporter

class DelayedInterstitialTask(
    val activity: Activity,
    val unitId: String,
    val reporter: SpaceReporter,
    val onClose: ((Boolean) -> Unit)?,
    val kind: Int,
): Runnable {

    override fun run() {
        when(kind) {
            0 -> {
                AdController.loadAppOpen(this.activity, this.unitId, this.reporter,false, this.onClose)
            }
            else -> {
                // The optional callback is wrapped so that a null onClose simply drops the result.
                AdController.loadInter(this.activity, this.unitId, this.reporter, false) { this.onClose?.invoke(it) }

            }
        }
    }
}
