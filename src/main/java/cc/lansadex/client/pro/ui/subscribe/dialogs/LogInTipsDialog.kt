/*
 * Shows a full-width tip dialog with a given string and reports each show and each button click
 * through SpaceReporter. onDismiss gets a result code: 0 for cancel, 1 for ok and 2 for skip. The
 * remote flag showLoginDialogSkip decides whether the second button acts as skip or as cancel.
 * Back presses and outside touches do not close the dialog, so a button tap is the only way it
 * ends.
 */
package cc.lansadex.client.pro.ui.subscribe.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.SpaceReporter
import cc.lansadex.client.pro.R

class LogInTipsDialog(val activity: AppCompatActivity,
                      @StringRes private val textId: Int, private val space: SpaceReporter,
                      private val onDismiss: (Int) -> Unit) :
  Dialog(activity, R.style.CustomDialog) {
  private lateinit var tvTips: TextView
  private lateinit var tvSkip: TextView
  /**
   * Each listener dismisses first, then reports its action, then calls onDismiss, so the caller's
   * callback runs after the dismiss call.
   */
  private val cancel = View.OnClickListener {
    dismiss()
    space.sendEvent(mapOf("action" to "cancel click"))
    onDismiss(0)
  }
  private val ok = View.OnClickListener {
    dismiss()
    space.sendEvent(mapOf("action" to "ok click"))
    onDismiss(1)
  }
  private val skip = View.OnClickListener {
    dismiss()
    space.sendEvent(mapOf("action" to "skip click"))
    onDismiss(2)
  }

  override fun onBackPressed() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_log_in_tips)
    tvTips = findViewById(R.id.tips)
    tvSkip = findViewById(R.id.skip)
    tvTips.text = context.getString(textId)
    // The flag is read once in onCreate, so a later change in remote config does not affect a
    // dialog that is already built.
    if (RemoteConfig.instance.showLoginDialogSkip) {
      tvSkip.text = context.getString(R.string.skip)
      tvSkip.setOnClickListener(skip)
    } else {
      tvSkip.text = context.getString(android.R.string.cancel)
      tvSkip.setOnClickListener(cancel)
    }
    findViewById<View>(R.id.ok).setOnClickListener(ok)
  }

  companion object {
    fun show(
      activity: AppCompatActivity, @StringRes textId: Int, space: SpaceReporter,
      onDismiss: (Int) -> Unit,
    ) {
      // When the activity is finishing or destroyed, nothing is shown, nothing is reported and
      // onDismiss is never called.
      if (activity.isFinishing || activity.isDestroyed) return
      space.sendEvent(mapOf("action" to "show LogInTipsDialog"))
      LogInTipsDialog(activity, textId, space, onDismiss).apply {
        setCanceledOnTouchOutside(false)
        show()
        window!!.attributes = window!!.attributes.apply {
          // -1 equals WindowManager.LayoutParams.MATCH_PARENT. It is set after show() so that the
          // window's own attributes are changed to span the screen width.
          width = -1
        }
      }
    }
  }
}
