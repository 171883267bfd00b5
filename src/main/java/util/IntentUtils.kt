package util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Builds the Intent to the system settings page where the user grants a permission to this app. */
object IntentUtils {

    @JvmStatic
    fun asList(permissions: Array<String>): List<String> = ArrayList(permissions.asList())

    /**
     * Usage access and notifications have their own settings pages; any other permission, several
     * at once, or a page nothing handles, goes to this app's details page.
     */
    @JvmStatic
    fun permissionIntent(context: Context, permissions: List<String>): Intent {
        val packageUri = Uri.parse("package:" + context.packageName)
        val intent = when (permissions.singleOrNull()) {
            Manifest.permission.PACKAGE_USAGE_STATS -> Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).also {
                it.data = packageUri
                // Versions that do not open one app's usage access take the page without data.
                if (it.resolveActivity(context.packageManager) == null) it.data = null
            }
            Manifest.permission.POST_NOTIFICATIONS -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            else -> null
        }
        if (intent != null && intent.resolveActivity(context.packageManager) != null) return intent
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
    }
}
