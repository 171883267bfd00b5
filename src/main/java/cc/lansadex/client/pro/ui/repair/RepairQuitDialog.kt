/*
 * Shows a full-width confirmation dialog for leaving the repair flow and runs the caller's
 * callback only when the user confirms.
 */
package cc.lansadex.client.pro.ui.repair

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import cc.lansadex.client.pro.R

class RepairQuitDialog constructor(
    val activity: Activity,
    val onDismiss: (() -> Unit)
) :
    Dialog(activity, R.style.CustomDialog) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quit_repair)
        // Confirm dismisses first and then runs onDismiss. Cancel only dismisses, and show turns
        // off dismissing by an outside touch.
        findViewById<View>(R.id.quit).setOnClickListener {
            dismiss()
            onDismiss()
        }
        findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(activity: Activity?, dismiss: (() -> Unit)) {
            // Nothing is shown for a null, finishing or destroyed activity, since a dialog cannot
            // attach to such a window.
            if (activity?.isFinishing == false && !activity.isDestroyed) {
                try {
                    val dialog = RepairQuitDialog(activity, dismiss)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    val window = dialog.window!!
                    val wlp = window.attributes
                    // -1 is MATCH_PARENT, set after show so the window spans the screen's width.
                    wlp.width = -1
                    window.attributes = wlp
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
