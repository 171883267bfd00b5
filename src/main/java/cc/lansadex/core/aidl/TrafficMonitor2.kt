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
 * AdController's connection to the VPN service's ShadowsocksService binder (bound as
 * ServiceConnector does). bind binds once; when the service connects, ready turns true and the
 * listener gets onConnected and setService, then the service's state and traffic updates. A
 * connection that brings no binder leaves ready false and calls nothing.
 */
class TrafficMonitor2 : ServiceConnection {
    var ready = false
        private set
    private var bound = false
    private var listener: BaseServiceListener? = null

    private val serviceCallback = object : ShadowsocksServiceCallbackStub() {
        override fun onStateChanged(state: Int, profileName: String?, msg: String?) {
            listener?.onStateChanged(BaseService.State.values()[state], msg)
        }

        override fun onTrafficUpdate(txRate: Long, stats: TrafficStats?) {
            listener?.onTrafficUpdated(stats ?: return)
        }

        override fun onTick(time: Long) {}
    }

    fun bind(context: Context, listener: BaseServiceListener) {
        this.listener = listener
        if (bound) return
        bound = true
        context.bindService(Intent(context, VpnService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        binder ?: return
        val service = binder.queryLocalInterface("cc.lansadex.core.aidl.IShadowsocksService") as? ShadowsocksService
            ?: ShadowsocksServiceProxy(binder)
        try {
            service.registerCallback(serviceCallback)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        ready = true
        listener?.onConnected()
        listener?.setService(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        ready = false
        listener?.onDisconnected()
    }
}
