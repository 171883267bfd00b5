/*
 * Shows a screen that sends the user to system settings for battery optimization, background
 * running and auto start, and picks its background from the VIP state. The views are rebound in
 * onResume, so coming back from a settings page re-reads whether battery optimization is ignored
 * and shows or hides the battery button to match. The launcher opens the screen for a result, so
 * the calling activity's onActivityResult gets request code 127 when it closes.
 */
package cc.lansadex.client.pro.boost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.cool.core.data.AppConfig
import cc.cool.core.data.AppStyleController
import cc.cool.core.utils.setImmersive
import cc.lansadex.client.pro.databinding.ActivityBoostBinding

class BoostActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBoostBinding

    companion object Launcher {
        fun start(context: Activity) {
            // The caller must match request code 127 in onActivityResult; this activity never
            // calls setResult.
            context.startActivityForResult(
                Intent(context, BoostActivity::class.java),
                127
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoostBinding.inflate(layoutInflater)
        setImmersive()
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()

        // Runs here rather than in onCreate, so a battery setting changed while this screen was
        // paused shows up on return.
        refreshViews()

        if (AppConfig.loggable) println("BoostActivity onCreate: checkPowerBattery = ${isBatteryOptimizationIgnored()}")
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun openBatterySettings(v: View) {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        // If no activity handles the battery optimization list, it falls back to the general
        // settings screen; NEW_TASK is added only on that fallback path.
        if (intent.resolveActivity(packageManager) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_SETTINGS
            startActivity(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun onAccelerateClick(v: View) {
        openAppSettings()
    }

    private fun onCleanClick(v: View) {
        openAppSettings()
    }

    /**
     * Background running and auto start are granted on the app's own system settings page.
     */
    private fun openAppSettings() {
        // The package: URI opens this app's own details page.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:$packageName")))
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

        if (AppStyleController.isVip) {
            binding.layout.background = getDrawable(R.drawable.bg_main_vip)
        } else {
            binding.layout.background = getDrawable(R.drawable.bg_main_sub_green)
        }

        // The battery button shows only while the app is still under battery optimization, because
        // once it is ignored there is nothing left to grant.
        if (!isBatteryOptimizationIgnored()) {
            binding.goBattery.visibility = View.VISIBLE
        } else {
            binding.goBattery.visibility = View.GONE
        }
        // Listeners are set again on each resume, which replaces the previous ones; the background
        // and auto start buttons both open the same app details page.
        binding.goBattery.setOnClickListener { openBatterySettings(it) }
        binding.goBackground.setOnClickListener { onAccelerateClick(it) }
        binding.goAutostart.setOnClickListener { onCleanClick(it) }

    }
}
