/*
 * Serves the service's binder interface and drives a half-second polling loop that sums traffic
 * from the main and secondary profiles while the state is Connected. start2 starts the loop when a
 * listener session arrives, and detachCallback cancels it when the last session leaves; both run
 * on the main-thread scope, so sessions and loopJob change only there. Each pass pushes totals to
 * ServiceStateHolder listeners. Throttled by timestamps kept in the companion object, which every
 * instance shares, it also sends analytics events, records a speed level and starts background
 * check jobs. Changed traffic is broadcast under the lock to registered callbacks that hold a
 * session.
 */
package cc.lansadex.core.background

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import androidx.core.os.bundleOf
import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.ServerClock
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.ShadowsocksServiceCallback
import cc.lansadex.core.aidl.ShadowsocksServiceStub
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.isDevBuild
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.loadProfile
import cc.lansadex.core.utils.writeCache
import cc.lansadex.core.bg.BaseService
import kotlin.jvm.internal.r_2
import logging.ErrorLog
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrafficBinder(var data: ServiceData?) : ShadowsocksServiceStub(),
    CoroutineScope, AutoCloseable {

    companion object {
        /**
         * Start of the current once-a-second tick; zero until the first Connected pass seeds it
         * with the current time.
         */
        private var time = 0L
        /**
         * When the tunnel's descriptor count was last sampled; a new sample is taken after more
         * than 10 seconds.
         */
        private var checkFdTime = 0L

        /**
         * When reportCheck last started the traffic job; it is started again after more than a
         * minute.
         */
        private var trafficCheckTime = 0L
        /**
         * Number of traffic checks made so far, sent with each check.
         */
        private var checkCount = 0L

        /**
         * Time of the last pro_action event; the first reportTraffic call seeds it, so the first
         * unforced event waits more than a minute.
         */
        private var trafficTime = 0L

        /**
         * Time of the last VPN check; it starts at zero, so the first interval is measured from
         * zero on the elapsed clock.
         */
        private var vpnServiceTime = 0L

        /** One traffic check job for the process: it keeps its sample window between checks. */
        private val trafficJob by lazy { CoreBackImpl.trafficJob() }
    }

    var loopJob: Job? = null
    /**
     * When set, the next tick sends a forced traffic event on its own thread and clears the flag.
     */
    var needsReport = false
    /**
     * Last descriptor count read from the tunnel, or 0 when there is none; written on the IO
     * dispatcher and sent by both reports.
     */
    var reportFdSize = 0
    /**
     * Counts VPN check periods; it grows even when no check job is built.
     */
    var vpnReportCount = 0
    /**
     * Combined rx+tx at the last pro_action event; an unforced event needs the total to have grown
     * past it.
     */
    var lastTotalRx: Long = 0L

    val callbacks = ServiceCallbackList(this, 0)
    /**
     * Binder of each listener that called start2, with the timeout it passed; only these listeners
     * get traffic updates.
     */
    val sessions = LinkedHashMap<IBinder, Long>()
    /**
     * Main.immediate plus its own Job, so launches run on the main thread and close cancels them
     * together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + Job()
    /**
     * Speed level last returned by recordTraffic, -1 before the first; it is updated through
     * data's binder.
     */
    var level: Int = -1
    /**
     * Serialises broadcast so only one beginBroadcast/finishBroadcast pair runs at a time.
     */
    val lock = ReentrantLock()
    /**
     * Summed traffic of the last Connected pass; it is also attached to crash reports.
     */
    var lastStats = TrafficStats(0L, 0L, 0L, 0L)

    override fun registerCallback(cb: ShadowsocksServiceCallback) {
        callbacks.register(cb)
    }

    override fun unregisterCallback(cb: ShadowsocksServiceCallback) {
        detachCallback(cb)
        callbacks.unregister(cb)
    }

    override fun start2(cb: ShadowsocksServiceCallback, timeout: Long) {
        launch {
            val wasEmpty = sessions.isEmpty()
            // A repeat call from the same listener overwrites its timeout instead of adding a
            // second session.
            sessions[cb.asBinder()] = timeout
            // The polling loop starts when a listener arrives and no loop is running; otherwise
            // the listener just records its timeout.
            if (wasEmpty || loopJob?.isActive != true) loopJob = launch { loop() }
        }
    }

    /**
     * The loop is cancelled only when the removed binder was present and no session remains, so
     * detaching an unknown listener leaves it running.
     */
    override fun detachCallback(cb: ShadowsocksServiceCallback) {
        launch {
            if (sessions.remove(cb.asBinder()) != null && sessions.isEmpty()) {
                loopJob?.cancel()
                loopJob = null
            }
        }
    }

    /**
     * Once close clears data this reports Idle whatever the holder says; the value is the enum
     * ordinal.
     */
    override fun getState(): Int {
        val state = if (data == null) null else ServiceStateHolder.state
        return (state ?: BaseService.State.Idle).ordinal
    }

    override fun getProfileName(): String = data?.profile?.profile?.name ?: "Idle"

    /**
     * Kills the callback list, cancels the scope and with it the loop, then drops data so that
     * getState and getProfileName report idle.
     */
    override fun close() {
        callbacks.kill()
        cancel()
        data = null
    }

    /**
     * A RemoteException from a departed client is ignored and other exceptions are logged, so one
     * failing callback does not stop the rest.
     */
    fun broadcast(work: (ShadowsocksServiceCallback) -> Unit) {
        lock.lock()
        try {
            val count = callbacks.beginBroadcast()
            for (index in 0 until count) {
                try {
                    val broadcastItem = callbacks.getBroadcastItem(index) as ShadowsocksServiceCallback
                    work(broadcastItem)
                } catch (e: RemoteException) {
                } catch (e: Exception) {
                    ErrorLog.printLog(e)
                }
            }
        } catch (e: Exception) {
        } finally {
            // finishBroadcast runs even if beginBroadcast or the loop threw, and the lock is
            // released only after it.
            callbacks.finishBroadcast()
            lock.unlock()
        }
    }

    /**
     * Waits 500 ms, then each pass gathers, reports and sleeps 500 ms. Any exception ends the loop
     * after sending onTick(0) to callbacks and a crash report; start2 then starts a new loop
     * because loopJob is no longer active.
     */
    private suspend fun loop() {
        delay(500L)
        while (true) {
            try {
                val current = data
                // (profile id, traffic, whether the traffic changed) for each active profile
                val newData = listOfNotNull(
                    current?.profile,
                    current?.secondaryProfile
                ).map {
                    // requestUpdate gives a pair of traffic and a changed flag, or null; profiles
                    // with no stats or a null result are dropped.
                    Pair(it.profile.id, it.stats?.requestUpdate())
                }.filter { it.second != null }.map {
                    Triple(it.first, it.second!!.first, it.second!!.second)
                }

                // Reporting happens only while Connected; a closed binder, whose data is null,
                // counts as not connected.
                if ((if (data != null) ServiceStateHolder.state else null) == BaseService.State.Connected) {
                    var stats = TrafficStats()
                    for (item in newData) stats = stats + item.second
                    lastStats = stats
                    val context: Application =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Before the user unlocks the device, reports use the device-protected
                            // storage context instead of the app.
                            if (!Core.user.value.isUserUnlocked) Core.deviceStorage else Core.app
                        } else Core.app
                    // Listeners receive the current profile id, or 0 when there is none.
                    val profileId = Core.currentProfile?.id ?: 0L
                    for (listener in ServiceStateHolder.listeners) {
                        listener.updateTraffic(profileId, stats)
                    }

                    // the reports below run at most once a second
                    val now = SystemClock.elapsedRealtime()
                    if (time == 0L) time = SystemClock.elapsedRealtime()
                    // Example: with time at 1000, a pass at 1600 gives no tick (600 ms); a pass at
                    // 2001 gives a tick (1001 ms) and moves time to 2001.
                    val tick: Int? = if (now - time <= 1000L) null else {
                        time = now
                        1
                    }
                    if (tick != null) {
                        if (needsReport) {
                            needsReport = false
                            // The forced event uses lastStats and the application context, not the
                            // unlock-dependent context.
                            thread { reportTraffic(lastStats, Core.app, false, true) }
                        }
                        val fdNow = SystemClock.elapsedRealtime()
                        if (fdNow - checkFdTime > 10000L) {
                            checkFdTime = fdNow
                            // fdCount runs off the main thread; with no tunnel the count becomes
                            // 0.
                            launch(Dispatchers.IO) {
                                reportFdSize = data?.profileState?.fdCount() ?: 0
                            }
                        }

                        // Periodic event: sent only when more than a minute has passed and traffic
                        // has grown.
                        reportTraffic(stats, context, false, false)

                        // recordTraffic takes the previous level and returns the new one; a change
                        // is stored only while data is set and cached as speedLevel on a
                        // background thread.
                        val newLevel = (Core.coreBack as ServerClock).recordTraffic(stats, level)
                        if (level != newLevel) {
                            data?.let {
                                it.binder.level = newLevel
                                thread { Core.app.writeCache("speedLevel", newLevel.toString()) }
                            }
                        }
                    }
                    // These two run on every Connected pass but throttle themselves with their own
                    // timestamps.
                    reportVpnTraffic(context, stats)
                    reportCheck(stats.rxTotal + stats.txTotal)
                }
                // Callbacks hear about traffic only when some profile reported a change, the state
                // is still Connected and some session exists.
                if (newData.any { it.third }) {
                    val state = if (data != null) ServiceStateHolder.state else null
                    if (state == BaseService.State.Connected && sessions.isNotEmpty()) {
                        var sum = TrafficStats()
                        for (item in newData) sum = sum + item.second
                        broadcast { item ->
                            if (sessions.containsKey(item.asBinder())) {
                                // Each session listener gets one update per profile id, followed
                                // by the sum under id 0.
                                for (entry in newData) item.onTrafficUpdate(entry.first, entry.second)
                                item.onTrafficUpdate(0L, sum)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                broadcast { it.onTick(0L) }
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("preSum", lastStats.toString())
                crashlytics.setCustomKey("state", getState().toString())
                crashlytics.recordException(e)
                crashlytics.sendUnsentReports()
                return
            }
            delay(500L)
        }
    }

    /**
     * At most once a minute, counts a check and starts the shared traffic job on a new thread with
     * the count and the combined rx+tx total under rxTotal; without a job, the time and count
     * still advance.
     */
    fun reportCheck(total: Long) {
        val now = SystemClock.elapsedRealtime()
        if (now - trafficCheckTime > 60000L) {
            trafficCheckTime = now
            checkCount++
            val runnable = trafficJob
            if (runnable != null) {
                val bundle = Bundle()
                bundle.putLong("trafficCheckCount", checkCount)
                bundle.putLong("rxTotal", total)
                runnable.setBundle(bundle)
                Thread(runnable).start()
            }
        }
    }

    fun reportTraffic(stats: TrafficStats, context: ContextWrapper, closed: Boolean, force: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (trafficTime == 0L) trafficTime = SystemClock.elapsedRealtime()
        // && binds tighter than ||, so force alone sends the event. Example: trafficTime seeded at
        // 5000; at 70000 with total 300 and lastTotalRx 200, the event is sent and trafficTime
        // becomes 70000.
        if (abs(now - trafficTime) > 60000L && stats.rxTotal + stats.txTotal > lastTotalRx || force) {
            lastTotalRx = stats.rxTotal + stats.txTotal
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val bundle = bundleOf("deviceId" to (deviceId ?: ""))
            bundle.putString("txTotal", stats.txTotal.toString())
            bundle.putString("rxTotal", stats.rxTotal.toString())
            // the session id may carry a count after "&&"
            val session = Core.sessionId.split("&&")
            // Example: "abc&&3" sends sessionId abc and count 3; without "&&" only the sessionId
            // is sent.
            if (session.size > 1) {
                bundle.putString("count", session[1])
            }
            bundle.putString("sessionId", session[0])
            bundle.putString("startTime", Core.startTime.toString())
            bundle.putInt("fdSize", reportFdSize)
            bundle.putString("connectedSession", context.loadConnectedSession())
            // The profile is looked up once and cached in r_2.f.
            if (r_2.f == null) r_2.f =
                Profile.parse(Core.app.loadProfile())
            r_2.f?.let {
                bundle.putString("location", it.host)
                bundle.putLong("locationId", it.id)
                bundle.putLong("groupId", it.groupId.toLong())
            }
            trafficTime = now
            // closed marks the event as a closing report; the loop here always passes false.
            if (closed) {
                bundle.putString("action", "Closed")
            }
            bundle.putString("trafficState", Core.stateCode.toString())
            // ServerClock totals are sent as it provides them, next to the state code.
            bundle.putString("trafficTotal", (Core.coreBack as ServerClock).rxTotal)
            bundle.putString("currentTotal", (Core.coreBack as ServerClock).currentRxTotal)
            bundle.putString("todayTotal", (Core.coreBack as ServerClock).todayRxTotal)
            Firebase.analytics.logEvent("pro_action", bundle)
        }
    }

    /**
     * Every 30 minutes, or every minute in a dev build, hands a fresh CoreBackImpl check job a
     * bundle of identifiers, traffic and profile location and runs it on a new thread.
     */
    @Throws(android.content.pm.PackageManager.NameNotFoundException::class)
    fun reportVpnTraffic(context: Context, stats: TrafficStats) {
        val now = SystemClock.elapsedRealtime()
        // The cast needs a ContextWrapper; both contexts the loop passes are Application
        // instances.
        val interval = if ((context as ContextWrapper).isDevBuild()) 60000 else 1800000
        if (now - vpnServiceTime > interval) {
            vpnServiceTime = now
            val runnable = CoreBackImpl.onCheckJob()
            if (runnable != null) {
                val bundle = Bundle()
                val deviceId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
                bundle.putString("VpnService", vpnReportCount.toString())
                bundle.putString("deviceId", deviceId)
                bundle.putString("txTotal", stats.txTotal.toString())
                bundle.putString("rxTotal", stats.rxTotal.toString())
                // Unlike reportTraffic, the session id is sent whole, without splitting on "&&".
                bundle.putString("sessionId", Core.sessionId)
                bundle.putString("startTime", Core.startTime.toString())
                bundle.putInt("fdSize", reportFdSize)
                bundle.putString("connectedSession", context.loadConnectedSession())
                // Shares the cached profile in r_2.f with reportTraffic, so whichever report runs
                // first loads it.
                if (r_2.f == null) r_2.f =
                    Profile.parse(Core.app.loadProfile())
                r_2.f?.let {
                    bundle.putString("location", it.host)
                    bundle.putLong("locationId", it.id)
                    bundle.putLong("groupId", it.groupId.toLong())
                }
                bundle.putString("trafficState", Core.stateCode.toString())
                bundle.putString("trafficTotal", (Core.coreBack as ServerClock).rxTotal)
                bundle.putString("currentTotal", (Core.coreBack as ServerClock).currentRxTotal)
                bundle.putString("todayTotal", (Core.coreBack as ServerClock).todayRxTotal)
                runnable.setBundle(bundle)
                Thread(runnable).start()
            }
            // The period counter advances even when onCheckJob returned null.
            vpnReportCount++
        }
    }
}
