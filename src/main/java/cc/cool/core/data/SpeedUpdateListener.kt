package cc.cool.core.data

/**
 * Told when the remote state sync has a new speed (RemoteStateSync.cachedTime).
 */
fun interface SpeedUpdateListener {
    fun onSpeedUpdated()
}
