package cc.lansadex.client.pro.ui.tunnelling

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Permissions such as PACKAGE_USAGE_STATS are granted through app ops rather than at runtime, so
 * the app-op mode is checked when the permission has one.
 */
fun hasPermission(context: Context, permission: String): Boolean {
    val op = AppOpsManager.permissionToOp(permission)
        ?: return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOps.unsafeCheckOpNoThrow(op, Process.myUid(), context.packageName)
    return if (mode == AppOpsManager.MODE_DEFAULT) {
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } else {
        mode == AppOpsManager.MODE_ALLOWED
    }
}
