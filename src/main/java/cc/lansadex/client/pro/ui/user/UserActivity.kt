package cc.lansadex.client.pro.ui.user

import android.app.Activity
import android.content.Intent
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityUserBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.subscribe.VipLevels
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
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
