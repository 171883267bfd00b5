/*
 * Builds traffic and connection reports as Bundles, throttles how often they are sent, and passes
 * them to ReportBox2.logEvent. It can also save one report as JSON in a cache and send it later.
 * buildReportParams fills a bundle and checkReportState decides whether it is time to send. report
 * logs the bundle as "pro_action" when it has an "action" key and as "pro_traffic" otherwise. The
 * counters and the connection flag live in this singleton across calls and are cleared only by
 * reset.
 */
package cc.lansadex.core.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.database.Profile
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.UUID

object ReportBox {

    /**
     * Counts checks skipped since the last accepted report; totals holds rx plus tx at that
     * report.
     */
    private var delayCount = 0
    private var totals = 0L
    private var isRelConnected = false
    private const val TAG = "ReportBox=====>"
    private const val trafficRecorder = "traffic_recorder"

    @SuppressLint("HardwareIds")
    fun buildReportParams(
        state: TrafficStats,
        sessionId: String,
        connectedSessionId: String,
        fd: Int? = null,
        profile: Profile?,
        isClosed: Boolean = false,
        startTime: Long
    ) = Bundle().apply {
        val contentResolver = Core.app.contentResolver
        val deviceId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        putString("deviceId", deviceId ?: "")
        putString("txTotal", state.txTotal.toString())
        putString("rxTotal", state.rxTotal.toString())
        // A session id like "abc&&3" gives sessionId "abc" and count "3"; without "&&" only
        // sessionId is put.
        val sids = sessionId.split("&&")
        if (sids.size > 1) { putString("count", sids[1]) }
        putString("sessionId", sids[0])
        putString("connectedSession", connectedSessionId)
        putString("startTime", Core.readVpnStartTime().toString())
        if (fd != null) { putInt("fdSize", fd) }
        if (profile != null) {
            putString("location", profile.host)
            putLong("locationId", profile.id)
            putLong("groupId", profile.groupId)
            putString("protocol", profile.protocol)
        }
        // Once a real connection has been seen, it is not checked again until reset()
        if (isRelConnected) {
            putBoolean("isRelConnected", true)
        } else {
            isRelConnected = Core.app.isRelConnected()
            putBoolean("isRelConnected", isRelConnected)
        }
        if (isClosed) {
            putString("action", "Closed")
            putAll(Core.coreBack.network)
            // The result is in milliseconds since startTime, so startTime must come from
            // SystemClock.elapsedRealtime.
            putLong("connectTime", SystemClock.elapsedRealtime() - startTime)
        }
        val trafficTotal = Core.readTrafficTotal()
        putString("trafficState", Core.readTrafficState().toString())
        putString("trafficTotal", trafficTotal)
        putString("currentTotal", Core.currentTotals())
        putString("todayTotal", Core.todayTotals())
    }

    fun checkReportState(state: TrafficStats, forceAble: Boolean = false): Boolean {
        if (!forceAble) {
            // A check is skipped only while new bytes stay within reportInterval and delayCount is
            // within the minimum. For example, with an interval of 1000, 600 new bytes and
            // delayCount 2 against a limit of 5, it returns false and delayCount becomes 3. Past
            // the limit it reports anyway.
            if ((state.rxTotal+state.txTotal-totals) <= Core.coreBack.bgReportConfig().reportInterval
                && delayCount <= Core.coreBack.bgReportConfig().minimumReportIntervalMinutes) {
                delayCount++
                return false
            }
        }
        totals = state.rxTotal+state.txTotal
        delayCount = 0
        return true
    }

    fun recordTraffic(bundle: Bundle) {
        // runBlocking and join make the caller wait until the cache write has finished.
        runBlocking {
            val json = JSONObject()
            for (key in bundle.keySet()) {
                json.put(key, bundle.get(key))
            }
            Core.app.writeCache(
                trafficRecorder,
                json.toString()
            ).join()
        }
    }

    fun report(params: Bundle) {
        val trafficTotal = Core.readTrafficTotal()
        if (trafficTotal != "0") {
            Firebase.analytics.setUserProperty("trafficTotal", trafficTotal)
        }
        val name = if (params.containsKey("action")) {
            // Saving an empty bundle writes "{}" to the cache, which drops any pending record once
            // an action is reported.
            recordTraffic(Bundle())
            "pro_action"
        } else "pro_traffic"
        params.putString("reportId", UUID.randomUUID().toString())
        ReportBox2.logEvent(name, params)
    }

    fun reportRecord() {
        val cache = Core.app.readCache(trafficRecorder, "{}")
        try {
            val json = JSONObject(cache)
            val bundle = Bundle()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Only these value types are copied back; other values are left out of the bundle.
                when (val value = json.opt(key)) {
                    is Boolean -> bundle.putBoolean(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is String -> bundle.putString(key, value)
                }
            }
            // An empty cache gives no keys, so no event is sent and the cache stays as it is.
            if (bundle.keySet().isNotEmpty()) {
                bundle.putString("reportId", UUID.randomUUID().toString())
                ReportBox2.logEvent("pro_action", bundle)
                recordTraffic(Bundle())
            }
        } catch (ignore: Exception) {}
    }

    /**
     * Clears the throttle baseline and connection flag, so the next check counts bytes from zero.
     */
    fun reset() {
        delayCount = 0
        totals = 0L
        isRelConnected = false
    }
}
