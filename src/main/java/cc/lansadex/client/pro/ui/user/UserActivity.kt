/*
 * Signed-in account screen: initViews inflates the binding and wires each button to sign-in,
 * billing, subscription or confirmation dialogs, and onResume refreshes the VIP and grade views
 * each time the page comes back to the front. Account deletion sends its request on an IO
 * coroutine, then switches back to the main thread to show the outcome. The companion's grade
 * helpers read only UserSession points and the grade thresholds, so other screens can call them
 * without an instance.
 */
package cc.lansadex.client.pro.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.helper.widget.ActionRunnable
import cc.cool.core.CoolProHelper
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.utils.Utils
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityUserBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.subscribe.VipLevels
import cc.lansadex.client.pro.ui.user.dialogs.DialogDeleteAccount
import cc.lansadex.client.pro.ui.user.dialogs.DialogDeleted
import cc.lansadex.client.pro.ui.user.dialogs.DialogLogout
import cc.lansadex.client.pro.widgets.grade.GradeValueView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Account page of a signed-in user.
 */
class UserActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UserActivity::class.java))
        }

        /**
         * The highest grade whose point threshold the user's points reach, counted from 1 (V1);
         * 1 when none is reached.
         */
        fun getGradeLevel(): Int {
            val points = UserSession.getPoints()
            // Counts every threshold the points reach, whatever the order of the list; with
            // thresholds of 0, 100 and 500, 250 points reach two and give level 2, and the
            // coercion turns a count of 0 into 1.
            val reached = GradeValueView.getGradeValues().count { points >= it.points }
            return reached.coerceAtLeast(1)
        }

        fun getUserLevelData(): UserLevelData {
            return UserLevelData(getGradeLevel(), VipLevels.current().icon)
        }
    }

    /**
     * Assigned in initViews; onResume and applyStyle dereference it, so they depend on initViews
     * having run first.
     */
    lateinit var binding: ActivityUserBinding

    override fun initViews() {
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mToolbar.setNavigationOnClickListener { finish() }
        binding.email.text = UserSession.getEmail()
        binding.devicesToggle.setOnClickListener {
            // Flips between shown and gone on each tap; any state other than VISIBLE, including
            // INVISIBLE, becomes VISIBLE.
            binding.devicesIds.visibility =
                if (binding.devicesIds.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.changePass.setOnClickListener { SignInActivity.launchSignIn(this, SignMode.ChangePass) }
        binding.restore.setOnClickListener { BillingCenter.getInstance().connectSever(this, isRestore = true) }
        binding.upgrade.setOnClickListener { SubscribeActivity.start(this, "UserActivity") }
        binding.vipGrade.setOnClickListener { CoolProHelper().openPage(this) }
        binding.signOut.setOnClickListener {
            // The session is cleared and the page closed only when the dialog reports true; a
            // false answer leaves the user signed in on this page.
            DialogLogout.show(this) { logout ->
                if (logout) {
                    UserSession.logout()
                    finish()
                }
            }
        }
        binding.delete.setOnClickListener {
            DialogDeleteAccount.show(this) { delete -> if (delete) deleteAccount() }
        }
    }

    /**
     * Asks the business server to delete the signed-in account ("email-delete-account"; the code names no
     * endpoint of its own); once it is gone the deleted dialog shows, and leaving it logs out and closes the page.
     */
    private fun deleteAccount() {
        val req = JSONObject().put("uid", UserSession.getUid()).put("device_id", LocalConfig.getDeviceId())
        LoadingDialog.show(this)
        CoroutineScope(Dispatchers.IO).launch {
            // A null answer makes the !! below throw inside the try, so it ends as a null result
            // and the failure toast, just like unparseable JSON or a missing "res" object.
            val answer = BusinessCenter.singleAsync("email-delete-account", req)
            val result = try {
                JSONObject(Utils.decode(answer!!)).optJSONObject("res")?.opt("result")
            } catch (e: Exception) {
                null
            }
            // Dialogs and toasts touch views, so the outcome is handled back on the main thread
            // after the loading dialog is dismissed.
            runOnUiThread {
                LoadingDialog.dismiss()
                // opt returns the raw JSON value, so only an integer 1 counts as success; a string
                // "1" or true shows the failure toast.
                if (result == 1) {
                    DialogDeleted.show(this@UserActivity) {
                        UserSession.logout()
                        finish()
                    }
                } else {
                    Toast.makeText(this@UserActivity, R.string.signin_error_request_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val vip = BillingCenter.getInstance().isVip()
        // Recomputed on every resume, so a VIP change made on another page shows once the user
        // returns here.
        binding.vipLayout.visibility = if (vip) View.VISIBLE else View.GONE
        binding.freeLayout.visibility = if (vip) View.GONE else View.VISIBLE
        binding.vipLevel.setImageResource(getUserLevelData().icon)
        // account name and devices, then the style
        binding.root.post(ActionRunnable(this, 10))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
