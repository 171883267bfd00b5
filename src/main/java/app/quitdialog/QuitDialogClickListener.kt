/*
 * Every click first dismisses the dialog; only a listener built with DEFAULT_MODE then runs the
 * dialog's onDismiss action.
 */
package app.quitdialog

import android.view.View

internal class QuitDialogClickListener(
    private val dialog: QuitRepairDialog,
    private val type: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        when(type) {
            QuitRepairDialog.DEFAULT_MODE -> {
                dialog.onDismiss.invoke()
            }
        }
    }
}
