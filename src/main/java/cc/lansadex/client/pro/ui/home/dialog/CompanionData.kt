package cc.lansadex.client.pro.ui.home.dialog

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.CoolProHelper
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.invite.InviteActivity
import cc.lansadex.client.pro.ui.invite.dialog.InvitationCodeDialog
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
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
     * Shares the user's invite code through the system share sheet.
     */
    fun showShareDialog(activity: InviteActivity, shareImageJson: JSONObject) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, activity.inviteCode)
        activity.startActivity(Intent.createChooser(intent, null))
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
