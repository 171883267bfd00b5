/*
 * Keeps one process-wide binding to the background VPN service, mirrors the connection state it
 * reports, and passes its traffic reports on to registered listeners. Binding, listener
 * registration, traffic handling and service commands are all queued on one single-threaded
 * executor, so they run one at a time in the order submitted, and the listener list is only
 * touched there. Service callbacks update the connection state and the peak transmit and receive
 * rates stored in LocalConfig.
 */
package cc.cool.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.RemoteException
import cc.cool.core.data.LocalConfig
import cc.lansadex.core.aidl.IConnection
import cc.lansadex.core.aidl.IService
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ServiceBinder : IConnection.Callback {
    private const val TAG = "ServiceBinder"
    private val connection = IConnection(true)
    private var onBindCallback: (() -> Unit)? = null
    private val listeners = ArrayList<TrafficChangedListener>()
    /**
     * Single worker thread, so a task that sleeps here delays every task queued behind it.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var mConnectState: BaseService.State = BaseService.State.Stopped
        private set

    init {
        // Binding service requires a waiting time, asynchronous execution
        executor.execute {
            // Polls at most 20 times, 50 ms apart, so later queued tasks start once the service is
            // bound or after about one second.
            try {
                connection.connect(CoreApp.app, this)
                // Wait for the service to complete binding
                var waited = 0L
                while (connection.service == null && waited < 1000L) {
                    Thread.sleep(50)
                    waited += 50
                }
            } catch (_: Exception) {
            }
        }
    }

    val binderConnectionActive: Boolean
        get() = connection.connectionActive

    override fun onServiceConnected(service: IService) {
        // A failed remote read counts as the Idle state, and the ordinal is then mapped back to
        // the enum.
        val stateOrdinal = try {
            service.state
        } catch (_: RemoteException) {
            BaseService.State.Idle.ordinal
        }
        this.mConnectState = BaseService.State.values()[stateOrdinal]
        takeBindCallback()?.invoke()
    }

    /**
     * Reads and clears the pending callback under the lock, so onBind runs at most once, whichever
     * of the connection event or the one-second fallback comes first.
     */
    private fun takeBindCallback(): (() -> Unit)? = synchronized(this) {
        val callback = onBindCallback
        onBindCallback = null
        callback
    }

    /**
     * If the connection is already active, onBind runs at once; otherwise it is stored and then
     * fired by onServiceConnected, or after a one-second wait, or on any exception.
     */
    fun initConnectionBinding(context: Context, onBind: () -> Unit) = executor.execute {
        try {
            if (connection.connectionActive) {
                onBind()
            } else {
                synchronized(this) { onBindCallback = onBind }
                connection.connect(context.applicationContext, this)
            }
            Thread.sleep(1000)
            takeBindCallback()?.invoke()
        } catch (_: Exception) {
            takeBindCallback()?.invoke()
        }
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // Leaving the connected state resets the recorded maximum rates
        if (mConnectState == BaseService.State.Connected) {
            // This check reads the previous state, so it has to come before the assignment below.
            LocalConfig.maxTxTrafficRate = 0L
            LocalConfig.maxRxTrafficRate = 0L
        }
        this.mConnectState = state
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) =
        executor.execute {
            LocalConfig.currentConnectionRxTotal = stats.rxTotal
            var txRaised = false
            var rxRaised = false
            for (listener in listeners) {
                // The raised flag makes every later listener in the same pass get the new peak as
                // well: with a stored peak of 100 and txRate 150, the first listener finds 100 <
                // 150 and stores 150, and the second, where 150 < 150 is false, is still notified.
                if (txRaised || LocalConfig.maxTxTrafficRate < stats.txRate) {
                    LocalConfig.maxTxTrafficRate = stats.txRate
                    txRaised = true
                    listener.onMaxTxTrafficChanged(LocalConfig.maxTxTrafficRate)
                }
                if (rxRaised || LocalConfig.maxRxTrafficRate < stats.rxRate) {
                    LocalConfig.maxRxTrafficRate = stats.rxRate
                    rxRaised = true
                    listener.onMaxRxTrafficChanged(LocalConfig.maxRxTrafficRate)
                }
                listener.onTrafficChanged(stats)
            }
        }

    /**
     * Traffic reset
     */
    fun resetTrafficTask() = executor.execute {
        try {
            // When no service is bound the call does nothing, and remote errors are swallowed.
            connection.service?.resetTraffic()
        } catch (_: Exception) {
        }
    }

    /**
     * Reload service
     */
    fun restartServer() = executor.execute {
        try {
            connection.service?.reloadService()
        } catch (_: Exception) {
        }
    }


    /**
     * Drops the dead binding and binds again with this object as the callback.
     */
    override fun onBinderDied() {
        connection.disconnect(CoreApp.app)
        connection.connect(CoreApp.app, this)
    }

    /**
     * Register monitor
     *
     * @param listener listener
     */
    fun registerTrafficChangedListener(listener: TrafficChangedListener) = executor.execute {
        this.listeners.add(listener)
        // A newly added listener gets the current peaks at once when the state is Connected or
        // ReConnect.
        if (isVpnConnected()) {
            listener.onMaxTxTrafficChanged(LocalConfig.maxTxTrafficRate)
            listener.onMaxRxTrafficChanged(LocalConfig.maxRxTrafficRate)
        }
    }

    /**
     * Unregister listener
     *
     * @param listener listener
     */
    fun unregisterTrafficChangedListener(listener: TrafficChangedListener) = executor.execute {
        this.listeners.remove(listener)
    }

    /**
     * Whether the VPN state is Connected or ReConnect
     */
    fun isVpnConnected(): Boolean {
        return mConnectState == BaseService.State.Connected || mConnectState == BaseService.State.ReConnect
    }

    /**
     * Asks the system's network state instead of using the state reported by the service.
     */
    fun isVpnDisconnected(): Boolean = !isVpnConnected(CoreApp.app)

    private fun isVpnConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            // First checks whether the active network has VPN transport; if it does not or the
            // check fails, the legacy VPN network-info lookup decides.
            val cap = manager.getNetworkCapabilities(manager.activeNetwork)
            if (cap?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                return true
            }
        } catch (_: Exception) {
        }
        // A device with no VPN network at all answers no network info.
        return manager.getNetworkInfo(ConnectivityManager.TYPE_VPN)?.isConnected == true
    }

    fun stopService() = executor.execute {
        try {
            connection.service?.stopIService()
        } catch (_: Exception) {

        }
    }

}
