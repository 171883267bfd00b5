/*
 * Shows a tips dialog over an activity with an OK button and a close button, and each of them only
 * dismisses it. The static show method creates and shows the dialog. onCreate inflates the
 * binding, styles the OK button through AppStyleController, and then wires the two click
 * listeners.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.AppStyleController
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogSpeedModeTipsBinding

class SpeedModeTipsDialog(activity: AppCompatActivity) :
    Dialog(activity, R.style.CustomDialog){


    companion object {
        private const val TAG = "SpeedModeTipsDialog=====>"
        /**
         * Returns without showing when the activity is null, finishing or destroyed, because the
         * dialog needs a live window to attach to. Any exception thrown while building or showing
         * is caught and printed.
         */
        fun show(activity: AppCompatActivity?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            try {
                val dialog = SpeedModeTipsDialog(activity)
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private lateinit var binding: DialogSpeedModeTipsBinding

    private fun onOkClicked(v: View){
        dismiss()
    }

    private fun onCloseClicked(v: View){
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSpeedModeTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Picks the VIP or green button background, with black or white text to match.
        if (AppStyleController.isAvailable(0)){
            binding.ok.background = context.getDrawable(R.drawable.bg_dialog_button_vip)
            binding.ok.setTextColor(context.getColor(R.color.black))
        } else {
            binding.ok.background = context.getDrawable(R.drawable.bg_dialog_button_green)
            binding.ok.setTextColor(context.getColor(R.color.white))
        }


        binding.close.setOnClickListener { onCloseClicked(it) }
        binding.ok.setOnClickListener { onOkClicked(it) }
    }
}
