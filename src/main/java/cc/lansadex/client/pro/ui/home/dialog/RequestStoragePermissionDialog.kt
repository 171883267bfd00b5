/*
 * Asks the user to allow storage access and passes true to onDismiss only when ok is tapped, and
 * false for deny or close. Back presses and outside touches are ignored, so the callback fires
 * only from a button. The companion show builds the dialog only for an activity that is neither
 * finishing nor destroyed, and prints any exception raised while showing it.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogRequestStoragePermissionBinding

class RequestStoragePermissionDialog(
    private val activity: AppCompatActivity, private val onDismiss: (Boolean) -> Unit
) : Dialog(activity, R.style.CustomDialog) {
    companion object {
        fun show(activity: AppCompatActivity?, onDismiss: (Boolean) -> Unit) {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    val dialog =
                        RequestStoragePermissionDialog(activity, onDismiss).apply {
                            setCanceledOnTouchOutside(false)
                        }
                    dialog.show()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }
    private lateinit var binding: DialogRequestStoragePermissionBinding
    override fun onBackPressed() = Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRequestStoragePermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ok.setOnClickListener {
            // Each button invokes the callback before dismiss(), and unlike the reconnect dialog
            // nothing here reports the result.
            onDismiss.invoke(true)
            dismiss()
        }
        binding.deny.setOnClickListener {
            onDismiss.invoke(false)
            dismiss()
        }
        binding.close.setOnClickListener {
            onDismiss.invoke(false)
            dismiss()
        }
    }
}
