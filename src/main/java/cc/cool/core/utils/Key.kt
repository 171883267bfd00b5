package cc.cool.core.utils

/** Names of the app's SharedPreferences files (md5 of a fixed label, see the *KeyInitializer objects). */
object Key {
    val CONFIG: String by lazy { ConfigKeyInitializer() }

    val SPEED_CACHE: String by lazy { SpeedCacheKeyInitializer() }

    val CACHE: String by lazy { CacheKeyInitializer() }

    /** The app's version name (DeviceInfo.versionName). */
    val versionName: String get() = DeviceInfo.versionName.value
}
