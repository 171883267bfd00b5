package cc.lansadex.client.pro.ui.boost

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityBoostBinding
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle

/**
 * Boost screen with the shortcut to the battery-optimisation settings. The caller gets the result
 * under request code 127.
 */
class BoostActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, BoostActivity::class.java), 127)
        }
    }

    lateinit var binding: ActivityBoostBinding

    override fun initViews() {
        binding = ActivityBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.goBattery.setOnClickListener {
            // Falls back to the general Settings screen when nothing handles the battery action.
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            if (intent.resolveActivity(packageManager) == null) intent.action = Settings.ACTION_SETTINGS
            startActivity(intent)
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
