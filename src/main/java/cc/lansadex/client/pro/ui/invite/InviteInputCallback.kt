/*
 * Handles a code entered in the invite-code dialog. It shows a blocking dialog, posts the code
 * with the user and device ids to the business server on an IO coroutine, and reads the "res"
 * object of the answer. A result of 1 stores any reward info, calls connectSever on the billing
 * center and shows the reward dialog; otherwise a non-empty "msg" is shown as a toast. The dialog
 * is closed in the finally block in every case.
 */
package cc.lansadex.client.pro.ui.invite

import android.widget.Toast

import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.ui.home.dialog.CompanionData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import cc.cool.core.CoolProHelper

import org.json.JSONObject

/**
 * A function object taking the entered code, so it can be passed where a (String) -> Unit is
 * expected.
 */
class InviteInputCallback(private val activity: InviteActivity) : (String) -> Unit {

    override fun invoke(code: String) {
        CoolProHelper.showCustomDialog(activity)

        CoroutineScope(Dispatchers.IO).launch {

            try {

                val data = JSONObject()
                data.put("invite_code2", code)
                data.put("userid", LocalConfig.getUserId())
                data.put("device_id", LocalConfig.getDeviceId())
                data.put("platform", "android")

                activity.eventLogger.sendEvent(mapOf(
                    "action" to "inputInvitationCode",
                    "code" to code))

                // The request fields are sent wrapped under "req".
                val body = JSONObject().put("req", data).toString()
                // the invite service is the business server's active-invite-verify; its answer is under "res"
                val json = BusinessCenter.fetchFromHosts(body, "https://%s/active-invite-verify", BusinessCenter.rotatedHosts())!!

                // A missing or non-object "res" becomes an empty object, whose result reads as 0
                // and leads to the else branch with no message.
                val jsonObject = JSONObject(json).optJSONObject("res") ?: JSONObject()
                val result = jsonObject.optInt("result")

                activity.eventLogger.sendEvent(mapOf(
                    "action" to "inputInvitationCodeResult",
                    "result" to jsonObject.toString()), )

                if (result == 1) {
                    // the answer's reward state of this user, as the reward-info query stores it
                    if (jsonObject.has("reward_info")) LocalConfig.setRewardVipInfo(jsonObject.optJSONObject("reward_info"))
                    BillingCenter.getInstance().connectSever()

                    activity.runOnUiThread {
                        // The reward days come from the activity's earlier load and are 0 if that
                        // load did not succeed.
                        val rewardDays = activity.rewardDays
                        CompanionData.showRewardDialog(activity, rewardDays)
                    }

                } else {
                    // optString gives an empty string for a missing msg, so no toast is shown
                    // then.
                    val msg = jsonObject.optString("msg")
                    if (msg.isNotEmpty()) {
                        activity.runOnUiThread {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        }

                    }
                }
            } catch (ex: Exception) {
                // Network errors, unparsable JSON and the NullPointerException from a null fetch
                // all end here and are only logged.
                ex.printStackTrace()
            } finally {
                activity.runOnUiThread { CoolProHelper.dismissCustomDialog() }
            }
        }
    }
}
