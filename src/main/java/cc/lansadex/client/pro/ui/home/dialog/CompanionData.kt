package cc.lansadex.client.pro.ui.home.dialog

import android.content.Intent
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.CoolProHelper
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.invite.InviteActivity
import cc.lansadex.client.pro.ui.invite.ShareImageTask
import cc.lansadex.client.pro.ui.invite.dialog.InvitationCodeDialog
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shared helpers of the invite and location screens.
 */
object CompanionData {

    /**
     * Asks for an invitation code (InvitationCodeDialog); the code typed goes to callback.
     */
    fun showInviteCodeDialog(activity: AppCompatActivity, callback: (String) -> Unit) {
        InvitationCodeDialog.show(activity, callback)
    }

    /**
     * Draws the user's invite code on the share image the invite info names (share_img: url, color, size, left,
     * top; rewardDays added by InviteActivity) and opens the share dialog (ShareImageTask, off the main thread).
     */
    fun showShareDialog(activity: InviteActivity, shareImageJson: JSONObject) {
        CoolProHelper.showCustomDialog(activity)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ShareImageTask(
                    shareImageJson.optString("url"), activity.inviteCode,
                    Color.parseColor(shareImageJson.optString("color", "#000000")), shareImageJson.optInt("size", 40),
                    shareImageJson.optInt("left"), shareImageJson.optInt("top"), activity, shareImageJson.optInt("rewardDays")
                ).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                activity.runOnUiThread { CoolProHelper.dismissCustomDialog() }
            }
        }
    }

    fun showRewardDetailDialog(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity, InviteDetailActivity::class.java))
    }

    /**
     * Shows the reward dialog for rewardDays, with the invite goal from the stored reward info.
     */
    fun showRewardDialog(activity: AppCompatActivity, rewardDays: Int) {
        val info = LocalConfig.rewardVipInfo ?: JSONObject()
        CoolProHelper.showRewardDialog(
            activity,
            rewardDays,
            info.optInt("to_invite_n", 0),
            info.optInt("to_get_x_days", 0)
        )
    }

    /**
     * Signal icon for a ping in ms: below 167 green, below 333 yellow, 9999 (no result) gray,
     * else red.
     */
    @DrawableRes
    fun signalIcon(ping: Int): Int = when {
        ping < 167 -> R.drawable.ic_signal_green
        ping < 333 -> R.drawable.ic_signal_yellow
        ping == 9999 -> R.drawable.ic_signal_gray
        else -> R.drawable.ic_signal_red
    }

    @DrawableRes
    fun signalIconForPing(ping: Int): Int = signalIcon(ping)
}
