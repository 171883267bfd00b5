/*
 * Shows a loading dialog that can close itself after an optional timeout in seconds and report how
 * long it was open. onCreate starts the clock and arms the timer. dismiss fires the callback once,
 * cancels the pending timer and clears current.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import cc.cool.core.R

class LoadingDialog(
    val activity: Activity,
    val timeout: Int?,
    val callback: ((Long?) -> Unit)?,
    val cancelable: Boolean
) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        @JvmField
        var current: LoadingDialog? = null
    }

    var dismissCallback: ((Long?) -> Unit)? = null
    var startTime: Long = 0L
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { dismissSafely() }

    fun dismissSafely() {
        // Nothing happens once the activity is finishing, and any exception thrown by dismiss is
        // swallowed.
        if (!activity.isFinishing) try { if (isShowing) dismiss() } catch (_: Exception) {}
    }

    override fun onBackPressed() {
        if (cancelable) dismissSafely()
    }

    override fun dismiss() {
        dismissCallback?.invoke(SystemClock.elapsedRealtime() - startTime)
        // Cleared so that a second dismiss cannot report the duration again.
        dismissCallback = null
        timeoutHandler.removeCallbacks(timeoutRunnable)
        current = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        dismissCallback = callback
        startTime = SystemClock.elapsedRealtime()
        timeout?.let {
            // Seconds become milliseconds, so a timeout of 3 posts the dismiss after 3000 ms.
            timeoutHandler.postDelayed(timeoutRunnable, it * 1000L)
        }
    }
}
