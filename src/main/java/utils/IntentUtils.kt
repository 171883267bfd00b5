package utils

import android.content.Context
import android.content.Intent

/** Settings-page intent for permissions this app asks for; the page is picked by util.IntentUtils. */
object IntentUtils {

    @JvmStatic
    fun buildArgs(vararg permissions: String): List<String> = ArrayList(permissions.asList())

    @JvmStatic
    fun buildIntent(context: Context, permissions: List<String>): Intent =
        util.IntentUtils.permissionIntent(context, permissions)
}
