/*
 * Shows a modal reminder with a light image that spins without end behind a message. The message
 * is built by RewardVipDialog's buildRewardDaysText, called as an extension on the activity with
 * the given beginningTime. The animator is started in onCreate and stopped in dismiss, so it lives
 * exactly as long as the open dialog.
 */
package cc.lansadex.client.pro.ui.invite.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogRemindBinding
import cc.lansadex.client.pro.ui.home.dialog.RewardVipDialog

class RemindDialog(
    private val activity: AppCompatActivity,
    private val content: SpannableString
) : Dialog(activity,R.style.CustomDialog) {
    private lateinit var objAnimator: ObjectAnimator
    private lateinit var binding: DialogRemindBinding

    companion object {
        private const val TAG = "RemindDialog=====>"

        fun show(activity: AppCompatActivity?, beginningTime: Int) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            try {
                val dialog = RemindDialog(activity, with(RewardVipDialog) { activity.buildRewardDaysText(beginningTime) })
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun dismiss() {
        // Clearing listeners and cancelling the endless animator keeps it from running after the
        // dialog is gone. This needs onCreate to have assigned objAnimator first.
        objAnimator.removeAllListeners()
        objAnimator.cancel()
        super.dismiss()
    }
    override fun onBackPressed() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRemindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //旋转动画
        objAnimator = ObjectAnimator.ofFloat(binding.rewardLight, "rotation", 0f, 720.0f)
        objAnimator.interpolator = LinearInterpolator()
        objAnimator.duration = 15 * 1000
        objAnimator.repeatCount = ValueAnimator.INFINITE
        objAnimator.start()
        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener { dismiss() }
        binding.content.text = content
    }
}
