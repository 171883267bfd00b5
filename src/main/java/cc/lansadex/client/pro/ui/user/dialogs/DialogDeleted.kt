/*
 * Shows a notice that the account was deleted. Got-it calls onDismiss and reports "1". Close and
 * back go through cancel(), whose listener set in show calls onDismiss and reports "-1". Either
 * way onDismiss runs once before the dialog goes away; only the reported result differs.
 */
package cc.lansadex.client.pro.ui.user.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.utils.reportDialogResult
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogDeletedBinding

class DialogDeleted(val activity: AppCompatActivity, val onDismiss: () -> Unit) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogDeletedBinding

    companion object {
        fun show(activity: AppCompatActivity, onDismiss: () -> Unit) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DialogDeleted(activity, onDismiss)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnCancelListener { onDismiss(); reportDialogResult("DialogDeleted", "-1") }
                dialog.show()

                // Stretches the shown window to the parent's width.
                val window = dialog.window!!
                val layoutParams = window.attributes
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
            }
        }
    }

    override fun onBackPressed() = cancel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDeletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.close.setOnClickListener { onCloseClicked() }
        binding.gotIt.setOnClickListener { onGotItClicked() }
    }

    private fun onCloseClicked() {
        cancel()
    }

    /**
     * Uses dismiss() rather than cancel(), so the cancel listener does not run onDismiss a second
     * time or report "-1".
     */
    private fun onGotItClicked() {
        onDismiss()
        reportDialogResult("DialogDeleted", "1")
        dismiss()
    }
}
