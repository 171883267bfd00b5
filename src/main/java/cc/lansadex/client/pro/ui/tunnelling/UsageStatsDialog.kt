/*
 * Shows a modal dialog whose three buttons end in one Boolean callback: connect passes true, while
 * close and cancel pass false. The companion show builds it only for a live activity and turns off
 * outside taps.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogUsageStatsBinding

class UsageStatsDialog(activity: AppCompatActivity, private val callback: (Boolean) -> Unit) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogUsageStatsBinding

    /**
     * Back is ignored, so the user leaves only through a button.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUsageStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.close.setOnClickListener { onCloseClicked() }
        binding.connect.setOnClickListener { onConnectClicked() }
        binding.cancel.setOnClickListener { onCancelClicked() }
    }

    private fun onCloseClicked() {
        callback(false)
        dismiss()
    }

    /**
     * Dismisses before calling back, the reverse of close and cancel.
     */
    private fun onConnectClicked() {
        dismiss()
        callback(true)
    }

    private fun onCancelClicked() {
        callback(false)
        dismiss()
    }

    companion object {
        private const val TAG = "UsageStatsDialog=====>"
        fun show(activity: AppCompatActivity?, callback: (Boolean) -> Unit) {
            // A null, finishing or destroyed activity gets no dialog and no callback.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // Errors from building or showing the dialog are printed and swallowed.
                try {
                    val dialog = UsageStatsDialog(activity, callback)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
