/*
 * Shows one full-width loading dialog with an animated image and a text, and keeps a single static
 * instance in the companion. Callers use show(), dismiss() and startCache(). show() closes any
 * earlier dialog first. When a limit in seconds is given, onCreate posts an AdLoadingTicker on the
 * main-thread handler after one second. The ticker receives this dialog, whose count and
 * startCacheCount are public fields.
 */
package cc.cool.core.ads.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.WindowManager

import cc.cool.core.R

import com.bumptech.glide.Glide

import ticker.AdLoadingTicker

class AdLoadingDialog(
    val activity: Activity,
    private val onDismiss: ((kill: Boolean, show: Boolean) -> Unit)? = null,
    @JvmField val maxLoadingSeconds: Int? = null
) : Dialog(activity, R.style.CustomDialog) {
    private lateinit var gif: ImageView
    private lateinit var layout: LinearLayout
    @JvmField
    var loadingBack: ((kill: Boolean, show: Boolean) -> Unit)? = null
    lateinit var textView: TextView
    @JvmField
    var count = 0
    @JvmField
    var startCacheCount = 0
    private val runnable = AdLoadingTicker(this)
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    companion object {
        private var dialog: AdLoadingDialog? = null

        fun show(
            activity: Activity?,
            maxLoadingSeconds: Int? = null,
            onDismiss: ((kill: Boolean, show: Boolean) -> Unit)? = null
        ) {
            // Returning here leaves any earlier dialog open.
            if (activity == null || activity.isFinishing) return
            dialog?.dismissDialog()
            try {
                // Each call closes and replaces the stored instance, so dismiss() and startCache()
                // only reach the most recent dialog.
                dialog = AdLoadingDialog(activity, onDismiss, maxLoadingSeconds)
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.show()
                // The width is applied after show(). A null window throws here, and the catch
                // below swallows it.
                val window = dialog?.window!!
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            } catch (e: Exception) {
            }
        }

        // Clears the stored instance even when dismissDialog() skipped the close because the
        // activity was finishing.
        fun dismiss() {
            dialog?.dismissDialog()
            dialog = null
        }

        fun startCache() {
            dialog?.startCache()
        }
    }

    private fun dismissDialog() {
        // A finishing activity is left alone, and any exception from dismiss is ignored.
        if (activity != null && !activity.isFinishing) {
            try {
                if (isShowing) dismiss()
            } catch (e: Exception) {
            }
        }
    }

    private fun startCache() {
        startCacheCount = count
    }

    override fun dismiss() {
        // The ticker is removed first so it cannot run after close. The callback then fires once
        // with (true, true) and is nulled, so a second dismiss does not repeat it.
        handler.removeCallbacks(runnable)
        loadingBack?.invoke(true, true)
        loadingBack = null
        // Only this instance can clear the static reference, never a newer one stored by show().
        if (dialog === this) dialog = null
        super.dismiss()
    }

    override fun onBackPressed() {
        // 禁止用户通过返回键取消对话框
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_loading)
        gif = findViewById(R.id.ad_loading_image)
        layout = findViewById(R.id.ad_loading_layout)
        textView = findViewById(R.id.ad_loading_text)
        Glide.with(activity).load(R.drawable.loading).into(gif)
        loadingBack = onDismiss
        count = 0
        if (maxLoadingSeconds != null) {
            // Example: a limit of 30 seconds sets startCacheCount to 25 and posts the first tick
            // after 1000 ms. Without a limit, no tick is posted.
            startCacheCount = maxLoadingSeconds - 5
            handler.postDelayed(runnable, 1000L)
        }
        layout.background = activity.getDrawable(R.drawable.bg_disconnected_body_green)
        // The limit is passed as the format argument of the loading string.
        textView.text = activity.getString(R.string.loading).format(maxLoadingSeconds)
    }
}
