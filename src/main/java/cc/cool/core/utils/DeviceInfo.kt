package cc.cool.core.utils

import cc.cool.core.CoreApp
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig

/** App and device facts sent with account and invite requests. */
object DeviceInfo {
    /** Preference key under which an activity config keeps its stored JSON. */
    const val spKey = "config"

    val versionName: Lazy<String> = lazy {
        CoreApp.app.packageManager.getPackageInfo(CoreApp.app.packageName, 0).versionName ?: ""
    }

    val version: String get() = versionName.value

    /**
     * Invite info of this device, asked of the first api host (the api_domains setting; an "http…" entry takes
     * the path itself, as in BusinessCenter.requestText).
     */
    val info: String
        get() {
            val host = BusinessCenter.rotatedHosts().firstOrNull() ?: "www.invite-service.example"
            val base = if (host.startsWith("http")) host else "https://$host"
            return "$base/invite-info?device_id=${LocalConfig.getDeviceId()}&platform=android"
        }
}
