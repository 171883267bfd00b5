/*
 * Shows a reward dialog with two highlighted lines, one for days already granted and one for how
 * many invites earn more days, while a light image spins behind them. The companion keeps at most
 * one instance in dialog: each show dismisses the previous one before creating the next, and
 * dismiss clears the reference. onCreate starts an endless rotation and registers a lifecycle
 * observer so the host activity's destruction dismisses the dialog, and dismiss removes both.
 * Tapping ok empties the stored reward info, so later calls to the no-argument show display
 * nothing.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogRewardVipBinding
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
import kotlinx.coroutines.highlightColor
import kotlinx.coroutines.highlightSize
import org.json.JSONObject
import java.util.Locale

class RewardVipDialog(
    private val activity: AppCompatActivity,
    private val content: SpannableString,
    private val subContent: SpannableString
) : Dialog(activity, R.style.CustomDialog) {
    companion object {
        private const val TAG = "RewardVipDialog=====>"
        /**
         * Formats reward_for_days with day, then hands the same number to highlightColor and
         * highlightSize so they can locate it in the text. The number is formatted with the
         * default locale, which the outer format also uses. For day 7 the substring "7" is passed.
         */
        fun Context.buildRewardDaysText(day: Int): SpannableString {
            val text = SpannableString(
                String.format(
                    getString(R.string.reward_for_days), day
                )
            )
            val dayText = String.format(Locale.getDefault(), "%d", day)
            highlightColor(text, dayText)
            highlightSize(text, dayText)
            return text
        }
        /**
         * Same approach with two numbers; for n 3 and x 30, the strings "3" and "30" are passed
         * together to both highlight helpers.
         */
        fun Context.buildInviteDaysText(n: Int, x: Int): SpannableString {
            val text = SpannableString(
                String.format(
                    getString(R.string.invite_for_days), n, x
                )
            )
            val nText = String.format(Locale.getDefault(), "%d", n)
            val xText = String.format(Locale.getDefault(), "%d", x)
            highlightColor(text, nText, xText)
            highlightSize(text, nText, xText)
            return text
        }
        fun show(activity: AppCompatActivity?) {
            val rewardInfo = LocalConfig.rewardVipInfo!!
            // Each key falls back to -1 when absent or not numeric, and the dialog appears only
            // when all three are present. rewardVipInfo must already be set, since it is read with
            // !!.
            val day = rewardInfo.optInt("rewarded_days", -1)
            val n = rewardInfo.optInt("to_invite_n", -1)
            val x = rewardInfo.optInt("to_get_x_days", -1)
            if (day != -1 && n != -1 && x != -1) {
                show(activity, day, n, x)
            }
        }
        fun show(activity: AppCompatActivity?, day: Int, n: Int, x: Int) {
            if (activity != null && !activity.isFinishing) {
                try {
                    dialog?.dismiss()
                    val content = activity.buildRewardDaysText(day)
                    val subContent = activity.buildInviteDaysText(n, x)
                    dialog = RewardVipDialog(activity, content, subContent)
                    dialog!!.setCanceledOnTouchOutside(false)
                    dialog!!.show()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        var dialog: RewardVipDialog? = null
    }
    private lateinit var binding: DialogRewardVipBinding
    private lateinit var objAnimator: ObjectAnimator
    /**
     * Fires on the host activity's ON_DESTROY, so the dialog and its animator are torn down with
     * the activity.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dismiss()
    }
    override fun dismiss() {
        activity.lifecycle.removeObserver(lifecycleObserver)
        objAnimator.removeAllListeners()
        objAnimator.cancel()
        super.dismiss()
        // Clearing the shared reference lets the next show start without dismissing this instance
        // again.
        dialog = null
    }
    override fun onBackPressed() = Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRewardVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Rotates the light linearly from 0 to 720 degrees over 15000 ms, which is two turns or 48
        // degrees per second, and repeats until dismiss cancels it.
        objAnimator = ObjectAnimator.ofFloat(binding.rewardLight, "rotation", 0f, 720f).apply {
            interpolator =
                LinearInterpolator()
            duration =
                15000
            repeatCount =
                ValueAnimator.INFINITE
            start()
        }
        activity.lifecycle.addObserver(lifecycleObserver)
        binding.content.text = content
        binding.subContent.text = subContent
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.ok.setOnClickListener {
            // An empty JSONObject makes every optInt in show fall back to -1, so the dialog stays
            // hidden until new info is stored.
            LocalConfig.rewardVipInfo = JSONObject()
            dismiss()
        }
        binding.details.setOnClickListener {
            // Opens the invite details without dismissing, leaving this dialog open.
            InviteDetailActivity.launch(activity)
        }
    }
}
