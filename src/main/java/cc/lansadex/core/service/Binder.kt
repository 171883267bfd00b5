/*
 * Connects a VPN service to its bound clients over AIDL and keeps the counters for one connection.
 * preInit resets those counters when a connection starts. stateChanged and broadcast push state
 * and traffic to the registered callbacks. schedule, checkTrafficJob and report are called
 * repeatedly and use SystemClock.elapsedRealtime timestamps to run their work at most once per
 * interval, handing it to Core.execute. close ends the callback list and the coroutine scope.
 */
package cc.lansadex.core.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings

import cc.lansadex.core.BundleRunnable
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.IService
import cc.lansadex.core.aidl.IServiceCallback
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.database.Profile
import cc.lansadex.core.database.ProfileManager
import cc.lansadex.core.utils.ConnectClosedMsg
import cc.lansadex.core.utils.LogRecorder
import cc.lansadex.core.utils.ReportBox
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.debugMode
import cc.lansadex.core.utils.readConnectSession

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts as the IService stub handed to clients, as a coroutine scope for state broadcasts, and as
 * an AutoCloseable so its owner can release the callbacks and cancel pending jobs.
 */
class Binder(val service: VpnService) : IService.Stub(), CoroutineScope, AutoCloseable {

    companion object {
        private const val TAG = "Binder=====>"
    }

    /**
     * Registered client callbacks. When a client process dies, its callback goes through the same
     * stopListeningForBandwidth path as an explicit unregister.
     */
    private val callbacks: RemoteCallbackList<IServiceCallback> =
        object : RemoteCallbackList<IServiceCallback>() {
            override fun onCallbackDied(callback: IServiceCallback?, cookie: Any?) {
                super.onCallbackDied(callback, cookie)
                callback?.let {
                    stopListeningForBandwidth(it)
                }
            }
        }


    /**
     * RemoteCallbackList allows only one beginBroadcast/finishBroadcast pair at a time, so
     * broadcasts from the main coroutine and from other threads are serialised by this lock.
     */
    private val mLock: Lock = ReentrantLock()
    var state: BaseService.State = BaseService.State.Stopped
    /**
     * Read lazily. While the stored value is empty, every read calls readConnectSession again
     * until it returns a non-empty id.
     */
    var connectedSessionId = ""
        get() {
            if (field.isEmpty()) {
                field = Core.app.readConnectSession()
            }
            return field
        }

    /**
     * 瞬时网速数据
     */
    private var preTrafficStats: TrafficStats = TrafficStats(0, 0, 0, -1)
    /**
     * Time of the last schedule run. Zero makes the first schedule call run as soon as
     * elapsedRealtime is past the timeout.
     */
    private var connectServiceTime: Long = 0
    /**
     * Zero means the report interval has not started yet. The first report call only sets the
     * start point.
     */
    private var reportTime: Long = 0;

    var startTime = 0L
    var sp = -1

    private var trafficCheckCount = 0L
    private var trafficCheckTime = 0L

    var order: Int = 0 // 记录VpnService调用次数
    var reportOrder: Int = 0
    var notification: ServiceNotification? = null
    /**
     * Falls back to ProfileManager.getReloadProfile when no profile has been set, and keeps the
     * result.
     */
    var profile: Profile? = null
        get() {
            if (field == null) {
                field = ProfileManager.getReloadProfile()
            }
            return field
        }

    var sessionId: String = ""
        get() {
            if (field.isEmpty()) {
                field = Core.readSessionId()
            }
            return field
        }

    /**
     * Main.immediate runs a launched block straight away when the caller is already on the main
     * thread. The own Job lets close cancel only this binder's coroutines.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + Job()


    override fun getState(): Int {
        return state.ordinal
    }

    override fun getProfileName(): String = Core.currentProfile?.name ?: "Idle"

    override fun registerCallback(cb: IServiceCallback) {
        callbacks.register(cb)
    }

    override fun startListeningForBandwidth(cb: IServiceCallback, timeout: Long) {
    }

    override fun stopListeningForBandwidth(cb: IServiceCallback) {
    }

    /**
     * Duration is measured from startTime, which preInit sets. Totals come from the service's live
     * traffic counters, not from preTrafficStats.
     */
    override fun stopIService() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val msg = ConnectClosedMsg(
            sessionId = sessionId,
            groupId = profile!!.groupId.toString(),
            deviceId = LogRecorder.deviceId,
            id = profile!!.id,
            duration = elapsedRealtime - startTime,
            txTotal = service.traffic.txTotal,
            rxTotal = service.traffic.rxTotal
        )
        service.stopVpnService(msg = msg)
    }

    override fun resetTraffic() {
        Core.getTrafficRunnable()?.reset("in app")
    }

    override fun reloadService() {
        service.reloadService()
    }

    override fun unregisterCallback(cb: IServiceCallback) {
        // Stops listening before unregistering, so the callback is still known when listening
        // ends.
        stopListeningForBandwidth(cb)
        callbacks.unregister(cb)
    }

    /**
     * Call this at the start of each connection, before schedule, report or checkTrafficJob.
     * Zeroing the timestamps makes each throttle fire at its first chance in the new session.
     */
    fun preInit(p: Profile, id: String) {
        order = 0
        preTrafficStats = TrafficStats(0, 0, 0, -1)
        ReportBox.reset()
        startTime = SystemClock.elapsedRealtime()
        reportTime = 0L
        connectServiceTime = 0
        trafficCheckTime = 0
        trafficCheckCount = 0
        sp = -1
        reportOrder = 0
        profile = p
        connectedSessionId = id
        sessionId = Core.readSessionId()
        ReportBox.reportRecord()
    }

    /**
     * The profile name is read before the new state is stored, so clients get the name as it was
     * when the change was requested.
     */
    fun stateChanged(s: BaseService.State, msg: String? = null): Job = launch {
        val currentProfileName = profileName
        state = s
        broadcast { it.stateChanged(s.ordinal, currentProfileName, msg) }
    }

    /**
     * A RemoteException from one client, usually a dead process, is ignored. Other exceptions are
     * logged and the loop goes on to the next client. finishBroadcast in finally releases the list
     * for the next broadcast.
     */
    private inline fun broadcast(work: (IServiceCallback) -> Unit) {
        mLock.withLock {
            try {
                val n = callbacks.beginBroadcast()
                for (i in 0 until n) try {
                    work(callbacks.getBroadcastItem(i))
                } catch (_: RemoteException) {
                } catch (e: Exception) {
                    Timber.w(e)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("$TAG $Unit")
                e.printStackTrace()
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Sends the profile id, or 0 when there is no current profile, together with the traffic
     * snapshot.
     */
    fun broadcast(traffic: TrafficStats) = broadcast {
        it.trafficUpdated(Core.currentProfile?.id ?: 0, traffic)
    }

    @SuppressLint("HardwareIds")
    @Synchronized
    fun schedule(context: Context, sum: TrafficStats) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val timeout = if (context.debugMode()) 1 * 60 * 1000 else 30 * 60 * 1000
        if (elapsedRealtime - connectServiceTime > timeout) {
            connectServiceTime = elapsedRealtime
            // The timestamp is updated, and order incremented, even when no job runnable is
            // available.
            Core.getJobRunnable()?.let { runnable ->
                Core.execute {
                    val deviceId = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID,
                    ).orEmpty()
                    val bundle = Bundle()
                    // The key is the VpnService class's simple name, and the value is the run
                    // counter.
                    bundle.putString(VpnService::class.simpleName, order.toString())
                    bundle.putString("deviceId", deviceId)
                    bundle.putString("txTotal", sum.txTotal.toString())
                    bundle.putString("rxTotal", sum.rxTotal.toString())
                    bundle.putString("sessionId", sessionId)
                    bundle.putString("startTime", Core.readVpnStartTime().toString())
                    bundle.putString("connectedSession", connectedSessionId)
                    this.profile?.let {
                        bundle.putString("location", it.host)
                        bundle.putLong("locationId", it.id)
                        bundle.putLong("groupId", it.groupId)
                    }


                    bundle.putString("trafficState", Core.readTrafficState().toString())
                    bundle.putString("trafficTotal", Core.readTrafficTotal())
                    bundle.putString("currentTotal", Core.currentTotals())
                    bundle.putString("todayTotal", Core.todayTotals())

                    runnable.bundle = bundle
                    runnable.run()
                }
            }
            order++
        }
    }

    @SuppressLint("HardwareIds")
    fun report(state: TrafficStats, isClosed: Boolean = false, ignoreTimeCheck: Boolean = trafficCheckCount == 1L) {
        Core.execute {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The first call only starts the interval, so a report that is not a close waits at
            // least one minute.
            if (reportTime == 0L) {
                reportTime = SystemClock.elapsedRealtime()
            }
            // A close report always passes. Otherwise a report needs more than 60,000 ms since the
            // last one, e.g. reportTime=10,000 and now=75,000 gives 65,000, which passes.
            if (abs(elapsedRealtime - reportTime) > 1 * 60 * 1000L || isClosed) {
                reportTime = elapsedRealtime
                val shouldReport = if (isClosed) {
                    true
                } else {
                    ignoreTimeCheck
                }
                // Only interim reports go to ReportBox2. A close is expected to be sent as a
                // ConnectClosedMsg through stopIService instead.
                if (!isClosed) {
                    val reportMsg = ConnectClosedMsg(
                        sessionId = sessionId,
                        groupId = profile!!.groupId.toString(),
                        deviceId = LogRecorder.deviceId,
                        id = profile!!.id,
                        duration = SystemClock.elapsedRealtime() - startTime,
                        txTotal = state.txTotal,
                        rxTotal = state.rxTotal
                    )
                    ReportBox2.recordTrafficMessage(reportMsg)
                }

                // Every report that passes the interval is recorded with the flag set to true. It
                // is sent only if checkReportState accepts it, and the send uses isClosed as the
                // flag.
                ReportBox.recordTraffic(
                    ReportBox.buildReportParams(
                        state, sessionId, connectedSessionId,
                        null, profile, true,
                        startTime
                    )
                )
                if (ReportBox.checkReportState(state, shouldReport)) {
                    ReportBox.report(
                        ReportBox.buildReportParams(
                            state, sessionId, connectedSessionId,
                            null, profile, isClosed,
                            startTime
                        )
                    )
                }
            }
        }
    }

    @Synchronized
    fun checkTrafficJob(rxTotal: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - trafficCheckTime > 1 * 60 * 1000) {
            trafficCheckTime = elapsedRealtime
            trafficCheckCount++
            Core.getTrafficRunnable()?.let { runnable ->
                Core.execute {
                    val bundle = Bundle()
                    bundle.putLong("trafficCheckCount", trafficCheckCount)
                    bundle.putLong("rxTotal", rxTotal)
                    runnable.bundle = bundle
                    runnable.run()
                }
            }
        }
    }

    /**
     * kill unregisters every callback, and cancel stops stateChanged coroutines that have not run
     * yet. The binder should not broadcast after this.
     */
    override fun close() {
        callbacks.kill()
        cancel()
    }
}
