/*
 * Stops the VPN in order: cancels the disconnect warning, closes the logger as no-traffic, then
 * stops the service.
 */
package cc.cool.core.utils

import cc.cool.core.data.CloseAction
import cc.cool.core.data.CoreBackImpl
import cc.lansadex.core.Core

class VpnStopTask : Runnable {
    override fun run() {
        CoreBackImpl.cancelDisconnectWarning("stop")
        CoreBackImpl.closeLogger(Core.app, CloseAction.NO_TRAFFIC)
        Core.stopService()
    }
}
