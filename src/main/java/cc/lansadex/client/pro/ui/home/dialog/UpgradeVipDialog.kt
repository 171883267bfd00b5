/*
 * Shows a prompt whose single upgrade button opens the subscription screen and then closes the
 * dialog. Touch outside is turned off in show and the back key is ignored, so the button is the
 * only way out.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogUpgradeVipBinding
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

class UpgradeVipDialog(val activity: AppCompatActivity) :
    Dialog(activity, R.style.CustomDialog){
    companion object {
        fun show(activity: AppCompatActivity?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            // Any exception from creating or showing the dialog is caught here and not logged, so
            // callers get no signal.
            try {
                val dialog = UpgradeVipDialog(activity)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private lateinit var binding: DialogUpgradeVipBinding

    private fun onUpgradeClicked(v: View){
        SubscribeActivity.launch(activity, "UpgradeVipDialog")
        dismiss()
    }

    /**
     * Left empty so that back presses do not dismiss the dialog.
     */
    override fun onBackPressed() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpgradeVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.upgrade.setOnClickListener { onUpgradeClicked(it) }
    }

}
