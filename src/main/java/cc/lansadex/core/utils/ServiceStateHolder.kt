/*
 * Keeps the latest service state and reports each setState call, with its optional cause, to every
 * registered listener in turn.
 */
package cc.lansadex.core.utils

import cc.lansadex.core.bg.BaseService
import java.util.concurrent.CopyOnWriteArrayList

object ServiceStateHolder {
    val listeners = CopyOnWriteArrayList<ServiceCallback>()
    var state = BaseService.State.Stopped
        private set

    fun setState(state: BaseService.State, cause:String? = null) {
        this.state = state
        listeners.forEach {
            it.reportState(state, cause)
        }
    }
}
