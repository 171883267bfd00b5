/*
 * Shows a non-cancellable-by-outside-touch dialog whose message is filled from the current
 * profile's protocol, and reports the user's choice through onDismiss: true for ok, false
 * otherwise.
 */
package cc.lansadex.client.pro.widgets.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogRewardToKeepConnectionBinding
import cc.lansadex.core.Core

import java.util.Locale

class RewardToKeepConnectionDialog(
    val activity: Activity, val onDismiss: (Boolean) -> Unit
) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var binding: DialogRewardToKeepConnectionBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRewardToKeepConnectionBinding.inflate(layoutInflater)

        setContentView(binding.root)


        // The layout's text is the format template, filled with LocalConfig.rewardEnableTime for
        // the current profile's protocol; a null currentProfile throws here.
        binding.content.text =
            String.format(Locale.getDefault(),binding.content.text.toString(),LocalConfig.rewardEnableTime(Core.currentProfile!!.protocol))

        // Each button dismisses before calling onDismiss, so each choice reports once.
        binding.close.setOnClickListener {
            dismiss()
            onDismiss(false)
        }
        binding.ok.setOnClickListener {
            dismiss()
            onDismiss(true)
        }
        binding.cancel.setOnClickListener {
            dismiss()
            onDismiss(false)
        }
    }

    companion object {
        private const val TAG = "RewardToKeepConnectionDialog=====>"

        fun show(activity: Activity?, dismiss: (Boolean) -> Unit) {
            // Does nothing when the activity is missing, finishing or destroyed.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            // Exceptions while building or showing are caught, so the dialog may not appear and
            // onDismiss is not called.
            try {
                RewardToKeepConnectionDialog(activity, dismiss).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }
}
