/*
 * Home-screen presenter for a VPN client. It turns the main button, the service's binder callbacks
 * and ping results into a single `state` field and shows that state on `HomeActivity`. Connect and
 * disconnect both go through ad loading via `AdController` before continuing. Service state
 * changes are posted to a main-looper `handler` and applied by the companion `handleState`, which
 * verifies a new connection once per `openVpn` and then locks the node. `openVpn` resets the
 * per-connection flags, `stopVpn` and `buttonClick` tear them down, and several
 * `PresentTimerTask`s share the same handler.
 */
package cc.lansadex.client.pro.presents

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.android.afmxpub.bean.AdConfig as AdEntry
import app.core.DispatchRunnable
import cc.cool.core.CoolProHelper
import cc.cool.core.ads.AdController
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.CloseAction
import cc.cool.core.data.CountryInfo
import cc.cool.core.data.ErrorReporter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.LocationCallback
import cc.cool.core.data.NodeCacheTask
import cc.cool.core.data.NodeManager
import cc.cool.core.data.NodeSpeedTester
import cc.cool.core.data.PingResult
import cc.cool.core.data.SpeedTask
import cc.cool.core.data.ServerNode
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.RemoteStateSync
import cc.cool.core.data.SyncRunnable
import cc.cool.core.data.TrafficMonitor2
import cc.cool.core.data.enums.NodeState
import cc.cool.core.data.enums.Space
import cc.cool.core.utils.createServerInfo
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.base.BasePresenter
import cc.lansadex.client.pro.ui.home.HomeActionRunnable
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.home.HomeDisconnectRunnable
import cc.lansadex.client.pro.ui.home.HomeTrafficRunnable
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.ServiceConnector
import cc.lansadex.core.aidl.ShadowsocksService
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.AppUtils
import cc.lansadex.core.utils.VpnPermissionContract
import cc.lansadex.core.utils.isSameDay
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.LinkedHashSet
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds the connection state and per-connection flags; `homeView` is cast to `HomeActivity` for
 * every UI call, so it must be a `HomeActivity`.
 */
class HomePresenter(
    val homeView: HomeView,
) : BasePresenter(homeView), ServiceConnector.Callback, LocationCallback {
    /**
     * Last applied service state; write it only through `updateState` so `adConfig.isConnected`
     * stays in step.
     */
    var state = BaseService.State.Idle
    val connection = ServiceConnector()
    /**
     * Registered while the presenter is built, because AndroidX requires registration before the
     * activity is STARTED; `isSyncDue()` is read once, here, not on each launch.
     */
    val vpnPermissionLauncher = activity.registerForActivityResult(VpnPermissionContract(isSyncDue())) {
        vpnResultCallback(this, it)
    }
    /**
     * Re-armed for 120000 ms (two minutes) each time `handleState` applies Connected.
     */
    val timeoutTask = PresentTimerTask(this, 1)
    var proxyStarted = false
    var pendingCount = 0
    var vpnReady = false
    /**
     * Deferred from the `async` in `openVpn`; kept only so `buttonClick` can cancel an open that
     * is still running.
     */
    var job: Job? = null
    var lastPingTime: Long = 0
    /**
     * Main looper, so every task posted here runs on the UI thread in posting order.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val adConfig: SpaceReporter = SpaceReporter(Space.HOME)
    /**
     * `handleState` only updates `state` while this is false; all UI and verification work needs
     * it true.
     */
    var active = false
    /**
     * Reset together with `proxyStarted`, `vpnReady` and `tipsShown` at the start of each
     * `openVpn`.
     */
    var firstNodeChecked = false

    /**
     * Posted by `scheduleDeferredState`, which always drops an earlier pending copy first.
     */
    val deferredStateTask = PresentTimerTask(this, 2)

    /**
     * Posted at once by `openVpn`; `scheduleDeferredState(_, true)` removes it if it is still
     * queued.
     */
    val refreshTask = PresentTimerTask(this, 0)
    var tipsShown = false

    /**
     * Sets both fields together. Example: Connected gives `isConnected` true, and Stopping gives
     * false.
     */
    fun updateState(newState: BaseService.State) {
        state = newState
        adConfig.isConnected = newState == BaseService.State.Connected
    }

    /**
     * The network check comes before the state is read, so with no network only action 10 runs and
     * nothing changes.
     */
    fun buttonClick() {
        if (CoolProHelper.isNetworkUnavailable(activity)) {
            (homeView as HomeActivity).runOnUiThread(
                HomeActionRunnable(
                    homeView,
                    10
                )
            )
            return
        }
        LocalConfig.logDebug("HomePresenter=====>", "state = $state")
        // Connected disconnects behind ads, Stopped records analytics and posts `PresentTask(this,
        // 2)`, and any other state (Idle, Connecting, Stopping) cancels the current attempt.
        when (state) {
            BaseService.State.Connected -> {
                // Cancels the open flow before Stopping is shown, so it cannot move the state back
                // to Connecting.
                HomePresenterOpenVpn.cancel(this)
                adConfig.sendEvent(mapOf("user_action" to "DisConnected"))
                updateState(BaseService.State.Stopping)
                (homeView as HomeActivity).showState(state)
                // Built before the ads load and passed through `launchDisConnect` as the callback
                // `loadAll` runs when it finishes.
                val disconnectAction = buttonClick(this)
                val adEntries: ArrayList<AdEntry> = ArrayList()
                adEntries.add(AdEntry("inter_disconnect_enter", "inter"))
                adEntries.add(AdEntry("native_disconnected", "native"))
                val activity = this.activity
                // Per-key remote timeout; `AppConfig.interLoadTime` is used when the key is
                // absent.
                val timeOut = LocalConfig.getAdLoadTimeConfig()
                    .optInt("inter_disconnect_enter", AppConfig.interLoadTime)
                AdController.loadAll(
                    activity,
                    adEntries,
                    "inter_disconnect_enter",
                    adConfig,
                    timeOut,
                    launchDisConnect(disconnectAction)
                )
            }

            BaseService.State.Stopped -> {
                adConfig.sendEvent(mapOf("user_action" to "Connected"))
                activity.runOnUiThread(PresentTask(this, 2))
                // -1 means no first-launch time has been stored, so both one-time reports are
                // skipped.
                val firstLauncher = LocalConfig.getSp().getLong("FirstLauncher", -1L)
                if (firstLauncher != -1L) {
                    val currentTime = Core.currentTime()

                    // Start of the first launch day, shifted by the local raw offset plus five hours
                    val dayStart = firstLauncher / 86400000L * 86400000L - TimeZone.getDefault().rawOffset + 18000000

                    val sp = LocalConfig.getSp()
                    // Window is the second day, [dayStart + 86400000, dayStart + 172800000).
                    // Example: a tap at dayStart + 108000000 (30 h) falls inside it, is reported
                    // once, and the `return` skips the first-click check for that tap.
                    if (!sp.getBoolean("Retention_Click_Report_2", false)) {
                        if (currentTime < 172800000L + dayStart &&
                            dayStart + 86400000L <= currentTime
                        ) {
                            LocalConfig.getSp().edit().putBoolean("Retention_Click_Report_2", true).apply()
                            Firebase.analytics.logEvent("retention_click", null)
                            return
                        }
                    }

                    // Window is the first day, [dayStart, dayStart + 86400000). The flag makes the
                    // report fire at most once.
                    if (!LocalConfig.getSp().getBoolean("First_Click_Report", false)) {
                        if (dayStart <= currentTime && currentTime < (dayStart + 86400000L)
                        ) {
                            LocalConfig.getSp().edit().putBoolean("First_Click_Report", true).apply()
                            Firebase.analytics.logEvent("first_click", null)
                        }
                    }
                }
            }

            else -> {
                // Cancels only a job that is still running, then clears the field so a later tap
                // does not cancel it again.
                val currentJob = job
                if (currentJob != null && !currentJob.isCompleted && !currentJob.isCancelled) {
                    currentJob.cancel()
                    job = null
                }
                // Delay 0 with cancel: drops `refreshTask` and runs `deferredStateTask` on the
                // next loop turn.
                scheduleDeferredState(0, true)
                HomePresenterOpenVpn.cancel(this)
                adConfig.sendEvent(mapOf("user_action" to "Cancel"))
                updateState(BaseService.State.Stopped)
                (homeView as HomeActivity).showState(state)
                // `buttonClick3` is suspending, so it runs on a main-thread coroutine after the
                // Stopped state has already been shown.
                CoroutineScope(Dispatchers.Main).launch {
                    buttonClick3(this@HomePresenter)
                }
            }
        }
    }

    /**
     * Remove-then-post keeps at most one `deferredStateTask` pending; `mills` is the delay in
     * milliseconds.
     */
    fun scheduleDeferredState(mills: Long, isCancel: Boolean) {
        if (isCancel) {
            handler.removeCallbacks(refreshTask)
        }
        handler.removeCallbacks(deferredStateTask)
        handler.postDelayed(deferredStateTask, mills)
    }

    /**
     * Posting instead of applying directly keeps state handling on the main thread in arrival
     * order, whichever thread calls this.
     */
    fun changeState(mState: BaseService.State, msg: String?) {
        LocalConfig.logDebug("HomePresenter=====>", "changeState: state = $mState")
        handler.post(DispatchRunnable(this, 1, mState, msg))
    }

    override fun stateChanged(mState: BaseService.State, msg: String?) {
        changeState(mState, msg)
    }

    /**
     * `service.state` is used as an ordinal of `BaseService.State`; a `RemoteException` reading it
     * counts as Idle.
     */
    override fun onServiceConnected(service: ShadowsocksService) {
        val mState: BaseService.State = try {
            BaseService.State.values()[service.state]
        } catch (e: RemoteException) {
            BaseService.State.Idle
        }
        changeState(mState, null)
    }

    /**
     * Drops the dead binding before binding again with this presenter as callback.
     */
    override fun onBinderDied() {
        connection.disconnect(activity)
        connection.connect(activity, this)
    }

    /**
     * Stats arrive from the service connection and are handed to the UI thread before touching
     * views.
     */
    override fun trafficUpdated(stats: TrafficStats) {
        val activity = homeView as HomeActivity
        activity.runOnUiThread(HomeTrafficRunnable(activity, stats))
    }

    override fun onServiceDisconnected() {}

    override fun trafficPersisted(id: Int) {}

    /**
     * Registers for error callbacks, then posts the initial Idle state.
     */
    fun onCreate() {
        ErrorReporter.registerCallback("HomePresenter=====>", this)
        changeState(BaseService.State.Idle, null)
        adConfig.sendEvent(null)
        val time = activity.intent.getLongExtra("time", 0)
        // The rate dialog appears once the incremented active count reaches 3, and again on every
        // later call while the count stays at or above 3.
        if (LocalConfig.incrementActiveCount() >= 3) {
            (homeView as HomeActivity).showRateDialog()
        }
        // No `time` extra (0) gives action 6. Otherwise action 0 runs only if the first connect
        // has already happened, the check is not ignored, and the call given the two permission
        // names returns false.
        if (time == 0L) {
            (homeView as HomeActivity).runOnUiThread(HomeActionRunnable(homeView, 6))
        } else {
            if (!LocalConfig.getSp()
                    .getBoolean("firstClick", true) &&
                !LocalConfig.getSp()
                    .getBoolean("ignorePermissionsCheck", false) &&
                !kotlin.jvm.internal.n_2.v(
                    activity,
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                )
            ) {
                (homeView as HomeActivity).runOnUiThread(
                    HomeActionRunnable(
                        homeView,
                        0
                    )
                )
            }
        }
        // `Dispatchers.Main` dispatches later, so when `onCreate` runs on the UI thread, action 3
        // below runs before this coroutine body.
        CoroutineScope(Dispatchers.Main).launch {
            onCreate(this@HomePresenter)
        }
        (homeView as HomeActivity).runOnUiThread(HomeActionRunnable(homeView, 3))
    }

    override fun onNodesLoaded() {}

    /**
     * `firstPingTime` is global and set only by the first nonzero result; a zero time never starts
     * the `SpeedTask`.
     */
    override fun onPingResult(profile: ServerNode, result: PingResult) {
        if (BusinessCenter.firstPingTime == 0L && result.time != 0L) {
            BusinessCenter.firstPingTime = result.time
            TrafficMonitor2.executor.execute(SpeedTask(result.time, 0))
        }
        // While connected, the shown country info is left as is.
        if (state == BaseService.State.Connected) return
        refreshCountryInfo()
    }

    /**
     * Logs the node's ping and state as strings with the action.
     */
    fun reportNode(node: ServerNode, action: ProConnectAction) {
        CoolProHelper.logProAction(
            activity,
            action,
            mapOf(
                Pair(
                    "speed",
                    node.getPing().toString()
                ),
                Pair("nodeState", node.getNodeState().toString())
            )
        )
    }

    /**
     * Blocks the calling thread until the suspending `onProfileHostChanged` finishes.
     */
    override fun onProfileHostChanged() {
        runBlocking {
            onProfileHostChanged(this@HomePresenter)
        }
    }

    /**
     * The same object is returned and posted to the UI, so the caller gets exactly what was shown.
     */
    fun refreshCountryInfo(): CountryInfo {
        val current = activity.createServerInfo(state == BaseService.State.Connected)
        (homeView as HomeActivity).runOnUiThread(HomeDisconnectRunnable(homeView, current, 0))
        return current
    }

    fun launchLocationInter() {
        // Clears `FREE_NODE_CHANGED` only when `refreshFreeNodeChanged()` returns true.
        if (LocalConfig.refreshFreeNodeChanged()) LocalConfig.getSp().edit().putBoolean("FREE_NODE_CHANGED", false).apply()
        AdController.loadInterstitial(activity, "inter_location_enter", adConfig, launchLocationInter(this))
        // Sent as soon as the interstitial is requested, not after it closes.
        adConfig.sendEvent(mapOf("user_action" to "locationClick"))
    }

    fun refreshView() {
        (homeView as HomeActivity).runOnUiThread(HomeActionRunnable(homeView, 7))
    }

    /**
     * Resets every per-connection flag and the lock before starting the service, so `handleState`
     * verifies the node again for this attempt.
     */
    fun openVpn(isReConnect: Boolean, action: CloseAction) {
        val currentTimeMillis = System.currentTimeMillis()
        // `proxyCached` is set only when the stored `OpenTime` falls on a different day than now.
        if (!isSameDay(
                LocalConfig.getSp().getLong("OpenTime", 0),
                currentTimeMillis
            )
        ) {
            LocalConfig.proxyCached = true
        }
        LocalConfig.getSp().edit().putLong("OpenTime", currentTimeMillis).apply()
        LocalConfig.getSp().edit().putBoolean("onNodeLocked", false).apply()
        // Kept in the companion object, so it outlives this presenter instance.
        lastOpenTime = System.currentTimeMillis()
        proxyStarted = false
        vpnReady = false
        firstNodeChecked = false
        tipsShown = false

        handler.post(refreshTask)
        // Moves only value 1 to 2; other values stay as they are.
        if (LocalConfig.getSp().getInt("onFirstNodeChanged", 0) == 1) {
            LocalConfig.setOnFirstNodeChanged(2)
        }
        LocalConfig.setReConnectCount(arrayListOf())
        if (isReConnect) {
            // A reconnect first logs Reload and reports the old session's disconnect with
            // `action`.
            CoolProHelper.logProAction(activity, ProConnectAction.Reload, emptyMap<String, String>())
            TrafficMonitor2.reportDisconnect(activity, action)
        }
        AppUtils.choosingNode = true
        Core.startService()
        CoolProHelper.logProAction(
            activity,
            ProConnectAction.Open,
            mapOf("proxyAllApp" to LocalConfig.isProxyAllApp().toString())
        )
        // Connecting is shown before the `async` open starts, so the button works as cancel while
        // it runs.
        updateState(BaseService.State.Connecting)
        (homeView as HomeActivity).showState(state)
        // The result is never awaited here; only cancellation through `buttonClick` uses the
        // field.
        job =
            CoroutineScope(Dispatchers.Main).async {
                openVpn(this@HomePresenter, isReConnect)
            }
    }

    /**
     * Unlike `buttonClick`, this shows nothing directly; the UI update is left to
     * `PresentTask(this, 1)`.
     */
    fun stopVpn(action: CloseAction) {
        updateState(BaseService.State.Stopped)
        HomePresenterOpenVpn.cancel(this)
        LocalConfig.setReConnectCount(arrayListOf())
        TrafficMonitor2.reportDisconnect(activity, action)
        Core.stopService()
        activity.runOnUiThread(PresentTask(this, 1))
    }

    /**
     * Same ad sequence as disconnect, with connect keys; `onFinish` runs when `loadAll` calls
     * back.
     */
    fun launchConnectInter(onFinish: () -> Unit) {
        val adEntries: ArrayList<AdEntry> = ArrayList()
        adEntries.add(AdEntry("inter_connect_enter", "inter"))
        adEntries.add(AdEntry("native_connected", "native"))
        val activity = this.activity
        val timeOut =
            LocalConfig.getAdLoadTimeConfig().optInt("inter_connect_enter", AppConfig.interLoadTime)
        AdController.loadAll(
            activity,
            adEntries,
            "inter_connect_enter",
            adConfig,
            timeOut
        ) { onFinish() }
    }

    /**
     * Runs the suspending `requestGiftActivity` on a main-thread coroutine without waiting for it.
     */
    fun requestGiftActivity() {
        CoroutineScope(Dispatchers.Main).launch {
            requestGiftActivity(this@HomePresenter)
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * Called with each posted state; verification runs only for Connected while `onNodeLocked`
         * is false, so it happens once per `openVpn`.
         */
        @JvmStatic
        fun handleState(presenter: HomePresenter, state: BaseService.State, msg: String?) {
            presenter.updateState(state)
            if (presenter.active) {
                var isGoogleValid = false
                if (state == BaseService.State.Connected) {
                    if (LocalConfig.getSp().getBoolean("firstClick", true)) {
                        LocalConfig.getSp().edit().putBoolean("firstClick", false).apply()
                    }
                    // Remove-then-post keeps a single two-minute timeout pending.
                    presenter.handler.removeCallbacks(presenter.timeoutTask)
                    presenter.handler.postDelayed(presenter.timeoutTask, 120000)
                    // When due, syncs remote config and fetches device state twice with different
                    // keys and counts (1 and 3).
                    if (isSyncDue()) {
                        AppConfig.syncRemoteConfig()
                        val deviceId = LocalConfig.getDeviceId()
                        RemoteStateSync.fetchDeviceState(Firebase.firestore, "a0d2039383df3e8f", deviceId, 1, false)
                        RemoteStateSync.fetchDeviceState(Firebase.firestore, "d1dbd8ab0c86c4de", deviceId, 3, false)
                    }
                    if (!LocalConfig.getSp().getBoolean("onNodeLocked", false)) {
                        // Expects a current profile once Connected; a null here throws.
                        val profile = Core.currentProfile!!
                        val pingResult = if (profile.protocol != "wg") {
                            // the request goes through the network: off the main thread, which waits for it
                            runBlocking(Dispatchers.IO) {
                                NodeSpeedTester.measureProxySpeed(
                                    NodeSpeedTester.DEFAULT_RETRY.toLong(),
                                    "https://127.0.0.1/test-speed"
                                )
                            }
                        } else {
                            // WireGuard tunnels are checked by pinging the tunnel gateway once
                            try {
                                // One packet, waiting at most 1 second.
                                val process = Runtime.getRuntime().exec("ping -c 1 -W 1 10.0.0.1")
                                if (process != null) {
                                    try {
                                        BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                                            var line: String? = reader.readLine()
                                            // Skips output lines until one carrying a round-trip
                                            // time.
                                            while (line != null && !line.contains("time=")) {
                                                line = reader.readLine()
                                            }
                                            if (line == null) {
                                                // No line with "time=" means no reply came back;
                                                // 9999 is the failed-ping value used in all three
                                                // failure cases.
                                                PingResult(9999, NodeState.TimeOut)
                                            } else {
                                                // Example: "… ttl=64 time=23.4 ms" yields "23.4 ms",
                                                // then "23.4", then "23", so the result is 23.
                                                val ms = line.split("time=").last().split(" ").first()
                                                    .split(".").first().toInt()
                                                PingResult(ms, NodeState.Normal)
                                            }
                                        }
                                    } finally {
                                        // Destroys the ping process whether parsing succeeds or
                                        // throws.
                                        process.destroy()
                                    }
                                } else {
                                    PingResult(9999, NodeState.CloseError)
                                }
                            } catch (e: Exception) {
                                // Also covers failure to start ping and a time that does not parse
                                // as an Int.
                                PingResult(9999, NodeState.ErrorToTimeOut)
                            }
                        }
                        // Only successful non-WireGuard measurements are cached for the profile.
                        if (pingResult.state == NodeState.Normal && profile.protocol != "wg") {
                            val nodeManager = NodeManager.INSTANCE
                            nodeManager.executor.execute(NodeCacheTask(nodeManager, profile.id, pingResult))
                        }
                        isGoogleValid = pingResult.state == NodeState.Normal
                        if (!isGoogleValid) {
                            // A failed check hands the profile to `PresentDispatchTask` code 2 and
                            // returns, skipping everything below, including the error message.
                            presenter.handler.post(PresentDispatchTask(presenter, profile, 2))
                            return
                        }
                        // Locks the node so later Connected states skip the check until the next
                        // `openVpn`.
                        LocalConfig.getSp().edit().putBoolean("onNodeLocked", true).apply()
                        CoolProHelper.logProAction(
                            presenter.activity, ProConnectAction.RelConnected,
                            emptyMap<String, String>()
                        )
                        // Drops `refreshTask` and runs `deferredStateTask` at once, now that the
                        // node is confirmed.
                        presenter.scheduleDeferredState(0, true)
                        (presenter.homeView as HomeActivity).showState(state)
                        if (profile.protocol == "ss") {
                            // the check waits on the network: off the main thread
                            CoroutineScope(Dispatchers.IO).launch {
                                pingGoogle()
                            }
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                getGoogle()
                            }
                        }
                        BusinessCenter.executor.execute(SyncRunnable(null, 0))
                    }
                } else {
                    (presenter.homeView as HomeActivity).showState(state)
                }
                // Stopped also drops `refreshTask` and runs `deferredStateTask` at once.
                if (state == BaseService.State.Stopped) {
                    presenter.scheduleDeferredState(0, true)
                }
                if (state == BaseService.State.Connected) {
                    // Called with false and its result discarded.
                    presenter.activity.createServerInfo(false)
                    val currentTime = Core.currentTime()
                    val lastTime = LocalConfig.getSp().getLong("SubscribeTipsTime", 0L)
                    // Shows tip 11 at most once per day, only when `accountType()` returns 3, and
                    // stores the time it was shown.
                    if (!isSameDay(currentTime, lastTime) && Core.accountType() == 3) {
                        (presenter.homeView as HomeActivity).runOnUiThread(
                            HomeActionRunnable(
                                presenter.homeView,
                                11
                            )
                        )
                        LocalConfig.getSp().edit().putLong("SubscribeTipsTime", currentTime)
                            .apply()
                    } else if (isGoogleValid || LocalConfig.getSp()
                            .getBoolean("onNodeLocked", false)
                    ) {
                        (presenter.homeView as HomeActivity).showState(BaseService.State.Connecting)
                        presenter.activity.runOnUiThread(PresentDispatchTask(presenter, state, 3))
                    }

                }
                // A message is shown through the formatted `vpn_error` string, whatever the state.
                if (msg != null) {
                    presenter.activity.getString(R.string.vpn_error, msg)?.let {
                        presenter.activity.runOnUiThread(PresentDispatchTask(presenter, it, 4))
                    }
                }
            }
        }

        /**
         * Keyed by host, so nodes sharing a host keep the last copy; each copy gets the group's
         * name, 0 and group id.
         */
        fun getProfileResults(presenter: HomePresenter): HashMap<String, ServerNode> {
            val resultHashMap = HashMap<String, ServerNode>()
            CoolProHelper.ensureNodesLoaded()
            val groupId = LocalConfig.getGroupId()
            // -1 and -2 use the selected node's ids, and any other id scans `pendingNodes` for
            // matching groups; no match gives an empty map.
            if (groupId == -2 || groupId == -1) {
                for (aLong in NodeManager.INSTANCE.selectedNode().nodeIds) {
                    val nodeManager = NodeManager.INSTANCE
                    val node = nodeManager.combinedNodes()[aLong]
                    if (node != null) {
                        resultHashMap[node.host] = ServerNode.copy(
                            node,
                            nodeManager.selectedNode().name,
                            0,
                            nodeManager.selectedNode().groupId
                        )
                    }
                }
            } else {
                for (group in NodeManager.INSTANCE.pendingNodes) {
                    if (group.groupId == LocalConfig.getGroupId()) {
                        // The `LinkedHashSet` drops duplicate ids and keeps their order.
                        for (aLong in LinkedHashSet(group.getNodeIds())) {
                            val node = NodeManager.INSTANCE.combinedNodes()[aLong]
                            if (node != null) {
                                resultHashMap[node.host] = ServerNode.copy(node, group.name, 0, group.groupId)
                            }
                        }
                    }
                }
            }
            return resultHashMap
        }

        /**
         * Due when either timestamp is older than `syncIntervalHours`. Example: 6 hours is
         * 21600000 ms, and a missing key (0) makes the elapsed time equal to now, so it is always
         * due.
         */
        fun isSyncDue(): Boolean {
            val configElapsed = Core.currentTime() - LocalConfig.getSp()
                .getLong("remote_config_synchronized_time", 0L)
            val config = AppConfig
            return configElapsed > config.syncIntervalHours * 60 * 60 * 1000 ||
                    Core.currentTime() - LocalConfig.getSp()
                .getLong("remote_file_store_synchronized_time", 0L) > config.syncIntervalHours * 60 * 60 * 1000
        }

        /**
         * Same as `scheduleDeferredState(0, true)` on the given presenter.
         */
        fun cancelPendingState(presenter: HomePresenter) {
            presenter.scheduleDeferredState(0, true)
        }

        /**
         * Set to wall-clock milliseconds at each `openVpn`; it is shared by all presenters.
         */
        var lastOpenTime: Long = 0
    }

}
