/*
 * Collects connection events, reports each as a "connect_action" analytics event, and carries
 * failure and traffic data across sessions through the app cache. Each report and record method
 * queues its work on one single-thread executor, so cache appends, reads and clears run in
 * submission order. Failed node attempts are appended to the "failedNode" cache and drained into
 * one connect_failed report at the next open, the next success or an explicit failure report. The
 * latest traffic record under "NodeTraffic" is sent as connect_closed at the next open, unless
 * reportClosed has already sent and cleared it.
 */
package cc.lansadex.core.utils

import android.os.Bundle
import cc.lansadex.core.Core
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

object ReportBox2 {
    private const val TAG = "ReportBox2"
    private const val HARD_MODE = "_hard"

    /**
     * In this object, ERROR_CONNECT_NONE tags stored failures reported after a later connection
     * succeeded, and ERROR_CONNECT_UNKNOWN tags those drained when a connection opens.
     */
    const val ERROR_CONNECT_NONE = 2001

    const val ERROR_CONNECT_USED_UP = 2003
    const val ERROR_CONNECT_TIME_OUT = 2004
    const val ERROR_CONNECT_UNKNOWN = 2005
    const val ERROR_CODE_EMPTY_HOSTS = 2002

    const val ERROR_CODE_CHECK_NODE_FAILED = 1009
    const val ERROR_CODE_GET_PRIVATE_KEY_FAILED = 1010
    const val ERROR_CODE_SYNCHRONISED_TIME_FAILED = 1011
    const val ERROR_CODE_NO_PERMISSION = 1015
    const val ERROR_CODE_SDK_CONNECT_ERROR = 1016

    /**
     * One worker thread runs tasks one at a time in submission order, so a drain of the cache
     * never interleaves with an append. The executor is created on first use.
     */
    private val singleExecute: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    // Default for reportConnectFailed: the stored failures are loaded inside the queued task.
    private val pendingFailedBundle = Bundle()

    // Prepends value to the comma-separated list under key; once that list holds
    // 10 entries the returned index moves on to the next key.
    private fun buildFailedMsg(
        bundle: Bundle,
        key: String,
        value: String,
        iterator: Int,
    ): Int {
        var errorStr = bundle.getString(key, "")
        errorStr = if (!(errorStr.isEmpty())) "$value,$errorStr" else value
        bundle.putString(key, errorStr)
        // With location_ids_0 holding 9 ids, the 10th prepend gives a split size of 10 and returns
        // 1, so the next id starts location_ids_1. Any other size keeps the current key.
        return if (errorStr.split(",").size != 10) iterator else iterator + 1
    }

    private fun loadFailedNodeMsg(): Bundle {
        val messageList: List<FiledNodeMsg> = Core.app.forEachCache("failedNode")
            .mapNotNull { text -> FiledNodeMsg.toFiledNodeMsg(text) }
        val dataMap = Bundle()
        val size: Int = messageList.size
        dataMap.putInt("failed_count", size)
        if (size > 0) {
            // The first stored message supplies session, group and device ids for the whole batch.
            messageList.first().apply {
                dataMap.putString("session_id", this.sessionId)
                dataMap.putString("group_id", this.groupId)
                dataMap.putString("device_id", this.deviceId)
            }
            // Each node adds one entry to both lists, so both counters advance together. The break
            // at 5 caps the payload at 5 keys of 10 ids, which is 50 nodes, while failed_count
            // keeps the full size. For example, with 52 nodes the loop stops after the 50th and
            // failed_count is 52.
            var locationIteration = 0
            var connectErrorIteration = 0
            for (node in messageList) {
                locationIteration = buildFailedMsg(
                    dataMap,
                    "location_ids_${locationIteration}",
                    node.nodeId.toString(),
                    locationIteration
                )
                connectErrorIteration = buildFailedMsg(
                    dataMap,
                    "connecterror_ids_${connectErrorIteration}",
                    node.errorCode.toString(),
                    connectErrorIteration
                )
                if (locationIteration >= 5 || connectErrorIteration >= 5) break
            }
        }
        // The cache is cleared even when it was empty, and entries beyond the cap are dropped.
        resetFailedNodeMsg()
        return dataMap
    }

    private fun resetFailedNodeMsg() {
        // The join blocks the executor thread until the write finishes, so the next queued task
        // reads the cleared cache.
        runBlocking { Core.app.writeCache("failedNode", "").join() }
    }

    private fun loadTrafficMsg(): Bundle? {
        val text = Core.app.readCache("NodeTraffic", "")
        // Returns null when the cache is empty or its text does not parse.
        if (text.isEmpty()) return null
        val data: ConnectClosedMsg = ConnectClosedMsg.toConnectClosedMsg(text) ?: return null
        val dataMap = Bundle().apply {
            putString("action", "connect_closed")
            putString("session_id", data.sessionId)
            putString("group_id", data.groupId)
            putString("device_id", data.deviceId)
            putLong("location_id", data.locationId)
            putLong("connect_time_ms", data.connectTimeMs)
            putLong("tx", data.tx)
            putLong("rx", data.rx)
        }
        resetTrafficMessage()
        return dataMap
    }

    private fun resetTrafficMessage() {
        runBlocking { Core.app.writeCache("NodeTraffic", "").join() }
    }

    private fun report(bundle: Bundle) {
        logEvent("connect_action", bundle)
    }

    fun logEvent(eventName: String, bundle: Bundle?) {
        // Both calls share the try. Any exception is swallowed, and if LogRecorder throws, the
        // Firebase call is skipped.
        try {
            LogRecorder.record(eventName, bundle)
            Firebase.analytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * When reportAble is false, the event is only recorded locally, outside any try.
     */
    fun logEvent(eventName: String, bundle: Bundle?, reportAble: Boolean) {
        if (reportAble) {
            logEvent(eventName, bundle)
        } else {
            LogRecorder.record(eventName, bundle)
        }
    }

    fun reportOpen(msg: ConnectOpenMsg) {
        singleExecute.execute {
            val bundle = Bundle().apply {
                putString("action", "connect_open")
                putString("session_id", msg.sessionId)
                putString("group_id", msg.groupId)
                putString("device_id", msg.deviceId)
                putBoolean("proxy_all_app", msg.proxyAllApp)
                putAll(msg.network)
                putString("remote_version", msg.remoteVersion)
                putString("nodeListMessage", msg.nodeListMessage)
            }

            // Loading drains and clears the failedNode cache.
            val previousData = loadFailedNodeMsg()
            bundle.putInt("failed_count", previousData.getInt("failed_count", 0))
            report(bundle)
            if (bundle.getInt("failed_count", 0) > 0) {
                // This call is queued from inside the executor, so the connect_failed event runs
                // after this task, after both connect_open and the traffic report.
                reportConnectFailed(previousData, ERROR_CONNECT_UNKNOWN)
            }

            // A record is found here only if reportClosed did not already send and clear it.
            val trafficMsg = loadTrafficMsg()
            trafficMsg?.let { report(it) }
        }
    }

    fun reportConnectSuccess(msg: ConnectNodeMsg) {
        singleExecute.execute {
            val bundle = Bundle().apply {
                putString("action", "connect_succ")
                putString("session_id", msg.sessionId)
                putString("group_id", msg.groupId)
                putString("device_id", msg.deviceId)
                putLong("location_id", msg.locationId)
                putInt("ping", msg.ping)
                putInt("connect_timeout_ms", msg.connectTimeout)
                putLong("sdkConnected_time_ms", msg.stepTime)
                putAll(msg.network)
            }

            val previousData = loadFailedNodeMsg()
            val failedCount = previousData.getInt("failed_count", 0)
            bundle.putInt("failed_count", failedCount)
            if (failedCount > 0) {
                // The failure report is queued, so connect_succ below is logged before it.
                reportConnectFailed(previousData, ERROR_CONNECT_NONE)
            }
            report(bundle)
        }
    }

    fun recordFailedNodeMsg(msg: FiledNodeMsg) {
        singleExecute.execute {
            // Each message is appended as its string form and parsed back by loadFailedNodeMsg.
            runBlocking { Core.app.appendCache("failedNode", msg.toString()).join() }
        }
    }

    fun recordTrafficMessage(msg: ConnectClosedMsg) {
        singleExecute.execute {
            // This overwrites the stored record, so only the latest traffic record is kept.
            runBlocking { Core.app.writeCache("NodeTraffic", msg.toString()).join() }
        }
    }

    fun reportClosed(msg: ConnectClosedMsg) {
        singleExecute.execute {
            val bundle = Bundle().apply {
                putString("action", "connect_closed")
                putString("session_id", msg.sessionId)
                putString("group_id", msg.groupId)
                putString("device_id", msg.deviceId)
                putLong("location_id", msg.locationId)
                putLong("connect_time_ms", msg.connectTimeMs)
                putLong("tx", msg.tx)
                putLong("rx", msg.rx)
            }

            // Clearing the stored record stops reportOpen from sending the same closing data
            // again.
            resetTrafficMessage()
            report(bundle)
        }
    }

    /**
     * When failedBundle is omitted, loadFailedNodeMsg runs inside the queued task, after earlier
     * queued tasks, and clears the cache there.
     */
    fun reportConnectFailed(failedBundle: Bundle = pendingFailedBundle, errorCode: Int) {
        singleExecute.execute {
            val bundle = Bundle().apply {
                putString("action", "connect_failed")
                putInt("error_code", errorCode)
                // The identity check (===) keeps a caller's empty Bundle from being taken for the
                // default.
                putAll(if (failedBundle === pendingFailedBundle) loadFailedNodeMsg() else failedBundle)
            }
            report(bundle)
        }
    }

}
