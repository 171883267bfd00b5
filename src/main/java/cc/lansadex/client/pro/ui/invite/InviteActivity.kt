/*
 * Shows the invite screen: it inflates the layout, wires the close, code-entry, share and
 * reward-detail buttons, and sets the static texts and an empty progress state. It then shows a
 * blocking dialog and loads the user's invite data on an IO coroutine. On a result of 1 it stores
 * the reward days, invite code and share-image JSON in fields and fills the views on the UI
 * thread. The dialog is closed in a finally block whatever the outcome. InviteInputCallback and
 * ShareImageTask read the public fields of this activity, so the values they see depend on that
 * load having succeeded.
 */
package cc.lansadex.client.pro.ui.invite

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import cc.cool.core.CoolProHelper
import cc.cool.core.data.NodeSpeedTester
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.Space
import cc.cool.core.utils.DeviceInfo
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityInviteBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.home.dialog.CompanionData

import io.grpc.internal.p_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


import org.json.JSONObject

class InviteActivity : BaseActivity() {

    companion object {
        /**
         * Launches this screen from any activity with a plain explicit intent and no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, InviteActivity::class.java))
        }
    }

    private lateinit var binding: ActivityInviteBinding

    /**
     * Public so the code-entry callback and the share task log their events under the same INVITE
     * space.
     */
    val eventLogger = SpaceReporter(
        Space.INVITE
    )
    /**
     * Six drawables, one per progress step from 0 to 5, with the start drawable at both ends and
     * the normal one for the four inner steps.
     */
    private val stepDrawables: ArrayList<Int> by lazy {
        ArrayList<Int>().apply {
            add(R.drawable.bg_invite_step_start)
            add(R.drawable.bg_invite_step_normal)
            add(R.drawable.bg_invite_step_normal)
            add(R.drawable.bg_invite_step_normal)
            add(R.drawable.bg_invite_step_normal)
            add(R.drawable.bg_invite_step_start)
        }
    }
    /**
     * Filled from the answer's "bouns" field and 0 until the load succeeds; InviteInputCallback
     * shows this value in its reward dialog.
     */
    var rewardDays: Int = 0

    /**
     * Replaced after a successful load; the share button reads the field when clicked, so an early
     * tap passes this empty object.
     */
    private var shareImageJson = JSONObject()

    var inviteCode = ""
    override fun initViews() {
        eventLogger.sendEvent(null)

        binding = ActivityInviteBinding.inflate(layoutInflater)


        setContentView(binding.root)

        binding.close.setOnClickListener {
            finish()
        }
        binding.head.editor.setOnClickListener {
            CompanionData.showInviteCodeDialog(this, InviteInputCallback(this))
        }
        binding.body2.share.setOnClickListener {
            CompanionData.showShareDialog(this, shareImageJson)
        }

        // The bar is disabled; its value is set from updateProgress.
        binding.body3.progressBar.isEnabled = false
        binding.body3.progressBar.setStepsDrawable(this.stepDrawables)
        binding.body3.toDetail.setOnClickListener {
            CompanionData.showRewardDetailDialog(this)
        }
        binding.body3.rewardVipDays.text = java.lang.String.format(getString(R.string.vip_days), 30)

        val initialStr = getString(R.string.invite_for_vip)
        // Highlights the two characters of the first "30" in the string, so the span runs from k
        // to k + 2.
        val k = initialStr.indexOf("30")
        val body = SpannableString(initialStr)
        body.setSpan(ForegroundColorSpan(Color.parseColor("#F9584F")), k, k + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.body1.subContent.text = body

        // Starts at step 0 with 5 invites still needed until the real count is known.
        updateProgress(0, 5)

        // Blocking dialog that the finally block below closes on success, on a non-1 result or on
        // an exception.
        CoolProHelper.showCustomDialog(this)

        // 后台加载邀请信息
        CoroutineScope(Dispatchers.IO).launch {
            try {
                eventLogger.sendEvent(mapOf(
                    "action" to "requestInvitationMessage"))

                val json = DeviceInfo.info
                // The fetched text is passed as bytes through p_2.u and the output is read as
                // UTF-8 JSON; a null fetch makes !! throw, which the catch below logs.
                val response = String(p_2.u(NodeSpeedTester.fetchText(json)!!.toByteArray()), Charsets.UTF_8)
                val result = JSONObject(response)
                val result_num = result.optInt("result")

                eventLogger.sendEvent(mapOf(
                    "action" to "requestInvitationMessageResult",
                    "result" to result_num.toString()))

                // Only a result of 1 changes fields or views; any other value leaves the screen as
                // it was set up above.
                if (result_num == 1) {
                    rewardDays = result.optInt("bouns")
                    val user_num = result.optInt("num")
                    val vip_days = result.optInt("days")
                    val is_vaild = result.optInt("is_vaild")

                    inviteCode = result.optString("invite_code")

                    eventLogger.sendEvent(mapOf(
                        "action" to "requestToUpdateUI",
                        "isVaild" to is_vaild.toString()))

                    // A missing share_img gives an empty object, which still gets rewardDays added
                    // for the share dialog.
                    shareImageJson =
                        JSONObject(result.optString("share_img", "{}"))
                    shareImageJson.put("rewardDays", rewardDays)
                    // Views may only be touched on the main thread, and this coroutine runs on an
                    // IO thread.
                    runOnUiThread {
                        binding.head.editor.visibility = if (is_vaild == 1) View.VISIBLE else View.GONE

                        val initialStr = getString(R.string.invite_to_get_vip)
                        val formatedStr = java.lang.String.format(initialStr, rewardDays);
                        // Finds the formatted day count so it can be colored; for rewardDays 15
                        // the span covers the two characters "15", and for 7 it covers one.
                        val k = formatedStr.indexOf(String.format(java.util.Locale.getDefault(), "%d", rewardDays));
                        val body = SpannableString(formatedStr)
                        body.setSpan(ForegroundColorSpan(Color.parseColor("#F9584F")), k, k+String.format(java.util.Locale.getDefault(), "%d", rewardDays).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding.body1.inviteToGetVip.text = body

                        binding.body3.userNum.text = user_num.toString()
                        binding.body3.vipNum.text = vip_days.toString()
                        binding.body2.code.text = inviteCode

                        // Progress counts invites within the current group of five: 7 users give
                        // step 2 with 3 remaining, and 10 users give step 0 with 5 remaining.
                        val remained = user_num % 5
                        updateProgress(remained, 5 - remained)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                runOnUiThread { CoolProHelper.dismissCustomDialog() }
            }
        }

    }

    override fun applyStyle(style: AppStyle) {
    }

    /**
     * Points the tip bubble at the view of the current step, sets its text from the remaining
     * count and moves the bar to the step.
     */
    private fun updateProgress(step:Int, remained: Int) {
        binding.body3.progressTips.setArrowTo(null)
        binding.body3.progressTips.requestUpdateBubble()
        // Steps 1 to 4 map to step2 to step5; 0 and any other value fall back to step1.
        binding.body3.progressTips.setArrowTo(when(step) {
            1 -> binding.body3.step2
            2 -> binding.body3.step3
            3 -> binding.body3.step4
            4 -> binding.body3.step5
            else -> binding.body3.step1
        })
        binding.body3.progressTips.text = CoolProHelper.buildInviteText(this, remained, 30)
        binding.body3.progressBar.setProgress(step.toFloat())
    }
}
