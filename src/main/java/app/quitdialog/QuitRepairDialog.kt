/*
 * Shows the quit-repair layout and wires both buttons to QuitDialogClickListener, so each button
 * closes the dialog, but only the quit button triggers onDismiss.
 */
package app.quitdialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import cc.lansadex.client.pro.R

internal class QuitRepairDialog(
    context: FragmentActivity,
    val onDismiss: () -> Unit
) : Dialog(context, R.style.CustomDialog) {
    companion object {
        internal const val DEFAULT_MODE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quit_repair)
        findViewById<View>(R.id.quit).setOnClickListener(
            QuitDialogClickListener(
                this,
                DEFAULT_MODE
            )
        )
        // DEFAULT_MODE + 1 is simply a non-default mode, so cancel only closes the dialog without
        // calling onDismiss.
        findViewById<View>(R.id.cancel).setOnClickListener(QuitDialogClickListener(this, DEFAULT_MODE + 1))
    }
}
