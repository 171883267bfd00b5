package common

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R

/**
 * Shown by the splash screen instead of its progress loop when the device is in a region where
 * the service is not offered (CoolProHelper.isChinaRegion). The notice cannot be dismissed by back
 * or an outside touch; its button closes the screen.
 */
object TunnelHelper {
    fun show(activity: AppCompatActivity) {
        // A finishing or destroyed activity cannot host a window, so nothing is shown.
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(R.string.not_available)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}
