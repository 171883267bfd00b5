package cc.cool.core.data

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app-wide settings that come from the remote config, read from RemoteConfig.instance under
 * the names its callers use.
 */
object AppConfig {
    val rateRangeDay: Int
        get() = RemoteConfig.instance.rateRange

    val loggable: Boolean
        get() = RemoteConfig.instance.loggable

    val interLoadTime: Int
        get() = RemoteConfig.instance.interLoadTime

    val appOpenLoadTime: Int
        get() = RemoteConfig.instance.appOpenLoadTime

    val countryCities: JSONObject
        get() = RemoteConfig.instance.cities

    val trafficSpeedLimit: String
        get() = RemoteConfig.instance.freeRule

    val trafficSpeedLimitV: String
        get() = RemoteConfig.instance.vipRule

    val remoteAppVersion: Int
        get() = RemoteConfig.instance.remoteAppVersion

    val selectedId: String
        get() = RemoteConfig.instance.subsSelectedId

    val pointsConfig: JSONArray
        get() = RemoteConfig.instance.pointsConfig

    /** Hours between pulls of the remote config and the device state (pull_interval_time). */
    val syncIntervalHours: Int
        get() = RemoteConfig.instance.pullIntervalTime

    /** The config preferences RemoteConfig keeps (message_token, splashTime, ...). */
    fun getPreferences(): SharedPreferences? = sp()

    fun syncRemoteConfig() {
        RemoteConfig.instance.loadRemoteConfig()
    }
}
