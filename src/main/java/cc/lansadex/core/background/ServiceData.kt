/*
 * Holds one service run's state: the tunnel, the main and secondary profile entries, the
 * notification, and a close receiver that reloads the service on RELOAD and stops it on any other
 * action.
 */
package cc.lansadex.core.background

import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.Action
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.broadcastReceiver
import cc.lansadex.core.wireguard.ServiceNotification
import kotlinx.coroutines.Job

class ServiceData(val service: ServiceStateMarker) {
    var profileState: VpnTunnel? = null
    var profile: ProfileEntry? = null
    var secondaryProfile: ProfileEntry? = null

    var notification: ServiceNotification? = null
    val closeReceiver = broadcastReceiver { _, intent ->
        when (intent?.action) {
            Action.RELOAD -> service.reload()
            else -> service.stop()
        }
    }
    var receiverRegistered = false

    val binder = TrafficBinder(this)
    var job: Job? = null
    var counter = 0

    fun setState(s: BaseService.State, msg: String?) {
        // A repeat of the current state without a message is skipped; a new state or any message
        // is always passed on.
        if (!(ServiceStateHolder.state == s && msg == null)) {
            ServiceStateHolder.setState(s, msg)
        }
    }
}
