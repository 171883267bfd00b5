/*
 * Shows the register screen with a themed background; the toolbar's navigation arrow finishes it
 * directly, with no listener class in between.
 */
package cc.lansadex.client.pro.ui.register

import android.app.Activity
import android.content.Intent
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityRegisterBinding
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle

/**
 * Register-for-free-VIP screen, opened from the "BannerRegister" home banner.
 */
class RegisterActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            // Starts a new instance each time, passing no flags or extras.
            activity.startActivity(Intent(activity, RegisterActivity::class.java))
        }
    }

    /**
     * applyStyle reads binding, so it depends on initViews having run first.
     */
    lateinit var binding: ActivityRegisterBinding

    override fun initViews() {
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
