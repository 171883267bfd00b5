package cc.lansadex.client.pro.ui.settings

import android.app.Activity
import android.content.Intent
import app.settings.SettingsClickListener
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivitySettingsBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.switch_.auconnect.AutoConnectActivity
import cc.lansadex.client.pro.ui.switch_.killswitch.KillSwitchActivity
import kotlinx.coroutines.getDrawableByStyle

/**
 * Settings hub opened from the drawer. Kill switch and auto-connect open their switch screens
 * (which hold the VIP gate), always-on the system VPN settings guide; the other rows go through
 * SettingsClickListener: 0 back, 1 notification permission, 2 About, 3 Boost, 4 protocol.
 */
class SettingsActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    lateinit var binding: ActivitySettingsBinding

    override fun initViews() {
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
        binding.killSwitch.setOnClickListener { KillSwitchActivity.launch(this) }
        binding.autoConnect.setOnClickListener { AutoConnectActivity.launch(this) }
        binding.alwayson.setOnClickListener { AlwaysOnActivity.launch(this) }
        binding.notify.setOnClickListener(SettingsClickListener(this, 1))
        binding.about.setOnClickListener(SettingsClickListener(this, 2))
        binding.boost.setOnClickListener(SettingsClickListener(this, 3))
        binding.protocol.setOnClickListener(SettingsClickListener(this, 4))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.layout.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
