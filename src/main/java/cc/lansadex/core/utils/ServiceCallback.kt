package cc.lansadex.core.utils

import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService

/**
 * A listener in ServiceStateHolder.listeners: told of every state change and traffic update.
 */
interface ServiceCallback {
    fun reportState(state: BaseService.State, msg: String?)
    fun updateTraffic(time: Long, stats: TrafficStats)
}
