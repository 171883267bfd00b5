package cc.cool.core.data

import kotlinx.coroutines.fillProfile
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.core.net.toUri
import cc.cool.core.CoreApp
import cc.cool.core.R
import cc.cool.core.ServiceBinder
import cc.cool.core.data.enums.NodeState
import cc.cool.core.CoolProHelper
import cc.cool.core.utils.LogService
import cc.cool.core.utils.SessionRecorder
import cc.cool.core.utils.SubscribeQueryTask
import cc.cool.core.utils.TrafficTask
import cc.lansadex.core.BgReportConfig
import cc.lansadex.core.BundleRunnable
import cc.lansadex.core.Core
import cc.lansadex.core.CoreBack
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.readConnectSession
import cc.evrofen.sdk.Sdk
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sg.bigo.ads.common.s.YLlX.kguuuOMuhnozg

object CoreBackImpl : CoreBack {
    /**
     * Threshold that onTurning compares rx+tx totals against before saving the preferred protocol
     * and country. For example, a target of 5 gives 5 * 1024 * 1024 = 5,242,880. The product is
     * computed in Int, so a target of 2048 or more overflows.
     */
    private val recordTotal: Int by lazy { LocalConfig.targetForRecordConnectedCountry * 1024 * 1024 }
    private val bgReportConfig: BgReportConfig by lazy { LocalConfig.buildBgReportConfig() }
    /**
     * Null until onServiceStart or notifyTest creates it. showDisconnectWarning,
     * tipsConnectedError and cancelDisconnectWarning check for null first, but onTurning and
     * closeLogger (on NO_TRAFFIC) use !!.
     */
    private var manager: NotifyManager? = null
    /**
     * One thread, so rule, real-time and speed-up writes are applied in the order they were
     * requested and never overlap.
     */
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Armed by each onServiceStart and cleared the first time a session's traffic passes
     * recordTotal. The preference data is therefore saved at most once per service start.
     */
    private var onceRecordProtocol = false
    private const val TAG = "CoreBackImpl=====+>"

    /**
     * Parses LocalConfig.localHosts as a JSON array of strings and keys each entry by its id.
     * Entries that ProFileDes.fromJson returns null for are skipped, and a later entry with the
     * same id replaces an earlier one. A malformed array throws out of this method.
     */
    private fun buildLocalProfiles(): MutableMap<Long, ProFileDes> {
        val des: MutableMap<Long, ProFileDes> = HashMap()
        val localHosts = JSONArray(LocalConfig.localHosts)
        val length = localHosts.length()
        for (i in 0 until length) {
            val profileDes = ProFileDes.fromJson(localHosts.getString(i))
            if (profileDes != null) {
                des[profileDes.id] = profileDes
            }
        }
        return des
    }

    /**
     * Population standard deviation, dividing by n rather than n-1. Example: [10, 20, 30] has mean
     * 20 and squared deviations 100+0+100=200; 200/3≈66.67, and its square root is ≈8.16. Empty
     * input returns 0.0 instead of dividing by zero.
     */
    private fun calculateStdDeviation(values: ArrayList<Long>): Double {
        if (values.isEmpty()) return 0.0
        val mean = values.average()
        var sum = 0.0
        values.forEach {
            sum += Math.pow((it - mean).toDouble(), 2.0)
        }
        return sqrt(sum / values.size)
    }

    // Values below this timestamp mean no real clock value has been read yet
    private fun checkProviderTime(): Long {
        // Returns the cached extrapolated time once it has reached the threshold. Otherwise it
        // queries the realTime row, stores that value with the current elapsedRealtime as its
        // anchor, and returns it. A missing row, a non-numeric value or any query error yields 0,
        // which checkTrueTime treats as having no clock.
        try {
            // For positive values, dividing by the threshold is the same as testing time >=
            // threshold. Before any read, currentTime and elapsedRealtime are both 0, so time is
            // just milliseconds since boot.
            if (time / 1663180696348L >= 1L) return time
            val uri =
                "content://${Core.app.packageName}.provider/realTime/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {
                    val trafficTotal: String = cursor.getString(0)
                    currentTime = trafficTotal.toLong()
                    elapsedRealtime = SystemClock.elapsedRealtime()
                    return currentTime
                }
            }
        } catch (_: Exception) {
        }
        return 0L
    }

    /**
     * Extrapolates the last provider reading by the boot-clock time that has passed since it was
     * read. Example: a reading of 1,700,000,000,000 taken at elapsedRealtime 50,000 gives
     * 1,700,000,003,000 when elapsedRealtime reaches 53,000. Because the boot clock is monotonic,
     * changes to the device wall clock do not affect the result.
     */
    private val time: Long
        get() {
            return SystemClock.elapsedRealtime() + currentTime - elapsedRealtime
        }

    /**
     * Last time value read from the provider. It is paired with elapsedRealtime below, and
     * checkProviderTime writes both together.
     */
    private var currentTime: Long = 0
    private var elapsedRealtime: Long = 0

    /**
     * Prefers the provider time. When that is 0 or below the threshold, it falls back to
     * System.currentTimeMillis().
     */
    private fun checkTrueTime(): Long {
        val trueTime: Long = checkProviderTime()
        if (trueTime < 1663180696348L) {
            return (System.currentTimeMillis())
        }
        return trueTime
    }

    /**
     * Stores realTime multiplied by 1000 in the realTime row, so 5 becomes 5000. It does not
     * update currentTime, so checkProviderTime only picks up the new value while its cached time
     * is still below the threshold.
     */
    private fun postRealTime(realTime: Long) {
        try {
            val uri = "content://${Core.app.packageName}.provider/realTime/1".toUri()
            val values = ContentValues().apply {
                put("realTime", realTime * 1000L)

            }
            Core.app.contentResolver.insert(uri, values)
        } catch (_: Exception) {
        }
    }

    /**
     * Adds the id to the rules JSON object and inserts the result as one string. Rules text that
     * is not a JSON object throws, and nothing is inserted.
     */
    private fun postRules(id: Int, rules: String) {
        try {
            val json = JSONObject(rules)
            json.put("id", id)

            var uri = "content://${Core.app.packageName}.provider/rules/1".toUri()
            var values = ContentValues().apply {
                put("rules", json.toString())
            }
            Core.app.contentResolver.insert(uri, values)
        } catch (_: Exception) {

        }
    }

    /**
     * Inserts the value unchanged under the gearBox key; any provider error is dropped.
     */
    private fun postSpeedUp(sp: Long) {
        try {
            var uri = "content://${Core.app.packageName}.provider/gearBox/1".toUri()
            var values = ContentValues().apply {
                put("gearBox", sp)
            }
            Core.app.contentResolver.insert(uri, values)
        } catch (_: Exception) {
        }
    }

    /**
     * Writes up to three keys per check. With prefix "remote_tcp_" these are remote_tcp_pingResult
     * (the state name), remote_tcp_speed (the ping value), and remote_tcp_error, which is added
     * only when the error text is non-empty.
     */
    private fun pingResultToBundle(bundle: Bundle, pingResult: PingResult, prefix: String) {
        bundle.putString(
            prefix.plus("pingResult"),
            pingResult.state.toString()
        )
        pingResult.error?.takeIf { it.isNotEmpty() }?.let {
            bundle.putString(prefix.plus("error"), it.toString())
        }
        bundle.putInt(
            prefix.plus("speed"),
            pingResult.ping
        )
    }

    /**
     * Turns any non-Normal ping state into an exception, so that task can count successes with
     * runCatching.
     */
    private fun pingTask(type: Sdk.MinerRequestTransport) {
        val pingResult: PingResult = when (type) {
            Sdk.MinerRequestTransport.Tcp -> RequestManager.pingTCP("10.0.0.1", 3, false)
            Sdk.MinerRequestTransport.Udp -> RequestManager.pingUDP("10.0.0.1", 3, false)
        }
        if (pingResult.state != NodeState.Normal) {
            throw RuntimeException(pingResult.state.toString())
        }
    }

    /**
     * Repeats pingTask until 30 seconds have passed since startTime, then summarizes the attempts.
     * Durations of failed attempts are included in the speed statistics. Keys carry the lowercase
     * transport name, e.g. tcpTotalCount and tcpSuccessRate.
     */
    private fun task(startTime: Long, type: Sdk.MinerRequestTransport): Bundle {
        var checkCount = 0
        var successCount = 0

        val speedList = ArrayList<Long>()
        val bundle = Bundle()
        val prefix = type.toString().lowercase()
        try {
            // The deadline is measured from the shared startTime, so TCP and UDP runs started
            // together in diagnosisNode stop at about the same moment. The last attempt may begin
            // just before the deadline and end after it.
            while ((System.currentTimeMillis() - startTime) <= 30000L) {
                checkCount++
                val start = System.currentTimeMillis()
                val result = runCatching { pingTask(type) }
                if (result.isSuccess) {
                    successCount++
                }
                val speed = System.currentTimeMillis() - start
                speedList.add(speed)
            }

            bundle.also {
                it.putInt(prefix.plus("TotalCount"), checkCount)
                it.putInt(prefix.plus(kguuuOMuhnozg.NMNImniuFRnL), successCount)
                it.putDouble(
                    prefix.plus("SuccessRate"),
                    String.format(Locale.US, "%.2f", successCount / checkCount.toDouble()).toDouble()
                )
                // min() throws on an empty list, which happens only if startTime was already more
                // than 30 seconds old. The catch below then returns the bundle holding only the
                // entries put before this line.
                it.putLong(prefix.plus("MinSpeed"), speedList.min())
                it.putDouble(
                    prefix.plus("AvgSpeed"),
                    String.format(Locale.US, "%.2f", speedList.average()).toDouble()
                )
                it.putLong(prefix.plus("MaxSpeed"), speedList.max())
                it.putDouble(
                    prefix.plus("StddevSpeed"),
                    String.format(Locale.US, "%.2f", calculateStdDeviation(speedList)).toDouble()
                )

            }
        } catch (_: Exception) {

        }
        return bundle
    }

    /**
     * Populates profiles on an IO coroutine from the current node map, excluding ignoreServers.
     * The callback runs on that IO thread. It receives a filled Profile only when the result is
     * NORMAL and has a description, and null otherwise.
     */
    override fun buildProfile(ignoreServers: List<Long>, profile: (de: Profile?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result =
                ProfileWrapper.instance
                    .populateProfiles(NodeManager.INSTANCE.currentNodeMap(), ignoreServers)
            if (result.des != null && result.state == PopulateResultState.NORMAL) {
                val newProfile = Profile().apply {
                    fillProfile(result.des!!)
                }
                profile(newProfile)
            } else {
                profile(null)
            }
        }
    }

    /**
     * Results look like "Normal" when there is no error text, or "<state>&&<error>" when there is,
     * so callers can split on "&&". wg profiles use RequestManager.ping; all other protocols use
     * an HTTP speed check against a local port.
     */
    override fun ping(protocol: String): String {
        val pingResult =
            if (protocol == "wg")
                RequestManager.ping("10.0.0.1")
            else
                RequestManager.checkSSNodeUseAble("http://127.0.0.1:33013/test-speed", null, 5)
        return if (!pingResult.error.isNullOrEmpty())
            "${pingResult.state}&&${pingResult.error}"
        else
            "${pingResult.state}"
    }

    /**
     * Only wg profiles get data: remote TCP and UDP checks against the profile host, then ping,
     * TCP and UDP checks against the fixed local address. Any other protocol returns an empty
     * Bundle. The checks run one after another on the calling thread.
     */
    override fun buildPingData(profile: Profile): Bundle {
        return Bundle().apply {
            if (profile.protocol == "wg") {
                pingResultToBundle(
                    this,
                    RequestManager.pingTCP(profile.host, 5, true),
                    "remote_tcp_"
                )
                pingResultToBundle(
                    this,
                    RequestManager.pingUDP(profile.host, 5, true),
                    "remote_udp_"
                )
                pingResultToBundle(this, RequestManager.ping("10.0.0.1"), "local_ping_")
                pingResultToBundle(
                    this,
                    RequestManager.pingTCP("10.0.0.1", 5, false),
                    "local_tcp_"
                )
                pingResultToBundle(
                    this,
                    RequestManager.pingUDP("10.0.0.1", 5, false),
                    "local_udp_"
                )
            }
        }
    }

    /**
     * Returns today's received total as a decimal string; a missing row or any error gives "0".
     */
    override fun trafficTotalsToday(): String {
        try {
            var uri =
                "content://${Core.app.packageName}.provider/TODAY_RX_TOTAL/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {
                    val trafficTotal: Long = cursor.getLong(0)
                    return "${trafficTotal}"
                }
            }
        } catch (_: Exception) {
        }
        return "0"
    }

    /**
     * Same read, but for the rxTotal row that onTurning updates; also returns "0" on a missing row
     * or error.
     */
    override fun trafficTotal(): String {
        try {
            var uri =
                "content://${Core.app.packageName}.provider/rxTotal/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {
                    val trafficTotal: Long = cursor.getLong(0)
                    return "${trafficTotal}"
                }
            }
        } catch (_: Exception) {

        }
        return "0"
    }

    override fun restartServer() {
        ServiceBinder.restartServer()
    }

    /**
     * Does nothing until onServiceStart or notifyTest has created the manager.
     */
    override fun tipsConnectedError() {
        if (manager != null)
            manager!!.showTipsConnectErrorNotification()
    }

    /**
     * The level is stored as text and parsed here. A non-numeric value is caught and returns 0,
     * the same as a missing row.
     */
    override fun trafficState(): Int {
        var trafficState = 0
        try {
            var uri =
                "content://${Core.app.packageName}.provider/level/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {

                    val trafficTotal: String = cursor.getString(0)
                    trafficState = trafficTotal.toInt()
                    return trafficState
                }
            }
        } catch (_: Exception) {
        }
        return trafficState
    }

    override fun stopServer() {
        ServiceBinder.stopService()
    }

    /**
     * Unlike the other totals, a missing row or error yields an empty string rather than "0".
     */
    override fun currentTotals(): String {
        try {
            var uri =
                "content://${Core.app.packageName}.provider/CURRENT_RX_TOTAL/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {
                    val trafficTotal: Long = cursor.getLong(0)
                    return "${trafficTotal}"
                }
            }
        } catch (_: Exception) {

        }
        return ""
    }

    /**
     * -1 marks "no value" so it can be told apart from a real zero; closeLogger reports it as-is.
     */
    fun queryThirtyMinsTotals(): Long {
        var trafficTotal: Long = -1L
        try {
            var uri =
                "content://${Core.app.packageName}.provider/THIRTY_MINS_RX_TOTAL/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {
                    trafficTotal = cursor.getLong(0)
                    return trafficTotal
                }
            }
        } catch (_: Exception) {

        }
        return trafficTotal
    }

    /**
     * Defaults to 0, so a missing row cannot be told apart from zero traffic.
     */
    fun queryConnectingRxTotals(): Long {
        var trafficTotal: Long = 0L
        try {
            var uri =
                "content://${Core.app.packageName}.provider/CONNECTING_RX_TOTAL/1".toUri()
            Core.app.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToNext()) {

                    trafficTotal = cursor.getLong(0)
                    return trafficTotal
                }
            }
        } catch (_: Exception) {

        }
        return trafficTotal
    }

    /**
     * For wg only: runs the TCP and UDP 30-second loops concurrently on IO, then logs one
     * diagnosis_report event holding both result sets plus sessionId. The transport prefixes keep
     * the two sets' keys apart. The method returns at once, and other protocols log nothing.
     */
    override fun diagnosisNode(profile: Profile, sessionId: String) {
        if (profile.protocol == "wg") {
            CoroutineScope(Dispatchers.IO).launch {
                val startTime = System.currentTimeMillis()
                val tcpJob = async {
                    task(startTime, Sdk.MinerRequestTransport.Tcp)
                }
                val udpJob = async {
                    task(startTime, Sdk.MinerRequestTransport.Udp)
                }
                val tcpResult = tcpJob.await()
                val udpResult = udpJob.await()
                val bundle1 = Bundle().apply {
                    putString("sessionId", sessionId)
                    putAll(tcpResult)
                    putAll(udpResult)
                }
                ReportBox2.logEvent("diagnosis_report", bundle1)
            }
        }
    }

    /**
     * True once currentTime() reaches the threshold. Because checkTrueTime falls back to the
     * device clock, this holds whenever either the provider value or System.currentTimeMillis()
     * has reached it.
     */
    fun isRealTime(): Boolean {
        return (currentTime() / 1663180696348L) > 0

    }

    /**
     * Empty rules are ignored before anything is queued; the write itself happens later on the
     * executor.
     */
    fun updateRules(rules: String, id: Int) {
        if (rules.isEmpty()) return
        executor.execute {
            postRules(id, rules)
        }
    }

    /**
     * Sends the bare id as the rules value through update, rather than JSON through insert as
     * postRules does.
     */
    fun removeRules(id: Int) {
        executor.execute {
            try {
                val uri = "content://${Core.app.packageName}.provider/rules/1".toUri()
                val values = ContentValues().apply {
                    put("rules", id)
                }
                Core.app.contentResolver.update(uri, values, null, null)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * postRealTime scales realTime by 1000 before storing it.
     */
    fun writeRealTime(realTime: Long) {
        executor.execute {
            postRealTime(realTime)
        }
    }

    fun speedUp(sp: Long) {
        executor.execute {
            postSpeedUp(sp)
        }
    }

    override fun bgReportConfig(): BgReportConfig = bgReportConfig

    override fun trafficJob(): BundleRunnable? = TrafficTask()

    override fun onCheckJob(): BundleRunnable? = SubscribeQueryTask()

    override fun onFastStop(): BundleRunnable? = null


    fun cancelDisconnectWarning(by: String) {
        manager?.cancelDisconnectWarningNotification(by)
    }

    /**
     * Replaces any existing manager and shows both notifications immediately. This also meets the
     * manager precondition of onTurning and closeLogger.
     */
    fun notifyTest() {
        manager = NotifyManager()
        manager!!.showTipsConnectErrorNotification()
        manager!!.showDisconnectWarningNotification()
    }

    override fun getNetwork(): Bundle = CoreApp.network

    override fun currentTime(): Long = checkTrueTime()

    /**
     * Parsed from the speed row's text; a missing row, a non-numeric value or any error gives 0.
     * closeLogger reports this value as "sp".
     */
    val currentSpeed: Int
        get() {
            try {
                var uri =
                    "content://${Core.app.packageName}.provider/speed/1".toUri()
                Core.app.contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.moveToNext()) {
                        val trafficTotal: String = cursor.getString(0)
                        return (trafficTotal.toInt())
                    }
                }
            } catch (_: Exception) {
            }
            return 0
        }

    /**
     * Builds and logs one pro_action event describing the disconnect. For NO_TRAFFIC it also sets
     * LocalConfig.autoDisconnect and shows the auto-disconnect notification through manager!!, so
     * onServiceStart must have run first.
     */
    fun closeLogger(context: Context, action: CloseAction) {
        val bundle = Bundle().apply {
            putString("sp", currentSpeed.toString())
            putString("reportId", UUID.randomUUID().toString())
            putString("deviceId", LocalConfig.getDeviceId())
            // The stored session id may carry a count after "&&". For example, "abc&&3" gives
            // sessionId "abc" and count "3"; without "&&", only sessionId is set.
            Core.readSessionId().split("&&").apply {
                if (this.size > 1)
                    putString("count", this[1])
                putString("sessionId", this[0])
            }

            putString("connectedSession", context.readConnectSession())
            putString("total", trafficTotal())
            putString("trafficState", trafficState().toString())
            putString("location", Core.currentProfile?.host)
            putString("action", "DisConnected")
            putString("closeAction", action.toString())
            putAll(getNetwork())
            putString("thirtyMinsTraffic", queryThirtyMinsTotals().toString())
            if (action == CloseAction.NO_TRAFFIC) {
                manager!!.showAutoDisconnectNotification()
                LocalConfig.autoDisconnect = true
                val trafficCheckProfile = Core.currentProfile
                // The traffic-check thresholds are added only when a current profile exists. They
                // come from that profile's per-protocol methods, called with its own protocol.
                trafficCheckProfile?.apply {
                    putString(
                        "trafficCheckMins",
                        trafficCheckTime(protocol).toInt().toString()
                    )
                    putString(
                        "trafficCheckTotal",
                        trafficCheckTotal(protocol).toLong().toString()
                    )
                    putString(
                        "enableTrafficTime",
                        enableTrafficTime(protocol).toInt().toString()
                    )
                    putString(
                        "enableTrafficTotal",
                        enableTrafficTotal(protocol).toLong().toString()
                    )
                }
            }
        }
        ReportBox2.logEvent("pro_action", bundle)
    }

    fun showDisconnectWarning() {
        if (manager != null) {
            manager!!.showDisconnectWarningNotification()
        }
    }

    /**
     * Creates a fresh NotifyManager for each start, so later callbacks act on this session's
     * notifications. It also re-arms onceRecordProtocol and adds the record that later onTurning
     * calls update.
     */
    override fun onServiceStart(profile: Profile, sessionId: String, connectedSession: String) {
        manager = NotifyManager()
        onceRecordProtocol = true
        RecentRecordsQueue.addRecord(profile, sessionId, connectedSession)
        SessionRecorder.recordSession(connectedSession, profile.protocol, false)
    }

    override fun resetTrafficTask() {
        ServiceBinder.resetTrafficTask()
    }

    /**
     * Called with traffic stats and the last level sp; returns the level the caller should pass in
     * next time.
     */
    override fun onTurning(
        state: TrafficStats,
        sp: Int,
        profile: Profile,
        sessionId: String,
        connectedSession: String,
    ): Int {
        val recordRxTotal = state.rxTotal
        val recordTxTotal = state.txTotal
        val total = recordRxTotal + recordTxTotal
        // Refreshed before the zero-traffic check, so the connect time updates even when nothing
        // has moved. Zero traffic then returns sp unchanged, skipping the record update, the
        // provider write and everything below.
        manager!!.autoTotalConnectTimeToDisplayNotification()
        if (total == 0L) return sp
        // profile.subName!! throws if the profile has no sub name.
        RecentRecordsQueue.updateRecord(
            ConnectRecord(
                sessionId,
                connectedSession,
                profile.subName!!,
                profile.protocol,
                total
            )
        )
        manager!!.controlHighSpeedNotification(state.rxRate)
        val v = Core.app
        // The provider's update result is taken as the new level rs. If the call throws, rs falls
        // back to sp, so no change is reported.
        val rs = try {
            val uri =
                "content://${v.packageName}.provider/rxTotal/1".toUri()
            val values = ContentValues().apply {
                put("rxTotal", "${connectedSession},${total}")
            }
            v.contentResolver.update(uri, values, null, null)
        } catch (_: Exception) {
            sp
        }
        // Runs once per service start, when total exceeds recordTotal. The current protocol and
        // country are saved first, so the most-frequent lookups include them. If no most-frequent
        // country comes back, the current sub name ("" if null) is stored instead.
        if (onceRecordProtocol && total > recordTotal) {
            onceRecordProtocol = false
            val countryName = profile.subName ?: ""
            LocalConfig.saveConnectedInfo(profile.protocol, countryName)
            var mostFrequent =
                LocalConfig.mostFrequentString(LocalConfig.getConnectedCountryList().split(";"))
            if (mostFrequent.isEmpty()) {
                mostFrequent = countryName
            }
            LocalConfig.getSp().edit().putString("connect_country_name", mostFrequent).apply()
            //REPORT
            Firebase.analytics.setUserProperty(
                "prefer_protocol",
                LocalConfig.mostFrequentString(LocalConfig.getConnectedProtocolList().split(";"))
            )
            // Both user properties are recomputed from the full stored lists, not only from this
            // session.
            Firebase.analytics.setUserProperty(
                "prefer_country",
                LocalConfig.mostFrequentString(LocalConfig.getConnectedCountryList().split(";"))
            )
        }
        manager!!.autoTotalAllTrafficToDisplayNotification()
        manager!!.autoTotalTodayTrafficToDisplayNotification()
        // A change is reported only when rs is not -1 and differs from sp. Example: sp 0 and rs 2
        // logs an SPT event, updates the limited-speed notification and returns 2. With sp -1 and
        // rs 2, the log is skipped but the notification still updates. When rs is -1, sp is
        // returned.
        return if (rs != -1 && sp != rs) {
            if (sp != -1) {
                val bundle = Bundle().apply {
                    putString("sp", "${rs}")
                    putString("deviceId", LocalConfig.getDeviceId())
                    putString("sessionId", sessionId)
                    putString("connectedSession", connectedSession)
                    putString("total", trafficTotal())
                    putString("trafficState", trafficState().toString())
                    putString("location", Core.currentProfile?.host)
                }
                CoolProHelper.startLogService(v, "SPT", bundle)
            }
            manager!!.controlSpeedLimitedNotification(rs)
            rs
        } else sp
    }

    override fun getEmptyIntentNotificationStringId() = R.string.nofity_always_on_not_started_content
}
