package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.CoolProHelper
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
import org.json.JSONObject

/**
 * The invite reward dialog: how many VIP days were rewarded and how many invites earn more.
 */
class CustomDialog(
    val activity: AppCompatActivity,
    private val content: SpannableString,
    private val subContent: SpannableString
) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        /**
         * The dialog on screen, if any; a new one replaces it.
         */
        var current: CustomDialog? = null

        /**
         * Shows the stored reward info; nothing is shown unless all three values are present.
         */
        fun show(activity: AppCompatActivity) {
            val rewardInfo = LocalConfig.rewardVipInfo ?: return
            val day = rewardInfo.optInt("rewarded_days", -1)
            val n = rewardInfo.optInt("to_invite_n", -1)
            val x = rewardInfo.optInt("to_get_x_days", -1)
            if (day != -1 && n != -1 && x != -1) {
                CoolProHelper.showRewardDialog(activity, day, n, x)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (current === this) current = null
    }

    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_dialog)
        findViewById<TextView>(R.id.message).text = content
        findViewById<TextView>(R.id.sub_content).text = subContent
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.dialog_button).setOnClickListener {
            // An empty object makes show() find nothing, so this reward is not shown again.
            LocalConfig.setRewardVipInfo(JSONObject())
            dismiss()
        }
        findViewById<View>(R.id.to_detail).setOnClickListener {
            activity.startActivity(Intent(activity, InviteDetailActivity::class.java))
        }
    }
}
