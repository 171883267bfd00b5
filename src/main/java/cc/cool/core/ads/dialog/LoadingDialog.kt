/*
 * Shows one full-width loading dialog at a time through a static instance, and reports how many
 * milliseconds it stayed open. show() closes any earlier dialog, builds a new one, and clears the
 * stored instance if building fails. onCreate records the start time. When a limit is given, it
 * also posts a timeout that closes the dialog through dismissDialog(). dismiss() reports the
 * elapsed time, removes the timeout and releases the static reference.
 */
package cc.cool.core.ads.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager

import cc.cool.core.R

class LoadingDialog(
    val activity: Activity,
    private val onDismiss: ((Long) -> Unit)? = null,
    private val maxLoadingSeconds: Int? = null,
    private val cancelAble: Boolean = false
) : Dialog(activity, R.style.CustomDialog) {
    private var loadingBack: ((Long) -> Unit)? = null
    /**
     * Set in onCreate, so the reported duration counts from creation, not from the constructor.
     */
    private var loadTime = 0L
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { dismissDialog() }

    companion object {
        private var dialog: LoadingDialog? = null

        fun show(
            activity: Activity?,
            maxLoadingSeconds: Int? = null,
            onDismiss: ((Long) -> Unit)? = null,
            cancelAble: Boolean = false
        ) {
            if (activity == null || activity.isFinishing) return
            dialog?.dismissDialog()
            try {
                dialog = LoadingDialog(activity, onDismiss, maxLoadingSeconds, cancelAble)
                // With cancelAble true, an outside touch cancels the dialog. That ends in the
                // overridden dismiss(), so the duration is still reported.
                dialog?.setCanceledOnTouchOutside(cancelAble)
                dialog?.show()
                val window = dialog?.window!!
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            } catch (e: Exception) {

                dialog = null
            }
        }

        fun dismiss() {
            dialog?.dismissDialog()
            dialog = null
        }
    }

    private fun dismissDialog() {
        if (activity != null && activity.isFinishing.not()) {
            try {
                if (isShowing) dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun dismiss() {
        // Example: created at 5000 ms of elapsed realtime and dismissed at 7500 ms, the callback
        // receives 2500. It is nulled right after, so it runs at most once.
        loadingBack?.invoke(SystemClock.elapsedRealtime() - loadTime)
        loadingBack = null
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // Clearing the stored instance here, when it is this one, covers every path: timeout, back
        // press and external dismiss.
        if (dialog === this) dialog = null
        super.dismiss()
    }

    override fun onBackPressed() {
        // Goes through dismissDialog(), so nothing is closed while the activity is finishing.
        if (cancelAble) dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        loadingBack = onDismiss
        loadTime = SystemClock.elapsedRealtime()
        if (maxLoadingSeconds != null) {
            // This delayed call is removed when the dialog is dismissed. A limit of 10 seconds
            // posts it after 10000 ms.
            timeoutHandler.postDelayed(timeoutRunnable, maxLoadingSeconds * 1000L)
        }
    }
}
