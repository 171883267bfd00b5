/*
 * Binds to VpnService by explicit class and forwards ShadowsocksService callbacks to one Callback,
 * keeping the same register, unregister and unbind order as IConnection. When the binder lives in
 * this process, queryLocalInterface hands back the service object itself; otherwise calls go
 * through ShadowsocksServiceProxy. Unlike IConnection, listenForDeath defaults to true and connect
 * accepts a new callback without checking for an old one.
 */
package cc.lansadex.core.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.wireguard.VpnService

/**
 * Client connection to the VPN service's ShadowsocksService binder (WgServiceBinder). Once bound,
 * the callback is registered for state and traffic updates; with listenForDeath, a dead service is
 * reported through onBinderDied.
 */
class ServiceConnector(private val listenForDeath: Boolean = true) : ServiceConnection, IBinder.DeathRecipient {
    interface Callback {
        fun stateChanged(mState: BaseService.State, msg: String?)
        fun trafficUpdated(stats: TrafficStats)
        fun trafficPersisted(id: Int)
        fun onServiceConnected(service: ShadowsocksService)
        fun onServiceDisconnected()
        fun onBinderDied()
    }

    var connectionActive = false
        private set
    private var callbackRegistered = false
    private var callback: Callback? = null
    private var binder: IBinder? = null
    var service: ShadowsocksService? = null
        private set

    private val serviceCallback = object : ShadowsocksServiceCallbackStub() {
        override fun onStateChanged(state: Int, profileName: String?, msg: String?) {
            // The profile name is dropped; only state and message reach the callback.
            callback?.stateChanged(BaseService.State.values()[state], msg)
        }

        override fun onTrafficUpdate(txRate: Long, stats: TrafficStats?) {
            // txRate is not passed on, and a null stats object stops the call.
            callback?.trafficUpdated(stats ?: return)
        }

        override fun onTick(time: Long) {
            // The tick time is passed as the persisted id, truncated to Int, so values beyond Int
            // range wrap.
            callback?.trafficPersisted(time.toInt())
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        this.binder = binder
        // A local binder answers with its own object, which skips parceling entirely; a null or
        // non-matching result falls back to the proxy.
        val service = binder.queryLocalInterface("cc.lansadex.core.aidl.IShadowsocksService") as? ShadowsocksService
            ?: ShadowsocksServiceProxy(binder)
        this.service = service
        try {
            if (listenForDeath) binder.linkToDeath(this, 0)
            service.registerCallback(serviceCallback)
            callbackRegistered = true
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        callback?.onServiceConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        unregisterCallback()
        callback?.onServiceDisconnected()
        service = null
        binder = null
    }

    override fun binderDied() {
        // The remote registration is gone with the process, so the flag is cleared without calling
        // unregisterCallback.
        service = null
        callbackRegistered = false
        callback?.onBinderDied()
    }

    private fun unregisterCallback() {
        val service = service
        if (service != null && callbackRegistered) try {
            service.unregisterCallback(serviceCallback)
        } catch (_: RemoteException) {
        }
        callbackRegistered = false
    }

    fun connect(context: Context, callback: Callback) {
        if (connectionActive) return
        connectionActive = true
        this.callback = callback
        context.bindService(Intent(context, VpnService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun disconnect(context: Context) {
        // Unregisters while service is still set, before unbinding clears it.
        unregisterCallback()
        if (connectionActive) try {
            context.unbindService(this)
        } catch (_: IllegalArgumentException) {
        }
        connectionActive = false
        if (listenForDeath) try {
            // NoSuchElementException means the binder was never linked, for example when
            // linkToDeath threw; it is ignored.
            binder?.unlinkToDeath(this, 0)
        } catch (_: NoSuchElementException) {
        }
        binder = null
        service = null
        callback = null
    }
}
