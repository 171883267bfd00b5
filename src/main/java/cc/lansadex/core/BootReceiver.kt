/*
 * Receives a broadcast and only calls Logger2.onBootCompleted, ignoring its contents; disable()
 * turns this receiver component off through the package manager, without killing the app, so it
 * stops getting broadcasts.
 */
package cc.lansadex.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import cc.lansadex.client.pro.ui.subscribe.Logger2

class BootReceiver : BroadcastReceiver() {
    companion object {
        val subscribe = Logger2(12, 0)
        val componentName by lazy { ComponentName(Core.app, BootReceiver::class.java) }

        fun disable() = Core.app.packageManager.setComponentEnabledSetting(
            componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger2.onBootCompleted()
    }
}
