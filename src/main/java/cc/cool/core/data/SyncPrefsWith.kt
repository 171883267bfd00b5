package cc.cool.core.data

import cc.cool.core.utils.DeviceInfo

/**
 * Stores the activity's new config in its preferences (under DeviceInfo.spKey), so loadConfig
 * returns it from now on.
 */
fun syncPrefsWith(activity: BaseActivity) {
    activity.sp.edit().putString(DeviceInfo.spKey, activity.config.toString()).apply()
}
