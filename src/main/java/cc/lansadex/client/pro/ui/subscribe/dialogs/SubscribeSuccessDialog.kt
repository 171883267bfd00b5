/*
 * Shows a full-width confirmation dialog after a subscription succeeds. The close and cancel views
 * both pass false to onDismiss, and the ok view passes true. Back presses and outside touches are
 * ignored, so a tap on one of the three views is the only way to close it.
 */
package cc.lansadex.client.pro.ui.subscribe.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R

class SubscribeSuccessDialog(val activity: AppCompatActivity,
                             val onDismiss: (Boolean) -> Unit) :
  Dialog(activity, R.style.CustomDialog) {
  val close = View.OnClickListener {
    dismiss()
    onDismiss(false)
  }
  val change = View.OnClickListener {
    dismiss()
    onDismiss(true)
  }

  override fun onBackPressed() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_subscribe_success)
    findViewById<View>(R.id.sub_close).setOnClickListener(close)
    findViewById<View>(R.id.sub_cancel).setOnClickListener(close)
    findViewById<View>(R.id.sub_ok).setOnClickListener(change)
  }

  companion object {
    fun show(activity: AppCompatActivity, onDismiss: (Boolean) -> Unit) {
      // When the activity is finishing or destroyed, no dialog is shown and onDismiss is never
      // called.
      if (activity.isFinishing || activity.isDestroyed) return
      SubscribeSuccessDialog(activity, onDismiss).apply {
        setCanceledOnTouchOutside(false)
        show()
        window!!.attributes = window!!.attributes.apply {
          // -1 is MATCH_PARENT, set after show() so the dialog spans the screen width.
          width = -1
        }
      }
    }
  }
}
