/*
 * Shows a modal dialog where the user types a code, and hands that code to a caller-supplied
 * callback. The companion show() checks the activity, builds the dialog and shows it. onCreate
 * then inflates the layout and wires the buttons, and back presses are ignored.
 */
package cc.lansadex.client.pro.ui.invite.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogInvitationCodeBinding

class InvitationCodeDialog(
    private val activity: AppCompatActivity,
    private val callback: (string:String) -> Unit
) : Dialog(activity,R.style.CustomDialog) {
    private lateinit var binding: DialogInvitationCodeBinding

    companion object {
        private const val TAG = "InvitationCodeDialog=====>"

        fun show(activity: AppCompatActivity?, callback: (string:String) -> Unit) {
            // No dialog is shown for a null, finishing or destroyed activity, because its window
            // could not host one.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            try {
                val dialog = InvitationCodeDialog(activity, callback)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInvitationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            dismiss()
            // Only the ok button calls back. The text is passed exactly as typed, untrimmed and
            // possibly empty, after the dialog has closed.
            callback(binding.invitationCode.text.toString())
        }
        binding.cancel.setOnClickListener { dismiss() }
    }
}
