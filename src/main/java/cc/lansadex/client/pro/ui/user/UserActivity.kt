package cc.lansadex.client.pro.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.helper.widget.ActionRunnable
import cc.cool.core.CoolProHelper
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityUserBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.subscribe.VipLevels
import cc.lansadex.client.pro.ui.user.dialogs.DialogLogout
import cc.lansadex.client.pro.widgets.grade.GradeValueView
import kotlinx.coroutines.getDrawableByStyle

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
            val reached = GradeValueView.getGradeValues().count { points >= it.points }
            return reached.coerceAtLeast(1)
        }

        fun getUserLevelData(): UserLevelData {
            return UserLevelData(getGradeLevel(), VipLevels.current().icon)
        }
    }

    lateinit var binding: ActivityUserBinding

    override fun initViews() {
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mToolbar.setNavigationOnClickListener { finish() }
        binding.email.text = UserSession.getEmail()
        binding.devicesToggle.setOnClickListener {
            binding.devicesIds.visibility =
                if (binding.devicesIds.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.changePass.setOnClickListener { SignInActivity.launchSignIn(this, SignMode.ChangePass) }
        binding.restore.setOnClickListener { BillingCenter.getInstance().connectSever(this, isRestore = true) }
        binding.upgrade.setOnClickListener { SubscribeActivity.start(this, "UserActivity") }
        binding.vipGrade.setOnClickListener { CoolProHelper().openPage(this) }
        binding.signOut.setOnClickListener {
            DialogLogout.show(this) { logout ->
                if (logout) {
                    UserSession.logout()
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val vip = BillingCenter.getInstance().isVip()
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
