/*
 * Asks the user to confirm deleting the account and reports the choice to onDismiss and through
 * reportDialogResult. Delete reports "1" and passes true. Back, close and cancel all call
 * cancel(), which fires the listener set in show, reporting "-1" and passing false. Only that
 * listener passes false, so show must attach it.
 */
package cc.lansadex.client.pro.ui.user.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.utils.reportDialogResult
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogDeleteAccountBinding

class DialogDeleteAccount(val activity: AppCompatActivity, val onDismiss: (Boolean) -> Unit) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogDeleteAccountBinding
    companion object {
        fun show(activity: AppCompatActivity, onDismiss: (Boolean) -> Unit) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DialogDeleteAccount(activity, onDismiss)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnCancelListener { reportDialogResult("DialogDeleteAccount", "-1"); onDismiss(false) }
                dialog.show()

                // After show(), the window is stretched to the parent's width; !! throws if there
                // is no window.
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
        binding = DialogDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.delete.setOnClickListener { onDeleteClicked() }
        binding.cancel.setOnClickListener { onCancelClicked() }
        binding.close.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() = cancel()

    private fun onCancelClicked() = cancel()

    /**
     * dismiss() does not fire the cancel listener, so "-1" is not also reported and onDismiss runs
     * once.
     */
    private fun onDeleteClicked() {
        onDismiss(true)
        reportDialogResult("DialogDeleteAccount", "1")
        dismiss()
    }
}
