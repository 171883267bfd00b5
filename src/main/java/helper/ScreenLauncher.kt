package helper

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Opens the system network settings, for the connect tap made while the device has no network. */
object ScreenLauncher {

    @JvmStatic
    fun open(activity: Activity) {
        // Falls back to the general Settings screen when nothing handles the network page.
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        if (intent.resolveActivity(activity.packageManager) == null) intent.action = Settings.ACTION_SETTINGS
        activity.startActivity(intent)
    }
}
