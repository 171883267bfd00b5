/*
 * Handles broadcasts that reach the service's close receiver. A reload action either starts the
 * VPN or stops it for a restart, depending on the shared service state. Any other action stops the
 * running service without restarting it.
 */
package cc.lansadex.core.wireguard

import android.content.Context
import android.content.Intent

import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.AppUtils
import cc.lansadex.core.utils.ServiceStateHolder
import logging.ErrorLog

class CloseReceiverAction(private val binder: WgServiceBinder) : (Context, Intent) -> Unit {
    override fun invoke(context: Context, intent: Intent) {
        when (intent.action) {
            "cc.lansadex.core.RELOAD" -> {
                val service = binder.vpnService
                val state = ServiceStateHolder.state
                when {
                    state == BaseService.State.Stopped -> AppUtils.startVpnService(null)
                    // With restart set to true, onTunnelStoped launches the service again once it
                    // reaches Stopped.
                    state.canStop -> service.requestStop("", true)
                    else -> ErrorLog.log("Illegal state $state when invoking use")
                }
            }

            else -> binder.vpnService.requestStop("", false)
        }
    }
}
