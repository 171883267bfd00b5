package cc.cool.core.utils

import cc.cool.core.CoreApp
import cc.cool.core.data.LocalConfig

/** App and device facts sent with account and invite requests. */
object DeviceInfo {
    /** Preference key under which an activity config keeps its stored JSON. */
    const val spKey = "config"

    val versionName: Lazy<String> = lazy {
        CoreApp.app.packageManager.getPackageInfo(CoreApp.app.packageName, 0).versionName ?: ""
    }

    val version: String get() = versionName.value

    /** Invite info of this device (placeholder host, like the invite endpoint it sits next to). */
    val info: String
        get() = "https://www.invite-service.example/client/invite-info?device_id=${LocalConfig.getDeviceId()}&platform=android"
}
