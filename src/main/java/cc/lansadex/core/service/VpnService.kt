/*
 * Runs the VPN tunnel as an Android service on top of the agent VpnService, and routes its
 * lifecycle callbacks into a shared Binder that holds the state, session ids, active profile and
 * notification. A start request goes through the public onStartCommand, which checks prepare, and
 * then the private overload, which validates the intent's uuid, loads the reload profile, writes a
 * new connect session and moves the binder to Connecting. Once the tunnel is up, a one-second
 * timer polls traffic and speed and pushes them through the binder. When the tunnel stops, the
 * close reason is logged and stopRunner either signals ReConnect or stops the service.
 * reloadService reuses the start path with isReload set, so a running tunnel can be reconfigured.
 */
package cc.lansadex.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock

import androidx.core.os.bundleOf

import cc.lansadex.core.BootReceiver
import cc.lansadex.core.Core
import cc.lansadex.core.R
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService.State
import cc.lansadex.core.database.ProfileManager
import cc.lansadex.core.preference.DataStore
import cc.lansadex.core.utils.ConnectClosedMsg
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.SignUtil
import cc.lansadex.core.utils.VpnHelper
import cc.lansadex.core.utils.isVpnConnected
import cc.lansadex.core.utils.writeConnectSession
import cc.evrofen.mode.Traffic
import cc.evrofen.mode.VpnStatus
import cc.evrofen.mode.VpnStopReason

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.Rfbn.vErGyyw

class VpnService : cc.evrofen.agent.VpnService() {

    /**
     * Shared with clients that bind with the service action, and read or updated by every callback
     * below for state, session ids, profile, notification and traffic reporting.
     */
    var binder = Binder(this)
    /**
     * Holds the traffic polling timer, which is set only between onTunnelStarted and
     * onTunnelStoped.
     */
    private var timer: Timer? = null

    override fun onBind(intent: Intent?): IBinder? {
        if (isDev) println("${vErGyyw.VYTjxeLL}${intent?.action}, state = ${binder.state}")
        // Only the service action string gets this binder; any other bind intent falls through to
        // the base implementation.
        return if (intent?.action == "cc.lansadex.core.SERVICE") binder else super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        if (isDev) println("$TAG onCreate: ")
    }

    override fun onDestroy() {
        if (isDev) println("$TAG onDestroy: ")
        binder.close()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (isDev) println("$TAG onStartCommand: ")
        // A non-null result from prepare means the service cannot run yet, so it stops and asks
        // the system not to restart it.
        if (prepare(this) != null) {
            if (isDev) println("$TAG stopService")
            stopVpnService()
            return START_NOT_STICKY
        }

        return if (onStartCommand(intent, false)) {
            // Puts the connected session id that preInit just set into the intent before the base
            // class handles the start.
            intent?.putExtra("appSessionId", binder.connectedSessionId)
            if (isDev) println("$TAG onStartCommand: connectedSessionId = ${intent?.getStringExtra("appSessionId")}")
            super.onStartCommand(intent, flags, startId)
        } else {
            stopVpnService()
            START_NOT_STICKY
        }
    }

    private fun changeState(state: State, msg: String? = null) {
        if (isDev) println("$TAG changeState: $state")
        // A repeated state is skipped unless a message is passed; stopRunner passes an empty
        // string to force the final state to be broadcast again.
        if (binder.state === state && msg == null) return
        binder.stateChanged(state, msg)
    }

    private fun createNotification(profileName: String): ServiceNotification {
        return ServiceNotification(this, profileName, "traffic-service")
    }

    private fun onStartCommand(intent: Intent?, isReload: Boolean = false): Boolean {
        if (isDev) println("$TAG onStartCommand ")
        // Destroys any earlier notification, because every branch below installs a new one.
        binder.notification?.destroy()
        val uuid = intent?.getStringExtra("uuid")
        // An intent without a uuid still gets a placeholder notification, and the false result
        // makes the caller stop the service.
        if (uuid.isNullOrEmpty()) {
            val notString =
                getString(Core.coreBack.emptyIntentNotificationStringId)
            binder.notification = createNotification(notString)
            return false
        } else {
            val status = vpnStatus()
            // Refuses a second start while the tunnel is not Off; a reload skips this check so
            // reloadService can restart an active tunnel.
            if (status != VpnStatus.Off && !isReload) {
                binder.notification = createNotification(ProfileManager.getProfile()?.formattedName ?: "")
                if (isDev) println("$TAG onStartCommand: binder.state = ${binder.state} vpn status = $status")
                return false
            } else {
                // Resetting to Stopped here keeps the later change to Connecting from being
                // dropped by the same-state check in changeState.
                changeState(State.Stopped)
                val profile = ProfileManager.getReloadProfile()
                if (profile == null) {
                    binder.notification = createNotification("")
                    if (isDev) println("$TAG onStartCommand: null profile")
                    return false
                }
                if (isDev) println("$TAG onStartCommand: formattedName = ${profile.formattedName}")
                binder.notification = createNotification(profile.formattedName)
                val connSession = UUID.randomUUID().toString()
                // Blocks the calling thread until the new session is written, so later readers see
                // it before preInit uses it.
                runBlocking {
                    writeConnectSession(connSession).join()
                }
                binder.preInit(profile, connSession)

                // Failures while gathering signature data or logging are swallowed, so reporting
                // cannot stop the connection from starting.
                try {
                    ReportBox2.logEvent("start", bundleOf("method" to TAG,
                        "connectedSession" to connSession,
                        "pkg" to packageName).also { bundle ->
                        for (entry in SignUtil.getApkSignature(packageResourcePath)) {
                            bundle.putLong(entry.key, entry.value)
                        }
                        bundle.putString("md5", SignUtil.getAppSignatureMD5(this, packageName))
                    })
                } catch (_: Exception) {}
                Core.coreBack.onServiceStart(profile, binder.sessionId, connSession)
                if (isDev) println("$TAG onStartCommand: onServiceStart")
                val notifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notifyManager != null) {
                    // Removes a notification that was posted under the launcher icon id.
                    notifyManager.cancel(R.mipmap.launcher)
                }
                changeState(State.Connecting)
                return true
            }
        }
    }

    override fun vpnConfigureIntent(): PendingIntent {
        return Core.configureIntent(this) as PendingIntent
    }

    override fun onTunnelStarted() {
        timer?.cancel()
        val timerLocal = Timer()
        // The first poll runs at once and then every 1000 ms; cancelling the old timer first keeps
        // a restart from leaving two pollers.
        timerLocal.schedule(getTrafficTask(), 0L, 1000L)
        timer = timerLocal

        val name = Core.getCurrentProfile()?.formattedName
        // Only non-"wg" profiles take the HTTP proxy port from runtimeInfo and store it in
        // DataStore.
        if (Core.getCurrentProfile()?.protocol != "wg") {
            DataStore.setPortHttpProxy(runtimeInfo().httpProxyPort.toInt())
        }
        changeState(State.Connected)
        if (isDev) println("$TAG onTunnelStarted: formattedName = $name")
        // Swaps the connecting notification for one that names the now-connected profile.
        binder.notification?.destroy(false)
        binder.notification = createNotification(name ?: "")
    }

    override fun onTunnelStoped(reason: VpnStopReason) {
        timer?.cancel()
        timer = null
        if (isDev) println("$TAG onTunnelStoped: reason = $reason msg = ${reason.msg} ${UserDisConnect == reason.msg}")
        val bundle = bundleOf(
            "reason" to reason.reason.toString(),
            "msg" to (if (reason.msg.length > 100) reason.msg.substring(0, 100) else reason.msg),
            "connectedSession" to binder.connectedSessionId,
            "sessionId" to binder.sessionId
        ).also {
            binder.profile?.let { profile ->
                it.putString("location", profile.host)
                it.putLong("locationId", profile.id)
                it.putLong("groupId", profile.groupId)
            }
        }
        if (isDev) println("$TAG onTunnelStoped stop bundle = $bundle")
        ReportBox2.logEvent("CloseReason", bundle)

        // Revoke leads to the delayed revoke report, and Timeout keeps the service alive in
        // ReConnect. Every other reason leads to a full stop.
        val state = when (reason.reason) {
            VpnStopReason.Type.Revoke -> STATE_REVOKE
            VpnStopReason.Type.Timeout -> STATE_RECONNECT
            else -> STATE_DEFAULT
        }
        stopRunner(state)
    }

    fun reloadService() {
        Core.execute {
            stopReport()
            val vpnHelper = VpnHelper
            // Runs the start path with isReload true on Core's executor, and pushes a new VPN
            // config only if that path accepts the intent.
            val intent = vpnHelper.buildIntent(ProfileManager.getReloadProfile()!!)
            if (onStartCommand(intent, true)) {
                updateVpnConfig(vpnHelper.buildVpnConfig(intent), vpnHelper.TIME_OUT)
            }
        }
    }

    private fun stopRunner(state: Int) {
        // Guards against a second teardown while one is already in progress.
        if (binder.state === State.Stopping) return
        changeState(State.Stopping)
        val mills = SystemClock.elapsedRealtime() - binder.startTime
        // Runs Core.vpnStopRunnable only if the tunnel stops within 180000 ms of binder.startTime;
        // a stop after 90 s runs it, but a stop after 200 s does not.
        if (mills < 1000 * 60 * 3) Core.vpnStopRunnable?.let { Core.execute { it.run() } }
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                stopReport()
                // a revoke is reported only after waiting a few seconds
                if (state == STATE_REVOKE) {
                    delay(5_000)
                    val bundle = Bundle()
                    bundle.putBoolean("isVpnConnected", isVpnConnected())
                    if (isDev) println("$TAG stopRunner on_revoke Bundle = ${bundle}")
                    ReportBox2.logEvent("on_revoke", bundle)
                }
                binder.notification?.destroy()
                binder.notification = null
            } catch (e : Exception) {
                e.printStackTrace()
            } finally {
                // The finally block sets the final state even if reporting throws. ReConnect
                // leaves the service running, while the other outcomes disable BootReceiver and
                // stop the service.
                if (state == STATE_RECONNECT) {
                    changeState(State.ReConnect, "")
                } else {
                    changeState(State.Stopped, "")
                    BootReceiver.setEnabled(false)
                    stopSelf()
                }
            }
        }
    }

    private fun stopReport() {
        ReportBox2.logEvent("stop", bundleOf("method" to TAG,
            "connectedSession" to binder.connectedSessionId))
        // Sends a final traffic snapshot, flagged true, before teardown.
        binder.report(traffic, true)
    }

    fun stopVpnService(reason: String = "UserDisConnect", msg: ConnectClosedMsg? = null) {
        // If the tunnel is active, autoStop is asked to stop it and any close message is reported;
        // otherwise only the state is set to Stopped.
        if (vpnStatus() != VpnStatus.Off) {
            autoStop(reason)
            msg?.also {
                ReportBox2.reportClosed(it)
            }
        } else {
            changeState(State.Stopped)
        }
    }

    private fun getTrafficTask() = object : TimerTask() {
        override fun run() {
            // With no session, zero traffic is used so that the poll still reports speed.
            val traffic = sessionInfo()?.traffic ?: Traffic.ZERO
            val speed = speed()
            val tf = TrafficStats(speed.tx, speed.rx, traffic.tx, traffic.rx)
            if (isDev) println("$TAG onCreate: tf = $tf")
            binder.report(tf)
            // Passes the session's combined received and sent byte total.
            binder.checkTrafficJob(traffic.rx + traffic.tx)
            binder.schedule(this@VpnService, tf)
            binder.broadcast(tf)

            // onTurning returns a speed-limit value; a changed value is stored and multiplied by
            // 1024 for updateRateLimit, so 512 becomes 524288.
            val sp = Core.coreBack.onTurning(tf, binder.sp, binder.profile!!, binder.sessionId, binder.connectedSessionId)
            if (binder.sp != sp) {
                binder.sp = sp
                updateRateLimit(sp * 1024L)
            }
        }
    }

    /**
     * Gives a one-off traffic snapshot for stop reports; any exception yields an empty
     * TrafficStats instead of failing.
     */
    val traffic: TrafficStats
        get() {
            return try {
                val traffic = sessionInfo()?.traffic
                val speed = speed()
                TrafficStats(speed.tx, speed.rx, traffic?.tx ?: 0L, traffic?.rx ?: 0L)
            } catch (e : Exception) {
                TrafficStats()
            }
        }

    companion object {
        private const val TAG = "mVpnService=====>"

        private const val UserDisConnect = "UserDisConnect"

        /**
         * These codes are local to onTunnelStoped and stopRunner, and select how teardown ends.
         */
        private const val STATE_RECONNECT = 1
        private const val STATE_REVOKE = 2
        private const val STATE_DEFAULT = 3

        /**
         * Controls all debug println output in this class.
         */
        private var isDev = false
    }
}
