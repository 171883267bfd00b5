/*
 * Shows a confirm dialog and reports how it closed through one callback: the button listeners
 * record an answer, then dismiss, and the dismiss listener passes that answer on. A subclass that
 * replaces the click listeners still gets the callback, with the answer left null.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R

/**
 * A confirm dialog. The callback runs once when the dialog goes away: true for the button, false
 * for close, null when it was dismissed otherwise.
 */
open class CallbackDialog(
    val activity: AppCompatActivity,
    private val callback: (Boolean?) -> Unit
) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        fun show(activity: AppCompatActivity?, callback: (Boolean?) -> Unit) {
            // A finishing or destroyed activity gets no dialog, and the callback is never called.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            try {
                CallbackDialog(activity, callback).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected var answer: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_dialog)
        findViewById<View>(R.id.dialog_button).setOnClickListener {
            // Set before dismiss() so that the dismiss listener already sees the value.
            answer = true
            dismiss()
        }
        findViewById<View>(R.id.close).setOnClickListener {
            answer = false
            dismiss()
        }
        setOnDismissListener { callback(answer) }
    }
}
