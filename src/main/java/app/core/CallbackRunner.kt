/*
 * Packages a deferred action as a Runnable: each constructor records an integer mode plus an int
 * and two untyped references, and run() casts these back according to the mode and performs one
 * action. The actions are: reporting a tun2socks exit to a ResultCallback, showing a dialog on
 * HomeActivity, writing one countdown field on SubscribeLimitedTimeActivity, and completing or
 * failing pending HTTP requests held by DirectCallback's client, TunnelCallback's tunnel or an
 * IpcService. Whoever builds an instance must pair the mode with an owner and payload of the types
 * that branch casts to, or run() throws ClassCastException.
 */
package app.core

import android.os.Bundle
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.subscribe.Logger2
import cc.lansadex.client.pro.ui.subscribe.SubscribeLimitedTimeActivity
import cc.evrofen.agent.ResultCallback
import cc.evrofen.agent.VpnMessageHandler
import cc.evrofen.mode.VpnStopReason
import cc.evrofen.sdk.DirectCallback
import cc.evrofen.sdk.IpcService
import cc.evrofen.sdk.Sdk
import cc.evrofen.sdk.TunnelCallback
import java.io.IOException
import okhttp3.Response

class CallbackRunner : java.lang.Runnable {
    /**
     * Branch selector for run(): modes 0 to 6 pick their own cases, and any other value, negative
     * ones included, falls to the IPC-reply branch.
     */
    val mode: Int
    /**
     * Integer argument whose meaning depends on mode: the tun2socks fd for 0, the dialog code for
     * 1, the countdown slot for 2, and a request id for 3 and above.
     */
    val index: Int
    val owner: Any?
    val payload: Any?

    constructor(holder: MultiHolder, callback: ResultCallback, tunFd: Int) {
        // This constructor always builds the tun2socks-exit action, and the fd is kept in index.
        mode = 0
        owner = holder
        payload = callback
        index = tunFd
    }

    /**
     * General form for the modes without a dedicated constructor; the caller must give owner and
     * payload the types that run() casts them to for this mode.
     */
    constructor(owner: Any?, index: Int, mode: Int, payload: Any?) {
        this.mode = mode
        this.owner = owner
        this.index = index
        this.payload = payload
    }

    /**
     * This constructor always builds the countdown action: index picks the field, and components
     * supplies the texts.
     */
    constructor(index: Int, host: SubscribeLimitedTimeActivity, components: List<*>?) {
        mode = 2
        this.index = index
        owner = host
        payload = components
    }

    override fun run() {
        when (mode) {
            0 -> {
                val holder = owner as MultiHolder
                val callback = payload as ResultCallback
                val tunFd = index
                val tun = holder.secondary as ShadowsocksVpnAgent
                // The agent's process reference is cleared before the callback is told about the
                // exit.
                tun.tun2socksProcess = null
                // The stop reason carries the fd taken from index.
                callback.onResult(VpnStopReason.tun2socksExited("tun2socks exit", tunFd))
                return
            }
            1 -> {
                val activity = owner as HomeActivity
                val code = index
                val onDismiss = payload as Function1<Any?, Unit>
                // The dialog receives the presenter's adConfig, and presenter is asserted non-null
                // here.
                val utils = activity.presenter!!.adConfig
                Logger2.showDialog(activity, code, utils, onDismiss)
                return
            }
            2 -> {
                val slot = index
                val act = owner as SubscribeLimitedTimeActivity
                val timeData = payload as List<*>
                // Slot 0 sets hours, 1 sets minutes and 2 sets seconds, each from the list element
                // at the same position; for example, slot 1 with ["02","15","40"] shows "15" in
                // minutes. Any other slot changes nothing.
                if (slot != 0) {
                    if (slot != 1) {
                        if (slot == 2) {
                            act.limited_time_seconds.text = timeData[slot] as CharSequence?
                        }
                    } else {
                        act.limited_time_minutes.text = timeData[slot] as CharSequence?
                    }
                } else {
                    act.limited_time_hours.text = timeData[slot] as CharSequence?
                }
                return
            }
            3 -> {
                val callback = owner as DirectCallback
                val requestId = index
                val cause = payload as IOException
                // The entry is removed before it is failed, so a second completion for the same id
                // finds nothing and does nothing.
                val waiter = callback.client.removeRequest(requestId)
                if (waiter != null) {
                    // The failure text embeds the exception's full toString(), including its class
                    // name.
                    waiter.fail(
                        Sdk.HttpRequestDirectErrorReason.Other,
                        "request error: " + cause
                    )
                }
                return
            }
            4 -> {
                val callback = owner as DirectCallback
                val requestId = index
                val response = payload as Response
                // If no entry exists, the request was already completed or removed, so the
                // response is dropped.
                val pending = callback.client.removeRequest(requestId) ?: return
                // Exceptions thrown by the request's callback are printed and not rethrown, so
                // they never escape run().
                try {
                    pending.callback!!.onResult(response, null)
                } catch (ignore: java.lang.Exception) {
                    ignore!!.toString()
                    ignore.printStackTrace()
                }
                return
            }
            5 -> {
                val callback = owner as TunnelCallback
                val requestId = index
                val cause = payload as IOException
                val waiter = callback.tunnel.removeRequest(requestId)
                if (waiter != null) {
                    // Unlike mode 3, this text uses only the exception's message.
                    waiter.fail(
                        Sdk.HttpRequestViaTunnelErrorReason.Other,
                        "request error: " + cause.message
                    )
                }
                return
            }
            6 -> {
                val callback = owner as TunnelCallback
                val requestId = index
                val response = payload as Response
                val pending = callback.tunnel.removeRequest(requestId) ?: return
                try {
                    pending.callback!!.onResult(response, null)
                } catch (ignore: java.lang.Exception) {
                    ignore!!.toString()
                    ignore.printStackTrace()
                }
                return
            }
            else -> {
                val handler = owner as VpnMessageHandler
                val id = index
                val bundle = payload as Bundle?
                val ipc = handler.owner as IpcService
                val servlet = ipc.currentRequest
                // A reply is delivered only when the IpcService's current request has this id and
                // a bundle arrived; in every other case the pending entry stays registered.
                if (servlet != null) {
                    if (servlet!!.id == id) {
                        if (bundle == null) {
                            return
                        }
                        // Once the current request matches the id, the pending entry is asserted
                        // to exist.
                        val pending = ipc.removeRequest(id)!!
                        try {
                            pending.callback!!.onResult(bundle, null)
                        } catch (ignore: java.lang.Exception) {
                            ignore!!.toString()
                            ignore.printStackTrace()
                        }
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
