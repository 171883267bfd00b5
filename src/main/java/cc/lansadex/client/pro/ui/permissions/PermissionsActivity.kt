/*
 * Gives the user three controls: one requests the notification permission, one opens the system
 * battery-optimisation exemption request for this package, and a checkbox saves whether to skip
 * these checks.
 */
package cc.lansadex.client.pro.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityPermissionsBinding
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle

/**
 * Asks for the notification permission and for leaving battery optimisation. "Do not check" stores
 * ignorePermissionsCheck, which HomePresenter reads before opening this screen again.
 */
class PermissionsActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PermissionsActivity::class.java))
        }
    }

    lateinit var binding: ActivityPermissionsBinding

    override fun initViews() {
        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.goNotification.setOnClickListener {
            // onRequestPermissionsResult is not overridden here, so this screen does not act on
            // the outcome.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
        binding.goBattery.setOnClickListener {
            // The package: URI names this app, and the system shows its own confirmation.
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
        }
        binding.doNotCheck.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.getSp().edit().putBoolean("ignorePermissionsCheck", isChecked).apply()
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
