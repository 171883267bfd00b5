package cc.cool.core.data

/**
 * Holds the one shared RemoteConfig.
 */
object RemoteConfigHolder {
    val instance: RemoteConfig = RemoteConfig()
}
