/*
 * Runs the VPN service on top of the engine's CoreVpnService. onStartCommand loads the profile and
 * registers the close receiver. It then replaces the notification, writes a fresh session id, logs
 * the start event and prepares native setup before handing off to the base class. Engine callbacks
 * then move the state: onTunnelStarted to Connected, and onTunnelStoped through Stopping to
 * Stopped. requestStop only records the restart flag and message and broadcasts a stop intent, and
 * onTunnelStoped reads both and clears them. State lives in ServiceStateHolder, which this service
 * listens to from onCreate until onDestroy.
 */
package cc.lansadex.core.wireguard

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock

import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NotificationHelper
import cc.cool.core.data.TrafficMonitor2
import cc.lansadex.core.BootReceiver
import cc.lansadex.core.Core
import cc.lansadex.core.R
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.background.ServiceBootstrap
import cc.lansadex.core.background.ServiceData
import cc.lansadex.core.background.ServiceStateMarker
import cc.lansadex.core.database.Profile
import cc.lansadex.core.preference.DataStore
import cc.lansadex.core.utils.AppUtils
import cc.lansadex.core.utils.ServiceCallback
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.loadProfile
import cc.lansadex.core.utils.writeCache
import cc.evrofen.agent.Marker
import cc.evrofen.agent.TrafficMonitor
import cc.evrofen.agent.VpnService as CoreVpnService
import cc.evrofen.mode.VpnStopReason

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlin.jvm.internal.r_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.util.UUID

class VpnService : CoreVpnService(), ServiceCallback, ServiceStateMarker {

    companion object

    /**
     * Written by requestStop and read in onTunnelStoped. True relaunches the service after it
     * stops. False disables the boot receiver and calls stopSelf.
     */
    var restart = false
    var binder = WgServiceBinder(this)
    /**
     * A non-empty value becomes the message attached to the Stopped state. An empty string means
     * no message.
     */
    var stopMessage: String = ""
    /** The background side of the service: its TrafficBinder sends the traffic reports and jobs. */
    val data = ServiceData(this)

    override fun reload() = requestStop("", true)

    override fun stop() = requestStop("", false)

    override fun updateTraffic(time: Long, stats: TrafficStats) {
        // The profile id falls back to 0L when no profile is loaded.
        binder.broadcastToCallbacks { it.onTrafficUpdate(Core.getProfile()?.id ?: 0L, stats) }
    }

    override fun reportState(state: BaseService.State, msg: String?) {
        // The profile name is fetched inside the binder's coroutine, then every registered
        // callback receives the state's ordinal.
        binder.launch {
            val name = binder.getProfileName()
            this@VpnService.binder.broadcastToCallbacks { it.onStateChanged(state.ordinal, name, msg) }
        }
    }


    fun setState(s: BaseService.State, msg: String? = null) {
        // Skips repeated states unless a message is attached. For example, Stopped followed by
        // Stopped with the profile_empty text is still reported.
        if (ServiceStateHolder.state != s || msg != null) {
            ServiceStateHolder.setState(s, msg)
        }
    }

    fun getTrafficStats(): TrafficStats {
        // A missing session gives totals of 0 while speed still comes through. Any exception
        // yields a default TrafficStats.
        val trafficStats = try {
            val session = sessionInfo()
            val traffic = session?.traffic
            val speed = speed()
            TrafficStats(speed.tx, speed.rx, traffic?.tx ?: 0L, traffic?.rx ?: 0L)
        } catch (e: Exception) {
            TrafficStats()
        }
        return trafficStats
    }

    /**
     * The fields must be set before the broadcast because onTunnelStoped snapshots them. A second
     * call before the stop completes overwrites the first call's values.
     */
    fun requestStop(msg: String, restart: Boolean) {
        this.restart = restart
        this.stopMessage = msg
        sendBroadcast(Intent("cc.evrofen.VpnService.STOP"))
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        ServiceStateHolder.listeners.add(this)
        createMonitor(
            "log",
            // Marker has no members; the log lambda written here, { net -> { it -> "${net.net1Name}<${net.net1RxSpeedBps.formatShortBytes()}↓ ${net.net1TxSpeedBps.formatShortBytes()}↑> ${Core.trafficMonitor?.remarks}" } },
            // named types that do not exist, so the monitor is tagged with a plain Marker.
            object : Marker {},
            TrafficMonitor.SessionTraffic(0L),
            0.5,
            0.5
        )
    }

    override fun onDestroy() {
        // Closes the binder before leaving the state listeners and before the base class tears
        // down.
        binder.close()
        ServiceStateHolder.listeners.remove(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppUtils.startPending = false
        // already running: stop instead of starting again
        if (ServiceStateHolder.state != BaseService.State.Stopped) {
            // A start request while the service is not Stopped acts as a toggle and stops it
            // instead. The notification is still created if missing because the stop path unregisters it and
            // leaves foreground through binder.notification.
            if (r_2.f == null) r_2.f = Profile.parse(Core.app.loadProfile())
            if (binder.notification == null) binder.notification = ServiceNotification(this, r_2.f?.formattedName ?: "")
            requestStop("", false)
            return Service.START_NOT_STICKY
        }
        // This local copy shadows the field for the rest of the start path.
        val binder = binder
        r_2.f = Profile.parse(Core.app.loadProfile())
        if (r_2.f == null) r_2.f = Profile.parse(Core.app.loadProfile())

        val profile = r_2.f

        // Without a profile there is nothing to connect. A notification with an empty name is
        // still created so the stop path has one to unregister and take out of the foreground.
        if (profile == null) {
            if (binder.notification == null) binder.notification = ServiceNotification(this, "")
            requestStop(getString(R.string.profile_empty), false)
            return Service.START_NOT_STICKY
        }

        // register close receiver
        if (!binder.enabled) {
            // Registered with the broadcast permission packageName.SERVICE, so only senders
            // holding it are delivered. binder.enabled prevents registering twice and is cleared
            // during stop.
            registerReceiver(binder.closeReceiver, IntentFilter().apply {
                addAction("cc.lansadex.core.RELOAD")
                addAction(Intent.ACTION_SHUTDOWN)
                addAction("cc.lansadex.core.CLOSE")
                addAction("cc.lansadex.client.pro.RENEW.AD.REWARD")
                addAction("cc.lansadex.client.pro.SPEED")
            }, "${packageName}.SERVICE", null)
            binder.enabled = true
        }

        // A notification left from an earlier run is unregistered before the new one replaces it.
        binder.notification?.apply {
            unregisterReceiver(this)
            updateScreenState(false)
        }
        val notification = ServiceNotification(this, profile.formattedName)
        binder.notification = notification

        // join blocks until the new session id is written. That way, loadConnectedSession in the
        // start event below reads this run's id.
        runBlocking {
            this@VpnService.writeCache(
                "connectedSession", UUID.randomUUID().toString()
            ).join()
        }

        Firebase.analytics.logEvent("start") {
            param("method", "WGVpnService=====>")
            param("connectedSession", this@VpnService.loadConnectedSession())
            param("pkg", packageName)
            for ((key, value) in AppUtils.readSignatureCrcs(packageResourcePath)) {
                param(key, value)
            }
            param("md5", AppUtils.getAppSignatureHash(this@VpnService, packageName))
        }

        Core.coreBack
        TrafficMonitor2.notifier = NotificationHelper()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(
            R.mipmap.launcher
        )

        // Connecting is set before native setup. A failure in prepare or portSo ends in
        // requestStop with the exception message, so the base class never starts.
        setState(BaseService.State.Connecting)
        try {
            ServiceBootstrap.prepare()
            runBlocking {
                AppUtils.portSo(this@VpnService)
            }
            // These counters are reset for the new session. lastUpload takes the current uptime,
            // which onTunnelStoped compares against its 180000 ms fast-stop window.
            binder.connectState = 0 // start connecting
            binder.lastTotal = 0L
            binder.lastUpload = SystemClock.elapsedRealtime()
            binder.lastReportTime = 0L
            binder.lastDownload = 0L
            binder.lastPeriod = 0L
            binder.lastSession = 0L
            binder.lastIndex = -1
        } catch (e: Exception) {
            requestStop("${getString(R.string.service_failed)}: ${e.message}", false)
            return Service.START_NOT_STICKY
        }
        // Only a start that passed every check above reaches the base class.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTunnelStarted() {
        // Other than WireGuard, the engine serves an HTTP proxy, which the app's node check goes through.
        if (r_2.f?.protocol != "wg") DataStore.portHttpProxy = runtimeInfo.httpProxyPort.toInt()
        // the session's start, on the clock the disconnected screen takes its duration by (Core.getStartTime, getUptime)
        Core.app.writeCache("startTime", "${Core.getUptime()}")
        // The peak transfer rates start from zero for each connected session.
        LocalConfig.maxTxTrafficRate = 0L
        LocalConfig.maxRxTrafficRate = 0L
        setState(BaseService.State.Connected)
    }


    override fun onTunnelStoped(reason: VpnStopReason) {

        Firebase.analytics.logEvent("CloseReason", Bundle().apply {
            putString("reason", reason.reason.toString())
            reason.exitCode?.let {
                putInt("exitCode", it.toInt())
            }

            // Long messages are cut to their first 100 characters; for example, a 250-character
            // message logs only characters 0 to 99.
            val msg = if (reason.msg.length > 100) {
                reason.msg.substring(0, 100)
            } else {
                reason.msg
            }
            putString("msg", msg)
        })
        // These are snapshots because the coroutine below runs later, after the fields are reset
        // at the end of this method.
        val restart = this.restart
        val stopMessage = this.stopMessage
        // A stop callback that arrives while already Stopping skips all cleanup, but the fields
        // are still cleared.
        if (ServiceStateHolder.state !== BaseService.State.Stopping) {
            // now we begin shutdown
            setState(BaseService.State.Stopping)
            // If the tunnel stops within 3 minutes of start, for example after 60 s, the
            // onFastStop runnable, when non-null, runs on a new thread.
            if (SystemClock.elapsedRealtime() - binder.lastUpload < 180_000) {
                CoreBackImpl.onFastStop()?.let { Thread(it).start() }
            }
            // Main.immediate runs the block at once when already on the main thread, otherwise it
            // is posted there.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                try {
                    Firebase.analytics.logEvent("stop") {
                        param("method", "WGVpnService=====>")
                        param("connectedSession", Core.app.loadConnectedSession())
                    }
                    // A final traffic report is sent before the receivers and notification are
                    // released.
                    binder.reportTraffic(getTrafficStats(), this@VpnService, onerror = true)
                    coroutineScope {
                        if (binder.enabled) {
                            unregisterReceiver(binder.closeReceiver)
                            binder.enabled = false
                        }
                        binder.notification?.apply {
                            service.unregisterReceiver(this)
                            updateScreenState(false)
                            (service as Service).stopForeground(true)
                        }
                        binder.notification = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // In finally, so the state reaches Stopped and the restart or stop decision
                    // runs even when cleanup throws.
                    setState(
                        BaseService.State.Stopped,
                        stopMessage.takeIf(String::isNotEmpty)
                    )
                    // A restart relaunches the service. Otherwise the boot receiver is disabled
                    // and the service stops itself.
                    if (restart) AppUtils.startVpnService(null)
                    else {
                        BootReceiver.disable()
                        this@VpnService.stopSelf()
                    }
                }
            }
        }
        // Cleared so a later stop that did not go through requestStop does not reuse this restart
        // flag or message.
        this.restart = false
        this.stopMessage = ""
    }
}
