/*
 * Shows an update prompt that cannot be dismissed by back or outside touch. show() builds it only
 * for a live activity. onCreate styles both buttons from AppStyleController and fills in the text.
 * Upgrade reports "1" and opens the store; cancel closes the dialog and hands control back through
 * onDismiss.
 */
package cc.lansadex.client.pro.ui.splash.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.color
import cc.cool.core.data.enums.drawable
import cc.cool.core.utils.reportDialogResult
import cc.cool.core.utils.startToMarket
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogUpdateBinding

class DialogUpdate(
    val activity: AppCompatActivity,
    val onDismiss: () -> Unit
) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogUpdateBinding

    companion object {
        fun show(activity: AppCompatActivity, onDismiss: () -> Unit) {
            // A finishing or destroyed activity gets no dialog, and then onDismiss is never called
            // either.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DialogUpdate(activity, onDismiss)
                dialog.setCanceledOnTouchOutside(false)
                // Reached through cancel(), so the cancel button also reports "-1".
                dialog.setOnCancelListener { reportDialogResult("DialogUpdate", "-1") }
                dialog.show()
            }
        }
    }

    override fun onBackPressed() {
        // Back press is ignored.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val appStyle = AppStyleController.appStyle
        binding.dialogCancel.background = appStyle.drawable(activity, "bg_dialog_sub_button")
        binding.dialogCancel.setTextColor(appStyle.color(activity, "dialog_sub_button_text"))
        binding.dialogUpgrade.background = appStyle.drawable(activity, "bg_dialog_button")
        binding.dialogUpgrade.setTextColor(appStyle.color(activity, "dialog_button_text"))
        val content = activity.getString(R.string.new_version_content)
        // Above this threshold the cancel button is gone, leaving only upgrade, which does not
        // close the dialog.
        if (RemoteConfig.instance.minAppVersion > 342) {
            binding.dialogCancel.visibility = View.GONE
        }
        // new_version_content must hold a format placeholder for the app name.
        binding.dialogVersionContent.text = content.format(activity.getString(R.string.app_name))
        binding.dialogCancel.setOnClickListener { onCancelClick() }
        binding.dialogUpgrade.setOnClickListener { onUpgradeClick() }
    }

    private fun onUpgradeClick() {
        reportDialogResult("DialogUpdate", "1")
        activity.startToMarket()
    }

    private fun onCancelClick() {
        // Closing through cancel() reports "-1" via the listener set in show(); onDismiss then
        // lets the caller go on.
        cancel()
        onDismiss.invoke()
    }

}
