/*
 * Binds to the VPN service's IService through an implicit intent limited to this app's package and
 * forwards the service's callbacks to one Callback. connect stores the callback and starts the
 * bind, and onServiceConnected registers serviceCallback with the remote service. disconnect
 * undoes the registration, the bind and the death link in that order before forgetting all state.
 * connectionActive guards against double binds, and callbackRegistered tracks whether the remote
 * side currently holds serviceCallback.
 */
package cc.lansadex.core.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import cc.lansadex.core.bg.BaseService

/**
 * Client connection to the VPN service's IService binder. The service is bound by the action
 * "cc.lansadex.core.SERVICE" within this package; once bound, the callback is registered for state
 * and traffic updates. With listenForDeath, a dead service is reported through onBinderDied.
 */
class IConnection(private var listenForDeath: Boolean = false) : ServiceConnection, IBinder.DeathRecipient {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    var connectionActive = false
        private set
    private var callbackRegistered = false
    private var callback: Callback? = null
    private val serviceCallback = object : IServiceCallback.Stub() {
        override fun stateChanged(state: Int, profileName: String?, msg: String?) {
            // The int is used as an ordinal of BaseService.State, so both sides must share the
            // enum order; an out-of-range value throws.
            callback?.stateChanged(BaseService.State.values()[state], profileName, msg)
        }

        override fun trafficUpdated(persisted: Long, traffic: TrafficStats?) {
            // A null stats parcel is dropped and the callback is not called.
            callback?.trafficUpdated(persisted, traffic ?: return)
        }

        override fun trafficPersisted(id: Long) {
            callback?.trafficPersisted(id)
        }
    }
    private var binder: IBinder? = null
    var service: IService? = null
        private set

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        this.binder = binder
        val service = IService.Stub.asInterface(binder)!!
        this.service = service
        try {
            if (listenForDeath) binder.linkToDeath(this, 0)
            // A second registration without an unregister in between fails here with
            // IllegalStateException, which the catch below does not handle.
            check(!callbackRegistered)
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
        // The registration died with the remote process, so it is marked gone; binder is kept so
        // disconnect can still unlink from it.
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
        // Requires disconnect, which clears the callback, before connecting again with a new one.
        check(this.callback == null)
        this.callback = callback
        val intent = Intent("cc.lansadex.core.SERVICE").setPackage(context.packageName)
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun disconnect(context: Context) {
        // Runs first, while service is still set, since unregisterCallback reads it.
        unregisterCallback()
        if (connectionActive) try {
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // that case is swallowed.
            context.unbindService(this)
        } catch (_: IllegalArgumentException) {
        }   // ignore
        connectionActive = false
        if (listenForDeath) try {
            binder?.unlinkToDeath(this, 0)
        } catch (_: NoSuchElementException) {
        }
        binder = null
        service = null
        callback = null
    }
}
