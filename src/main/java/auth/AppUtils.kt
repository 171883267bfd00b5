/*
 * Context and activity helpers: one checks whether the current locale lays text out right to left,
 * the other opens this app's store listing in the store app, or in the browser if there is no
 * store app.
 */
package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.text.TextUtilsCompat

fun Context.isRtl(): Boolean {
    // API 24 and up read the first locale in the locale list; older versions read the single
    // configured locale.
    return if (Build.VERSION.SDK_INT >= 24) {
        TextUtilsCompat.getLayoutDirectionFromLocale(resources.configuration.locales[0]) == View.LAYOUT_DIRECTION_RTL
    } else TextUtilsCompat.getLayoutDirectionFromLocale(resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL
}

fun openStore(activity: Activity) {
    val packageManager = activity.packageManager
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setPackage("com.android.vending")
    intent.data = Uri.parse("market://details?id=" + activity.packageName)
    val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    if (intent.resolveActivity(packageManager) != null) {
        intent.addFlags(flags)
        activity.startActivity(intent)
    } else if (intent.also<Intent> {
                it.`package` = null
            }.also {
                it.data = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
            }.resolveActivity(packageManager) != null) {
        // no store app, fall back to the store's web page
        activity.startActivity(intent)
    }

}
