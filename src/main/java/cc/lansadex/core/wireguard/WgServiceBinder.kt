/*
 * Serves the VPN service to bound clients through the ShadowsocksServiceStub binder. It answers
 * state and profile-name queries, registers callbacks and runs a traffic polling loop. start2
 * launches that loop on the IO dispatcher inside the binder's own coroutine scope and reads stats
 * from vpnService every timeout ms. detachCallback stops the loop, and close kills the callback
 * list and cancels the whole scope. reportTraffic keeps its own throttle state in lastReportTime
 * and lastTotal and logs a Firebase Analytics event from the stats it is given.
 */
package cc.lansadex.core.wireguard

import a7.c_2
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import cc.cool.core.data.TrafficMonitor2
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.ShadowsocksServiceCallback
import cc.lansadex.core.aidl.ShadowsocksServiceStub
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.background.ServiceCallbackList
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.broadcastReceiver
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.loadProfile
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.r_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job

class WgServiceBinder(val vpnService: VpnService) : ShadowsocksServiceStub(),
     AutoCloseable,
    CoroutineScope {
    private val callbacks = ServiceCallbackList(this, 1)
    var notification: ServiceNotification? = null
    /**
     * A close (or shutdown) broadcast stops the service; a reload stops it and starts it again (CloseReceiverAction).
     */
    val closeReceiver = broadcastReceiver { context, intent -> CloseReceiverAction(this).invoke(context!!, intent!!) }
    /**
     * The scope's own Job() is the parent of every launch here, so cancel() in close also stops
     * the polling loop.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + Job()

    override fun getState(): Int {
        // Clients get the enum position, so reordering the state enum's constants changes the
        // numbers they see.
        return ServiceStateHolder.state.ordinal
    }

    override fun getProfileName(): String {
        return Core.getProfile()?.name ?: "Idle";
    }

    override fun registerCallback(cb: ShadowsocksServiceCallback) {
        callbacks.register(cb)
    }

    private var listening: Job? = null

    /**
     * Bandwidth updates: every timeout ms the service's traffic goes to the registered callbacks;
     * while connected it also feeds the background reports of TrafficBinder (VIP re-check and
     * traffic check jobs), which throttle themselves.
     */
    override fun start2(cb: ShadowsocksServiceCallback, timeout: Long) {
        // Cancelling first keeps only one polling loop alive when start2 is called again.
        listening?.cancel()
        listening = launch(Dispatchers.IO) {
            while (isActive) {
                val stats = vpnService.getTrafficStats()
                vpnService.updateTraffic(timeout, stats)
                // This only happens while Connected; for example rxTotal 300 and txTotal 200 pass
                // 500 to reportCheck.
                if (ServiceStateHolder.state == BaseService.State.Connected) vpnService.data.binder.apply {
                    reportVpnTraffic(vpnService, stats)
                    reportCheck(stats.rxTotal + stats.txTotal)
                }
                delay(timeout)
            }
        }
    }

    override fun detachCallback(cb: ShadowsocksServiceCallback) {
        // Polling stops for every client whatever cb is passed; the callback stays registered
        // until unregisterCallback.
        listening?.cancel()
        listening = null
    }

    override fun unregisterCallback(cb: ShadowsocksServiceCallback) {
        callbacks.unregister(cb)
    }

    override fun close() {
        callbacks.kill()
        // Cancels this scope's Job, after which a launch in start2 is cancelled at once, so the
        // binder cannot be reused after close.
        cancel()
    }

    private val lock = ReentrantLock()
    fun broadcastToCallbacks(action: (ShadowsocksServiceCallback) -> Unit) {
        // Lock the callbacks to avoid concurrent modifications
        lock.withLock {
            // The finally calls finishBroadcast even when the loop throws, so each beginBroadcast
            // is closed before the lock is released.
            try {
                // Begin broadcasting to all registered callbacks
                val count = callbacks.beginBroadcast()

                for (i in 0 until count) {
                    // A separate try for each callback means one failing client does not stop the
                    // rest: RemoteException is dropped and other exceptions go to c_2.a.
                    try {
                        // Get the current callback from the broadcast list
                        val callback = callbacks.getBroadcastItem(i) as ShadowsocksServiceCallback

                        // Invoke the action on the callback
                        action(callback)

                    } catch (ignore: RemoteException) {
                        // Catch RemoteException, but don't handle it
                    } catch (e: Exception) {
                        c_2.a(e)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("WGVpnService=====> " + Unit)
                e.printStackTrace()
            } finally {
                // Finish broadcasting and unlock the callback list
                callbacks.finishBroadcast()
            }
        }
    }

    var enabled: Boolean = false
    var counter: Int = 0
    var connectState: Int = 0
    /**
     * elapsedRealtime ms of the last logged event; 0 means reportTraffic has not run yet.
     */
    var lastReportTime = 0L
    /**
     * rxTotal + txTotal at the last logged event; a new event is logged only when the total
     * exceeds it.
     */
    var lastTotal = 0L
    var lastUpload = 0L
    var lastDownload = 0L
    var lastPeriod:Long  = 0L ;
    var lastSession:Long  = 0L;
    var lastIndex:Int  = -1;

    // Logs the traffic to analytics at most once a minute, and only when the total has grown
    fun reportTraffic(stats: TrafficStats, context: VpnService, onerror: Boolean = false) {
        val currentTime = SystemClock.elapsedRealtime()
        // The first call only starts the clock, so the earliest event comes more than 60 s later.
        if (lastReportTime == 0L)
            lastReportTime = SystemClock.elapsedRealtime()
        // For example, lastReportTime 10000 and now 75000 differ by 65000, which is over 60000, so
        // the total is checked; a difference of exactly 60000 is not.
        if (Math.abs(currentTime - lastReportTime) > (60000)) {
            val total = stats.rxTotal + stats.txTotal
            // When the total has not grown, lastReportTime stays put, so each later call checks
            // again until it grows.
            if (total > lastTotal) {
                lastTotal = total

                val deviceId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        ?: ""
                val action = Bundle().apply {
                    putString("deviceId", deviceId)
                    putString("txTotal", stats.txTotal.toString())
                    putString("rxTotal", stats.rxTotal.toString())
                    // For example "abc&&3" gives sessionId "abc" and count "3"; without "&&" the
                    // whole id is sent as sessionId and count is left out.
                    val _session = Core.getSessionId().split("&&")
                    if (_session.size > 1) {
                        putString("count", _session[1])
                    }
                    putString("sessionId", _session[0])
                    putString("startTime", Core.getStartTime().toString())

                    putString("connectedSession", context.loadConnectedSession())

                    // r_2.f is filled from the stored profile only when it is null, then reused on
                    // later reports.
                    if (r_2.f == null)
                        r_2.f = Profile.parse(Core.app.loadProfile())

                    val profile = r_2.f
                    if (profile != null) {
                        putString("location", profile.host)
                        putLong("locationId", profile.id)
                        putLong("groupId", profile.groupId.toLong())
                    }

                    lastReportTime = currentTime
                    // onerror marks the event with action "Closed"; otherwise no action key is
                    // set.
                    if (onerror) {
                        putString("action", "Closed")
                    }
                    putString("trafficState", Core.getStateCode().toString())
                    putString("trafficTotal",  (Core.coreBack as TrafficMonitor2).rxTotal)
                    putString("currentTotal",  (Core.coreBack as TrafficMonitor2).currentRxTotal)
                    putString("todayTotal",  (Core.coreBack as TrafficMonitor2).todayRxTotal)


                }

                Firebase.analytics
                    .logEvent("pro_action", action)


            }
        }

    }
}
