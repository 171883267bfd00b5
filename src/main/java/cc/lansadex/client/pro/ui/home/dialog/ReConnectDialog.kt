/*
 * Asks the user whether to reconnect and hands the answer to a Boolean callback. Back presses and
 * outside touches are ignored, so one of the three buttons must be used. The companion show builds
 * the dialog only for an activity that is neither finishing nor destroyed, and prints any
 * exception raised while showing it. Connect reports "1" and passes true. Close and cancel pass
 * false and then call cancel, which fires the cancel listener that reports "-1".
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.utils.reportDialogResult
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogReconnectBinding

class ReConnectDialog(
    activity: AppCompatActivity, private val callback: (Boolean) -> Unit
) : Dialog(activity, R.style.CustomDialog) {
    companion object {
        private const val TAG = "ReConnectDialog=====>"
        fun show(activity: AppCompatActivity?, callback: (Boolean) -> Unit) {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    val dialog = ReConnectDialog(activity, callback).apply {
                        setCanceledOnTouchOutside(false)
                        // This runs only through cancel(), so the close and cancel buttons report
                        // "-1" while connect, which uses dismiss(), does not.
                        setOnCancelListener {
                            reportDialogResult("ReConnectDialog", "-1")
                        }
                    }
                    dialog.show()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        }
    }
    private lateinit var binding: DialogReconnectBinding
    override fun onBackPressed() = Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogReconnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener {
            callback.invoke(false)
            // The callback runs before cancel(), so the caller learns of the refusal before the
            // "-1" report is made.
            cancel()
        }
        binding.connect.setOnClickListener {
            dismiss()
            reportDialogResult("ReConnectDialog", "1")
            callback.invoke(true)
        }
        binding.cancel.setOnClickListener {
            callback.invoke(false)
            cancel()
        }
    }
}
