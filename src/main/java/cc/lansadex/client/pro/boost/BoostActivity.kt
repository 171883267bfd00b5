package cc.lansadex.client.pro.boost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import shared.client.app.pro.databinding.ActivityBoostBinding
import shared.core.common.AppConfig
import shared.core.common.data.VipManager
import shared.core.common.util.BoostHelper
import shared.core.common.util.ThemeHelper

/**
 * Boost screen with accelerate, clean and battery-optimization shortcuts. Views are re-bound on
 * every resume.
 */
class BoostActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBoostBinding

    companion object Launcher {
        fun start(context: Activity) {
            // The result returns to the caller's onActivityResult under request code 127.
            context.startActivityForResult(
                Intent(context, BoostActivity::class.java),
                127
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoostBinding.inflate(layoutInflater)
        ThemeHelper.applyTo(this)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()

        // This runs in onResume rather than onCreate, so returning from the battery settings
        // screen updates the tip and the VIP background.
        refreshViews()

        if (AppConfig.isDev) println("BoostActivity onCreate: checkPowerBattery = ${isBatteryOptimizationIgnored()}")
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun openBatterySettings(v: View) {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        // If no activity handles the battery-optimization action, the general Settings screen
        // opens instead. The new-task flag is added only on this path.
        if (intent.resolveActivity(packageManager) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_SETTINGS
            startActivity(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun onAccelerateClick(v: View) {
        BoostHelper.boost(this)
    }

    private fun onCleanClick(v: View) {
        BoostHelper.boost(this)
    }

    /**
     * 是否忽略电池优化
     */
    private fun isBatteryOptimizationIgnored(): Boolean {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    private fun refreshViews() {
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        // VIP state is read again on each resume, so the background follows changes in
        // subscription status.
        if (VipManager.instance.isVip()) {
            binding.backgroundLayout.background = getDrawable(R.drawable.bg_main_vip)
        } else {
            binding.backgroundLayout.background = getDrawable(R.drawable.bg_main_sub_green)
        }

        // The tip shows only while the app is still under battery optimization.
        if (!isBatteryOptimizationIgnored()) {
            binding.batteryTip.visibility = View.VISIBLE
        } else {
            binding.batteryTip.visibility = View.GONE
        }
        binding.batterySettingsButton.setOnClickListener { openBatterySettings(it) }
        binding.accelerateButton.setOnClickListener { onAccelerateClick(it) }
        binding.cleanButton.setOnClickListener { onCleanClick(it) }

    }
}
