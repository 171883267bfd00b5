/*
 * Asks the user to confirm logging out and hands the answer to onDismiss: true from the logout
 * button, false from cancel, close or the back key. Unlike the two delete dialogs, it sets no
 * cancel listener and reports no result. Every path calls onDismiss itself and then dismiss().
 */
package cc.lansadex.client.pro.ui.user.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogLogoutBinding

class DialogLogout(val activity: AppCompatActivity, val onDismiss: (Boolean) -> Unit) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogLogoutBinding

    companion object {
        fun show(activity: AppCompatActivity, onDismiss: (Boolean) -> Unit) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DialogLogout(activity, onDismiss)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

                // After show(), the window is widened to match its parent.
                val window = dialog.window!!
                val layoutParams = window.attributes
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
            }
        }
    }

    /**
     * Back answers false itself instead of calling cancel(), because no cancel listener is set and
     * cancel() alone would leave the caller without an answer.
     */
    override fun onBackPressed() {
        onDismiss(false)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancel.setOnClickListener { onCancelClicked() }
        binding.close.setOnClickListener { onCloseClicked() }
        binding.logout.setOnClickListener { onLogoutClicked() }
    }

    private fun onCancelClicked() {
        onDismiss(false)
        dismiss()
    }

    private fun onLogoutClicked() {
        onDismiss(true)
        dismiss()
    }

    private fun onCloseClicked() {
        onDismiss(false)
        dismiss()
    }
}
