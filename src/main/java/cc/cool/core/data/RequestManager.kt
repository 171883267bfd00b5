/*
 * Runs the app's network probes and HTTP helpers: router latency tests through the Sdk, ping
 * exchanges with miner endpoints over TCP or UDP, page checks through the local HTTP proxy port,
 * system ICMP ping, and plain OkHttp GET/POST calls. Probe methods fill a Bundle as they run and
 * return a PingResult. Failures carry ping 9999 and a NodeState. An also block logs the bundle
 * through ReportBox2 whichever branch returned. Most successful probe times are divided by three
 * before being returned. HTTPS requests to a bare IP address swap in the SSL object's socket
 * factory, trust manager and hostname verifier.
 */
package cc.cool.core.data

import android.os.Bundle
import android.os.SystemClock
import cc.cool.core.CoreApp
import cc.cool.core.ServiceBinder
import cc.cool.core.ads.AdController
import cc.cool.core.data.enums.NodeState
import cc.cool.core.login.SignInAction
import cc.cool.core.utils.ProtectSocketFactory
import cc.cool.core.utils.Utils
import cc.cool.core.utils.exceptionToFireBaseLogString
import cc.cool.core.utils.isIPAddress
import cc.cool.core.utils.isJSON
import cc.lansadex.core.Core
import cc.lansadex.core.preference.DataStore
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.readConnectSession
import cc.evrofen.sdk.Sdk
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import sg.bigo.ads.ad.interstitial.multi_img.view.XsL.IUaN

/**
 * Fixes the miner transport to TCP and passes the other arguments through unchanged.
 */
fun Sdk.minerRequestSync(host: String, command: String, timeout: Double, isVpnConnect: Boolean): String  =
    minerRequestSync(host, command, Sdk.MinerRequestTransport.Tcp, timeout, isVpnConnect)

/**
 * UDP counterpart of the extension above, used by requestWGSpeedUDP.
 */
fun Sdk.minerRequestSyncUDP(host: String, command: String, timeout: Double, isVpnConnect: Boolean): String  =
    minerRequestSync(host, command, Sdk.MinerRequestTransport.Udp, timeout, isVpnConnect)

object RequestManager {
    private const val TAG = "RequestManager"

    const val URL_GOOGLE = "https://www.google.com"
    // Target of the shared request that requestJni sends through the Sdk router.
    const val URL_SPEED = "http://127.0.0.1:33013/test-speed"
    const val URL_HTTPS_SPEED = "https://127.0.0.1/test-speed"
    const val URL_SPEED_WG = "10.0.0.1"

    private const val minerAuthKey = "<MINER_AUTH_KEY>"
    private val JSON = "application/json; charset=utf-8".toMediaType()
    // postHttpsByteArray routes this exact URL through the local HTTP proxy. postHttpsByteArrayJni
    // sends it through the router and appends a flag in repair mode.
    const val URL_SERVER_LIST =
        "https://127.0.0.1:443/server-list-v3"

    // Default probe timeout in seconds for speed, requestJni, checkSSNodeUseAble and touchURL.
    val PING_TIME_OUT = 3

    // These three values are applied only to HTTPS calls whose host is an IP address.
    private val ssLSocketFactory = SSL.ssLSocketFactory
    private val hostnameVerifier = SSL.hostnameVerifier
    private val trustManager = SSL.trustManager

    // A malformed URL throws inside URL(), which is caught here, so it counts as not an IP host.
    private fun isIpHost(url: String): Boolean {
        return try {
            URL(url).host.isIPAddress()
        } catch (e: Exception) {
            false
        }
    }

    // One GET request, built on first use and reused by every requestJni call.
    val request by lazy {
        Request.Builder()
            .url(URL(URL_SPEED))
            .get()
            .build()
    }

    // Built once on first use and then cached. The operator and country values therefore reflect
    // the moment of that first getWGKey call.
    private val wgKeyMessage by lazy {
        JSONObject().let { list ->
            val packageInfo = try {
                CoreApp.app.packageManager.getPackageInfo(CoreApp.app.packageName, 0)
            } catch (e: Exception) {
                null
            }
            var simCountryISO = Device.simOperator
            var networkScountryISO = Device.networkOperator
            var country = ""
            // The country lookup runs only when both the SIM and network operator values are
            // empty. It is a blocking get() with 30 s timeouts, and country stays "" when the
            // reply is missing or not JSON.
            if (simCountryISO.isEmpty() && networkScountryISO.isEmpty()) {
                val result = get("http://ip-api.com/json")
                if (result != null && result.isNotEmpty() && result.isJSON()) {
                    val json = JSONObject(result)
                    country = json.optString("countryCode", "")
                }
            }

            list.put("Event", "wg-key")
            list.put("userId", LocalConfig.getDeviceId())
            list.put("sim", simCountryISO)
            list.put("simCountryIso", Device.simCountryIso)
            list.put("network", networkScountryISO)
            list.put("country", country)
            list.put("vip", AppStyleController.isVip)
            list.put("firstopen", LocalConfig.getFirstOpenTime().toString())
            list.put("lang", Locale.getDefault().language)
            list.put("protocols", BusinessCenter.protocolList.value)
            list.put("pkg", CoreApp.app.packageName)
            // If package info could not be read, the null-safe call yields null, and toString()
            // turns it into the text "null".
            list.put("versionCode", packageInfo?.versionCode.toString())
            list.put("versionName", packageInfo?.versionName.toString())
            list.put("os", "Android")

            list.toString()
        }
    }

    /**
     * 根据响应结果生成 PingResult
     *
     * @param time 获取延迟的时间，单位 ms
     * @param responseBody 响应内容
     */
    private fun buildPingResult(
        time: Long,
        timeout: Long,
        responseCode: Int,
        logBundle: Bundle,
        responseBody: String
    ): PingResult {

        // Any non-2xx code, such as 404, becomes ConnectedError with ping 9999 before the body is
        // examined.
        return if (responseCode / 100 != 2) {
            logBundle.putString("state", NodeState.ConnectedError.toString())
            PingResult(
                9999,
                NodeState.ConnectedError
            )
        } else {
            when {
                // Only when the caller's timeout is exactly 2 does a slow reply count as TimeOut
                // even with a valid body. For example, 3300 ms gives ping 1100 and TimeOut.
                time >= 3000 && timeout == 2L -> {
                    logBundle.putString(
                        "state",
                        NodeState.TimeOut.toString()
                    )
                    PingResult(
                        (time.toInt() / 3),
                        NodeState.TimeOut
                    )
                }

                else -> {
                    try {
                        // The body must be JSON with a Timestamp and a State. A missing key or
                        // invalid JSON throws and ends in JSONParseFailed.
                        val nodeStateJson = JSONObject(
                            responseBody
                        )
                        val timeStamp = nodeStateJson.getLong("Timestamp")
                        // State codes 0, 1 and 2 map to Normal, LimitError and CloseError, and any
                        // other code maps to TimeOut. Each returns a third of the elapsed time, so
                        // 450 ms gives 150, along with the server Timestamp.
                        when (nodeStateJson.getInt("State")) {
                            0 -> {
                                logBundle.putString(
                                    "state",
                                    NodeState.Normal.toString()
                                )
                                PingResult(
                                    (time.toInt() / 3),
                                    NodeState.Normal,
                                    timeStamp
                                )
                            }

                            1 -> {
                                logBundle.putString(
                                    "state",
                                    NodeState.LimitError.toString()
                                )
                                PingResult(
                                    (time.toInt() / 3),
                                    NodeState.LimitError,
                                    timeStamp
                                )
                            }

                            2 -> {
                                logBundle.putString(
                                    "state",
                                    NodeState.CloseError.toString()
                                )
                                PingResult(
                                    (time.toInt() / 3),
                                    NodeState.CloseError,
                                    timeStamp
                                )
                            }

                            else -> {
                                logBundle.putString(
                                    "state",
                                    NodeState.TimeOut.toString()
                                )
                                PingResult(
                                    (time.toInt() / 3),
                                    NodeState.TimeOut,
                                    timeStamp
                                )
                            }
                        }
                    } catch (e: Exception) {
                        logBundle.putString(
                            "state",
                            NodeState.JSONParseFailed.toString()
                        )
                        // An empty body is logged as "empty body" so it can be told apart from
                        // malformed content.
                        logBundle.putString(
                            "description",
                            if (responseBody.isEmpty()) "empty body" else responseBody.exceptionToFireBaseLogString()
                        )
                        // A parse failure still reports the divided latency, but with timestamp 0
                        // and the exception text.
                        PingResult(
                            (time.toInt() / 3),
                            NodeState.JSONParseFailed,
                            0L,
                            e.toString().exceptionToFireBaseLogString()
                        )
                    }
                }
            }
        }
    }

    /**
     * VPN 已连接时返回新的 ProtectSocketFactory，否则返回 null。
     */
    private fun getProtectSocketFactory(): ProtectSocketFactory? {
        // Gives a new factory on each call. Null leaves OkHttp's default socket factory in place.
        return if (AdController.isConnected()) {
            ProtectSocketFactory()
        } else {
            null
        }
    }

    /**
     * 请求 jni 节点
     *
     * @param host 请求的域名
     * @param network 请求使用的网络
     * @param timeout 超时时间
     * @param session 当前请求所在的会话
     * @param ping 上报的 ping 值
     *
     * @return PingResult(请求结果)
     */
    private fun requestJni(
        host: String,
        network: String,
        timeout: Int = PING_TIME_OUT,
        session: String?,
        ping: Int? = null,
    ): PingResult {
        // Session and ping are logged only when supplied.
        val logBundle = Bundle().apply {
            putString("host", host)
            session?.also {
                putString("task_session", it)
            }
            ping?.also {
                putInt("ping", it)
            }
        }

        val startTime = SystemClock.elapsedRealtime()

        return try {
            val sdk = Sdk.instance()
            // Sends the shared request through the Sdk router on the given network, with the
            // timeout in seconds as a Double.
            val response = Utils.run { sdk.executeHttpRequestViaRouter(request, network, timeout.toDouble()) }
            // Latency is measured on the monotonic clock and covers the whole router round trip.
            val pingTime = SystemClock.elapsedRealtime() - startTime
            logBundle.putInt("speed", pingTime.toInt())

            val res = response.res
            val errorReason = response.errorReason
            // Checked in order: an Sdk error reason first, then a missing response, a non-success
            // status and a missing body. Only a response that passes all four reaches
            // buildPingResult.
            when {
                (errorReason != null) -> {
                    logBundle.putString("state", NodeState.ResponseError.toString())
                    logBundle.putString("description", response.errorReason)
                    logBundle.putString("error", response.errorMessage?.exceptionToFireBaseLogString())
                    PingResult(
                        9999,
                        NodeState.ResponseError
                    )
                }
                (res == null) -> {
                    logBundle.putString("state", NodeState.NullResponse.toString())
                    PingResult(
                        9999,
                        NodeState.NullResponse
                    )
                }
                !res.isSuccessful -> {
                    logBundle.putString("state", NodeState.ResponseFailed.toString())
                    PingResult(
                        9999,
                        NodeState.ResponseFailed
                    )
                }
                (res.body == null) -> {
                    logBundle.putString("state", NodeState.ResponseNullBody.toString())
                    PingResult(
                        9999,
                        NodeState.ResponseNullBody
                    )
                }
                else -> {
                    // 服务器返回 HttpCode
                    val code = res.code
                    logBundle.putInt("state_code", code)

                    // Reads the whole body as text. buildPingResult then parses it as the
                    // node-state JSON.
                    val responseBody = res.body!!.source().inputStream()
                        .bufferedReader().readText()
                    buildPingResult(
                        pingTime,
                        timeout.toLong(),
                        code,
                        logBundle,
                        responseBody
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from Sdk.instance(), is reported as ErrorToTimeOut with
            // the exception text.
            val errorString = e.toString().exceptionToFireBaseLogString()
            logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
            logBundle.putString("error", errorString)
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                errorString
            )
        }.also {
            // Logged whichever branch produced the result, with LocalConfig.reportAble passed as
            // the third argument.
            ReportBox2.logEvent("pro_action_ping", logBundle, LocalConfig.reportAble)
        }
    }

    /**
     * 请求服务器 miner pong 接口进行 speed/ping 测试
     *
     * @param host 节点地址
     * @param timeout 超时秒数
     * @param session 会话标识
     * @param isVpnConnected VPN 是否已连接
     */
    private fun requestWGSpeed(host: String, timeout: Long, session: String?, isVpnConnected: Boolean = AdController.isConnected()): PingResult {
        // The default for isVpnConnected is evaluated at each call, so it reflects the connection
        // state when the probe starts.
        val logBundle = Bundle().apply {
            putString("host", host)
            session?.also { putString("task_session", it) }
        }

        val startTime = SystemClock.elapsedRealtime()

        return try {
            val sdk = Sdk.instance()
            // Sends the fixed ping event to host plus LocalConfig.wgSpPort over TCP, with the
            // timeout in seconds.
            val res = sdk.minerRequestSync(host + ":" + LocalConfig.wgSpPort, "{\"Event\":\"ping\"}", timeout.toDouble(), isVpnConnected)

            val pingTime = SystemClock.elapsedRealtime() - startTime
            logBundle.putInt("speed", pingTime.toInt())

            // The miner reply has no HTTP status, so one is made up: a non-empty reply counts as
            // 200 and an empty one as 400. A 400 makes buildPingResult return ConnectedError.
            val responseCode = if (!res.isNullOrEmpty()) { 200 } else { 400 }
            logBundle.putInt("state_code", responseCode)

            buildPingResult(pingTime, timeout, responseCode, logBundle, res)
        } catch (e: Exception) {
            val errorString = e.toString().exceptionToFireBaseLogString()
            logBundle.putString("error", errorString)
            logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                errorString
            )
        }.also {
            ReportBox2.logEvent("pro_action_ping", logBundle, LocalConfig.reportAble)
        }
    }

    // Same flow and log event as requestWGSpeed, but it sends the ping event over UDP.
    private fun requestWGSpeedUDP(host: String, timeout: Long, session: String?, isVpnConnected: Boolean = AdController.isConnected()): PingResult {
        val logBundle = Bundle().apply {
            putString("host", host)
            session?.also { putString("task_session", it) }
        }

        val startTime = SystemClock.elapsedRealtime()

        return try {
            val sdk = Sdk.instance()
            val res = sdk.minerRequestSyncUDP(host + ":" + LocalConfig.wgSpPort, "{\"Event\":\"ping\"}", timeout.toDouble(), isVpnConnected)

            val pingTime = SystemClock.elapsedRealtime() - startTime
            logBundle.putInt("speed", pingTime.toInt())

            // The status is made up the same way: non-empty gives 200, empty gives 400.
            val responseCode = if (!res.isNullOrEmpty()) { 200 } else { 400 }
            logBundle.putInt("state_code", responseCode)

            buildPingResult(pingTime, timeout, responseCode, logBundle, res)
        } catch (e: Exception) {
            val errorString = e.toString().exceptionToFireBaseLogString()
            logBundle.putString("error", errorString)
            logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                errorString
            )
        }.also {
            ReportBox2.logEvent("pro_action_ping", logBundle, LocalConfig.reportAble)
        }
    }

    /**
     * 尝试以 tcp 方式与指定的 ip:port 建立连接
     *
     * @param ip ip
     * @param port port
     *
     * @return 连接是否建立成功
     */
    fun tcpConnect(ip: String, port: Int): Boolean {
        // Connects with a 150 ms timeout. Failures are printed and swallowed, and the socket is
        // closed on every path.
        val socket = Socket()
        var isConnected = false
        try {
            socket.connect(InetSocketAddress(ip, port), 150)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Read in finally, so this is true only when connect completed before any exception.
            isConnected = socket.isConnected
            try {
                socket.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return isConnected
    }

    /**
     * 检测节点是否可用
     * @param url : 检测地址
     * @param session : 会话标识
     * @param timeout : 检测超时，单位秒
     * @param isCheckRelConnected : 检查已连接状态下的节点是否可用
     *
     */
    fun checkSSNodeUseAble(url: String, session: String? = "session_proxy_post", timeout: Long = PING_TIME_OUT.toLong(), isCheckRelConnected: Boolean = false): PingResult {
        val logBundle = Bundle()
        // An empty URL returns at once and writes no log entry.
        if (url.isEmpty()){
            return PingResult(
                9999,
                NodeState.EmptyURL
            )
        }

        var count = 0
        // Waits for the local HTTP proxy to accept connections: up to 20 rounds of a 150 ms sleep
        // plus a 150 ms connect attempt, about 6 s at worst. The check then goes ahead even if the
        // port never opened.
        while (!tcpConnect("127.0.0.1", DataStore.portHttpProxy) && count < 20) {
            Thread.sleep(150)
            count++
        }

        logBundle.putString("host", url)
        if (session == "session_touch_URL") {
            logBundle.putString("from", "RelConnected")
        }
        Core.currentProfile?.also {
            logBundle.putString("location", it.host)
            logBundle.putLong("locationId", it.id)
            logBundle.putLong("groupId", it.groupId.toLong())
            logBundle.putString("protocol", it.protocol)
        }
        logBundle.putString("task_session", session)

        return try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            val sdk = Sdk.instance()
            // Sends the GET through the local proxy tunnel on DataStore.portHttpProxy, with the
            // timeout in seconds.
            val response = Utils.run { sdk.executeHttpRequestViaTunnel(request, timeout.toDouble(), DataStore.portHttpProxy.toLong()) }
            val pingTime = response.pingTime
            val res = response.res
            val e = response.errorReason
            // The Sdk ping time is multiplied by 1000 before logging. For example, 0.42 is logged
            // as 420.
            logBundle.putInt("speed", (pingTime * 1000).toInt())
            if (e == null) {
                // res is assumed present when there is no error reason. A null here throws, and
                // the outer catch turns that into ErrorToTimeOut.
                logBundle.putInt("state_code", res!!.code)
                if (res.code / 100 != 2) {
                    logBundle.putString("state", NodeState.ConnectedError.toString())
                    // The non-2xx body, or "" when there is none, goes into the log as the error
                    // text.
                    val errorString = res.body?.string().orEmpty().exceptionToFireBaseLogString()
                    logBundle.putString("error", errorString)
                    PingResult(
                        9999,
                        NodeState.ConnectedError,
                        0L,
                        errorString
                    )
                } else {
                    // Reads the body as a string, which consumes it.
                    if (res.body?.string() == null) {
                        logBundle.putString("state", NodeState.ResponseNullBody.toString())
                        PingResult(9999, NodeState.ResponseNullBody)
                    } else {
                        logBundle.putString("state", NodeState.Normal.toString())
                        PingResult((pingTime / 3).toInt(), NodeState.Normal)
                    }
                }
            } else {
                // An Sdk error reason becomes ErrorToTimeOut and is passed back as the PingResult
                // error text.
                logBundle.putString("error", e)
                if (response.errorMessage != null) {
                    logBundle.putString("errorMessage", response.errorMessage?.exceptionToFireBaseLogString())
                }

                logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
                PingResult(
                    9999,
                    NodeState.ErrorToTimeOut,
                    0L,
                    e
                )
            }
        } catch (e: Exception) {
            val errorString = e.toString().exceptionToFireBaseLogString()
            logBundle.putString("error", errorString)
            logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                errorString
            )
        }.also {
            // Checks on a live connection log "pro_action" with session, connection state, timeout
            // and a fresh reportId. Other calls log "pro_action_ping", which is also reported
            // whenever the session is session_touch_URL.
            if (isCheckRelConnected){
                logBundle.putString("sessionId", Core.readSessionId())
                logBundle.putString("connect_state", ServiceBinder.mConnectState.toString())
                logBundle.putString("action", "checkNodeUsable")
                logBundle.putString("timeout", timeout.toString())
                logBundle.putString("reportId", UUID.randomUUID().toString())
                ReportBox2.logEvent("pro_action", logBundle)
            }else{
                ReportBox2.logEvent("pro_action_ping", logBundle, LocalConfig.reportAble || session == "session_touch_URL")
            }
        }
    }

    // An invalid URL makes Request.Builder throw before the try, so that error reaches the caller.
    fun get(host: String): String? {
        val request = Request.Builder()
            .url(host)
            .get()
            .build()
        return try {
            val builder = OkHttpClient.Builder()
            // Only HTTPS to a literal IP host gets the custom SSL setup. Hostnames keep OkHttp's
            // default verification.
            if (host.startsWith("https")) {
                val url = URL(host)
                val hostname = url.host
                if (hostname.isIPAddress()) {
                    builder.hostnameVerifier(hostnameVerifier)
                        .sslSocketFactory(ssLSocketFactory, trustManager[0])
                }
            }
            // Connect, read and whole-call limits are all 30 s. A non-2xx status, a missing body
            // or any exception returns null.
            FirebasePerfOkHttpClient.execute(builder
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .build().newCall(request)).use {
                if (it.code / 100 != 2) {
                    return@use null
                }
                return@use it.body?.string()
            }
        } catch (e: Exception) {
            null
        }
    }

    // Asks the miner endpoint for a key with the cached wgKeyMessage. The timeout comes from
    // LocalConfig.getWGKeyTime.
    fun getWGKey(host: String): String? {
        val timeout = LocalConfig.getWGKeyTime
        val sRequestStartTime = SystemClock.elapsedRealtime()
        var e2Time = 0L
        var e2: Exception? = null
        var retryException: Exception? = null
        val result = try {
            val sdk = Sdk.instance()
            // An empty reply becomes null without a retry, because only an exception triggers the
            // second attempt.
            sdk.minerRequestSync(host + ":" + LocalConfig.wgSpPort, wgKeyMessage, timeout.toDouble(), AdController.isConnected())
                .takeIf { !it.isNullOrEmpty() }
        } catch (e: Exception) {
            e2 = e
            // A retry happens only when the VPN is connected and the exception text lacks
            // "timeout". In every other case the result is null.
            val isNotTimeout = AdController.isConnected() &&
                    !e.toString().contains("timeout")
            if (!isNotTimeout) {
                null
            } else {
                e2Time = SystemClock.elapsedRealtime()
                try {
                    val sdk = Sdk.instance()
                        // The single retry passes false for the VPN flag, and its failure is kept
                        // separately as retryException.
                        sdk.minerRequestSync(host + ":" + LocalConfig.wgSpPort, wgKeyMessage, timeout.toDouble(), false)
                        .takeIf { !it.isNullOrEmpty() }
                } catch (e: Exception) {
                    retryException = e
                    null
                }
            }
        }

        // Logged on every call. executeTime1 and executeTime2 split the time between the first
        // attempt and the retry, and appear only when a retry ran.
        ReportBox2.logEvent("get_wg_key", Bundle().apply {
            putString("host", host)
            putBoolean("request_success", result != null)
            putString("connect_state", ServiceBinder.mConnectState.toString())
            val timeNow = SystemClock.elapsedRealtime()
            putLong("executeTime", timeNow - sRequestStartTime)
            putInt("timeout", timeout.toInt())
            if (e2Time != 0L) {
                putLong("executeTime1", e2Time - sRequestStartTime)
                putLong("executeTime2", timeNow - e2Time)
            }
            e2?.also {
                putString("exception", it.toString().exceptionToFireBaseLogString())
            }
            retryException?.also {
                putString("exception2", it.toString().exceptionToFireBaseLogString())
            }
        })

        return result
    }

    // result holds the body bytes on success. errorCode is the HTTP status when one was received.
    // errorMessage is filled when the call failed without a usable response.
    data class HttpsByteArrayPostResult(
        val result: ByteArray?,
        val errorCode: Int?,
        val errorMessage: String?,
    )

    fun ping(host: String): PingResult {
        return try {
            // 以参数数组执行，避免 host 被拆分成额外的命令参数
            val p = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-W", "1", host))
            if (p != null) {
                try {
                    BufferedReader(InputStreamReader(p.inputStream)).use { reader ->
                        var str: String?
                        while (reader.readLine().also { str = it } != null) {
                            // The first output line containing "time=" decides the result. For
                            // example, "time=23.4 ms" is split to "23.4", then "23", and parsed as
                            // 23 ms without division.
                            if (str!!.contains("time=")) {
                                val timeStr = str!!.split("time=")
                                val time = timeStr.last().split(" ")
                                val removean = time.first().split(".")
                                val ping = removean.first().toInt()
                                return PingResult(ping, NodeState.Normal)
                            }
                        }
                        // Output with no "time=" line, such as a lost packet, gives TimeOut.
                        PingResult(
                            9999,
                            NodeState.TimeOut
                        )
                    }
                } finally {
                    // The process is destroyed whether parsing returns early or falls through.
                    p.destroy()
                }
            } else {
                PingResult(
                    9999,
                    NodeState.TimeOut
                )
            }
        } catch (e: Exception) {
            // A failed exec or an unparsable number becomes ErrorToTimeOut with the exception
            // text.
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                e.toString().exceptionToFireBaseLogString()
            )
        }
    }

    // Sends the TCP ping with no session, and assumes a connected VPN unless told otherwise.
    fun pingTCP(host: String, timeout: Long, isVpnConnect: Boolean = true): PingResult {
        return requestWGSpeed(host, timeout, null, isVpnConnect)
    }

    // UDP counterpart of pingTCP, with the same defaults.
    fun pingUDP(host: String, timeout: Long, isVpnConnect: Boolean = true): PingResult {
        return requestWGSpeedUDP(host, timeout, null, isVpnConnect)
    }

    // Same SSL and timeout rules as get, but sends str as a JSON POST body. Non-2xx and exceptions
    // return null.
    fun post(url: String, str: String): String? {
        val body = str.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        return try {
            val builder = OkHttpClient.Builder()
            if (url.startsWith("https") && isIpHost(url)) {
                builder.hostnameVerifier(hostnameVerifier)
                    .sslSocketFactory(ssLSocketFactory, trustManager[0])
            }
            FirebasePerfOkHttpClient.execute(builder
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .build().newCall(request)).use {
                if (it.code / 100 != 2) {
                    return@use null
                }
                return@use it.body?.string()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun postHttpsByteArray(
        url: String,
        str: String,
        timeout: Long=15L,
    ): HttpsByteArrayPostResult {
        val body = str.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        return try {
            val builder = OkHttpClient.Builder()
            // For HTTPS, redirects are not followed, so a 3xx arrives here as a non-2xx result.
            if (url.startsWith("https")) {
                builder.followRedirects(false)
                    .followSslRedirects(false)
                if (isIpHost(url)) {
                    builder.hostnameVerifier(hostnameVerifier)
                        .sslSocketFactory(ssLSocketFactory, trustManager[0])
                }
            }
            // Server-list requests first wait for the local proxy port, up to 20 tries as in
            // checkSSNodeUseAble, then go through it as an HTTP proxy.
            if (url == URL_SERVER_LIST) {
                var count = 0
                while (!tcpConnect("127.0.0.1", DataStore.portHttpProxy) && count < 20) {
                    Thread.sleep(150)
                    count++
                }
                builder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", DataStore.portHttpProxy)))
            }
            // The timeout in seconds applies to connect, read and the whole call.
            // followRedirects(false) here also covers plain HTTP.
            FirebasePerfOkHttpClient.execute(builder
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .callTimeout(timeout, TimeUnit.SECONDS)
                .followRedirects(false)
                .build().newCall(request)).use {
                // Non-2xx returns no bytes but keeps the status code, so callers can tell HTTP
                // errors from exceptions.
                return if (it.code / 100 == 2) {
                    HttpsByteArrayPostResult(it.body?.bytes(), it.code, null)
                } else {
                    HttpsByteArrayPostResult(null, it.code, null)
                }
            }
        } catch (e: Exception) {
            // Only failures on login URLs write a sign_in ApiError event. Every exception still
            // returns errorMessage with null result and code.
            if (url.contains("client-login") || url.contains("email-login")) {
                ReportBox2.logEvent("sign_in", Bundle().apply {
                    putString("action", SignInAction.ApiError.toString())
                    putString("by", LocalConfig.getLoginChannel().toString())
                    putString("error", e.message?.exceptionToFireBaseLogString())
                    putString("url", url)
                })
            }
            HttpsByteArrayPostResult(null, null, e.message?.exceptionToFireBaseLogString())
        }
    }

    /**
     * 通过 SDK 路由在指定网络上请求服务器列表
     */
    @Throws(InterruptedException::class)
    fun postHttpsByteArrayJni(network: String, str: String, isRepair: Boolean): HttpsByteArrayPostResult {
        // The router call sits outside the try, so anything it throws reaches the caller. Only
        // inspection of the response is guarded.
        val body = str.toRequestBody(JSON)
        // In repair mode, the value IUaN.vsEmffQno is appended to URL_SERVER_LIST unchanged.
        val urlWithFlag = if (isRepair) "$URL_SERVER_LIST${IUaN.vsEmffQno}" else URL_SERVER_LIST
        val request = Request.Builder()
            .url(urlWithFlag)
            .post(body)
            .build()

        val sdk = Sdk.instance()
        val timeoutSeconds = 15
        val response = Utils.run { sdk.executeHttpRequestViaRouter(request, network, timeoutSeconds.toDouble()) }
        return try {
            val errorMessage = response.errorReason
            val res = response.res
            // Checked in order: error reason, missing response, non-success, missing body, then
            // 2xx. Every failure leaves errorCode null and describes the cause in errorMessage.
            when {
                errorMessage != null -> HttpsByteArrayPostResult(null, null, errorMessage.toString().exceptionToFireBaseLogString())
                res == null -> HttpsByteArrayPostResult(null, null, "no response".toString().exceptionToFireBaseLogString())
                !res.isSuccessful -> {
                    HttpsByteArrayPostResult(null, null, "unSuccessful".toString().exceptionToFireBaseLogString())
                }
                res.body == null -> HttpsByteArrayPostResult(null, null, "none body".toString().exceptionToFireBaseLogString())
                res.code / 100 == 2 -> HttpsByteArrayPostResult(res.body?.bytes(), res.code, null)
                else -> HttpsByteArrayPostResult(null, null, "responseCode error = ${res.code}".toString().exceptionToFireBaseLogString())
            }
        } catch (e: Exception) {
            HttpsByteArrayPostResult(null, null, e.message?.exceptionToFireBaseLogString())
        }
    }

    // Sets no explicit timeouts, so OkHttp's builder defaults apply. Non-2xx and exceptions return
    // null.
    fun postHttpsString(url: String, str: String): String? {
        val body = str.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        return try {
            val builder = OkHttpClient.Builder()
            // While the VPN is connected, sockets come from a new ProtectSocketFactory.
            getProtectSocketFactory()?.let { builder.socketFactory(it) }
            if (url.startsWith("https")) {
                builder.followRedirects(false)
                    .followSslRedirects(false)
                if (isIpHost(url)) {
                    builder.hostnameVerifier(hostnameVerifier)
                        .sslSocketFactory(ssLSocketFactory, trustManager[0])
                }
            }
            FirebasePerfOkHttpClient.execute(builder
                .build().newCall(request)).use {
                if (it.code / 100 != 2) {
                    return@use null
                }
                return@use it.body?.string()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 一段时间内多次 ping 目标
     *
     * @param host 域名/ip
     * @param timeout 超时时间/秒
     * @param maxRetryCount 最大重试次数
     * @param isCheckRelConnected 是否检测已连接下的节点状态
     */
    fun proxyPing(
        host: String,
        timeout: Long = 3,
        maxRetryCount: Int = 5,
        isCheckRelConnected: Boolean = false
    ): PingResult {
        // Starts one system ping about every 500 ms while the window and the retry budget last. It
        // stops early on the first Normal reply or once maxRetryCount replies have come back. For
        // example, timeout 3 and maxRetryCount 5 start pings near 0, 500, 1000, 1500 and 2000 ms,
        // then keep polling every 10 ms until 3000 ms.
        var result: PingResult? = null
        val timeNowWhenStart = SystemClock.elapsedRealtime()
        var resultCount = 0
        val sendPingStartTime = SystemClock.elapsedRealtime()
        var nowCount = maxRetryCount
        while (SystemClock.elapsedRealtime() - sendPingStartTime < 1000 * timeout) {
            if (result == null && nowCount > 0) {
                CoroutineScope(Dispatchers.IO).launch {
                    val mResult = ping(host)
                    // Replies that are not Normal still count toward resultCount but never set
                    // result.
                    resultCount++
                    if (mResult.state == NodeState.Normal) {
                        result = mResult
                    }
                }
                Thread.sleep(490)
                nowCount--
            }
            Thread.sleep(10)
            if (result != null || resultCount >= maxRetryCount) {
                break
            }
        }

        // The report is written only for checks on a live connection. It records the state, speed
        // and error of the result, or "time out" when no Normal reply came.
        if (isCheckRelConnected) {
            val logBundle = Bundle().apply {
                putString("host", host)
                putString("connect_state", ServiceBinder.mConnectState.toString())
                Core.currentProfile?.also {
                    putString("location", it.host)
                    putLong("locationId", it.id)
                    putLong("groupId", it.groupId.toLong())
                    putString("protocol", it.protocol)
                }
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", CoreApp.app.readConnectSession())
                result?.let {
                    putString("state", it.state.toString())
                    putInt("speed", it.ping)
                    it.error?.also { e -> putString("error", e) }
                } ?: putString("state", "time out")
                putString("action", "checkNodeUsable")
                putAll(CoreApp.network)
                putString("timeout", timeout.toString())
                val timeNow = SystemClock.elapsedRealtime()
                putString("executeTime", (timeNow - timeNowWhenStart).toString())
                putString("reportId", UUID.randomUUID().toString())
            }
            ReportBox2.logEvent("pro_action", logBundle)
        }

        // With no Normal reply within the window, the result is TimeOut with ping 9999.
        return result ?: PingResult(
            9999,
            NodeState.TimeOut
        )
    }

    fun speed(host: String, network: String, timeoutSeconds: Int = PING_TIME_OUT, session: String? = null, ping: Int? = null, protocol: String): PingResult {
        // "wg" and "vless-r" use the TCP miner ping, which ignores network and ping. Every other
        // protocol uses the router request.
        return if (protocol == "wg") {
            requestWGSpeed(host, timeoutSeconds.toLong(), session)
        } else if (protocol == "vless-r"){
            requestWGSpeed(host, timeoutSeconds.toLong(), session)
        }else{
            requestJni(host, network, timeoutSeconds, session, ping)
        }
    }

    // Fetches the URL directly with OkHttp, outside the Sdk and the proxy. Only the whole-call
    // timeout is set, in seconds.
    fun touchURL(url: String, timeout: Long = PING_TIME_OUT.toLong(), from: String): PingResult {
        if (url.isEmpty()) {
            return PingResult(
                9999,
                NodeState.EmptyURL
            )
        }
        val logBundle = Bundle()
        logBundle.putString("host", url)
        logBundle.putString("from", from)
        Core.currentProfile?.also {
            logBundle.putString("location", it.host)
            logBundle.putLong("locationId", it.id)
            logBundle.putLong("groupId", it.groupId.toLong())
            logBundle.putString("protocol", it.protocol)
        }
        logBundle.putString("task_session", "session_touch_URL")
        logBundle.putString("sessionId", Core.readSessionId())
        return try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            val startTime = SystemClock.elapsedRealtime()
            FirebasePerfOkHttpClient.execute(OkHttpClient.Builder()
                .callTimeout(timeout, TimeUnit.SECONDS).build().newCall(request))
                .use { res ->
                    val timeNow = SystemClock.elapsedRealtime()
                    val pingTime = (timeNow - startTime).toInt()
                    logBundle.putInt("speed", pingTime)
                    logBundle.putInt("state_code", res.code)
                    if (res.code / 100 != 2) {
                        logBundle.putString("state", NodeState.ConnectedError.toString())
                        PingResult(
                            9999,
                            NodeState.ConnectedError
                        )
                    } else {
                        if (res.body?.string() == null){
                            logBundle.putString("state", NodeState.ResponseNullBody.toString())
                            PingResult(9999, NodeState.ResponseNullBody)
                        }else{
                            logBundle.putString("state", NodeState.Normal.toString())
                            // The elapsed time is divided by three. For example, 600 ms gives 200.
                            PingResult(pingTime / 3, NodeState.Normal)
                        }
                    }
                }
        } catch (e: Exception) {
            val errorString = e.toString().exceptionToFireBaseLogString()
            logBundle.putString("error", errorString)
            logBundle.putString("state", NodeState.ErrorToTimeOut.toString())
            PingResult(
                9999,
                NodeState.ErrorToTimeOut,
                0L,
                errorString
            )
        }.also {
            // Logged on every non-empty URL, with no reportAble flag passed.
            ReportBox2.logEvent("pro_action_ping", logBundle)
        }
    }

    // Returns the body whatever the status code: 5 s connect and read limits and a 10 s whole-call
    // limit. Only exceptions give null.
    fun touchUrl(host: String): String? {
        val request = Request.Builder()
            .url(host)
            .get()
            .build()

        return try {
            FirebasePerfOkHttpClient.execute(OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .callTimeout(10, TimeUnit.SECONDS).build().newCall(request))
                .use { it.body?.string() }
        } catch (e: Exception) {
            null
        }
    }

}
