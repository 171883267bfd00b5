/*
 * Measures how a node responds, along two paths chosen by testPing: a direct HTTPS request to the
 * node's test-speed endpoint, or a request run through ShadowsocksUrl. measureProxySpeed is a
 * separate entry point that sends a GET through the local HTTP proxy. Each path times the call
 * with elapsedRealtime and builds a PingResult whose ping is the elapsed ms divided by three, or
 * 9999 on failure. It also fills a Bundle with host, speed, status code and state, which is logged
 * to Firebase Analytics after the result is built. The direct and Shadowsocks paths share
 * parsePingResponse to map the status and JSON body to a NodeState, while fetchText and the post
 * helpers return a body only on 2xx and null otherwise.
 */
package cc.cool.core.data

import android.os.Bundle
import android.os.SystemClock
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import cc.cool.core.ads.AdController
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.logAnalyticsEvent
import cc.cool.core.utils.ProtectSocketFactory
import cc.lansadex.core.Core
import cc.lansadex.core.utils.readCachedString
import cc.evrofen.sdk.ShadowsocksUrl
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object NodeSpeedTester {
    /**
     * testPing uses this as its default timeoutSec, so it is read as seconds: 3.
     */
    const val DEFAULT_RETRY = 3
    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

    /**
     * Resolved on first use in pingViaShadowsocks and passed to every ShadowsocksUrl.execute call
     * after that.
     */
    private val REQUEST_LAZY = lazy {
        RequestManager.request
    }
    private val SSL_SOCKET_FACTORY = lazy {
        InsecureSSLSocketFactory()
    }
    private val TRUST_MANAGER = lazy {
        TrustManagerUtils.getWrappedTrustManagers()
    }
    private val HOSTNAME_VERIFIER = lazy {
        HostnameVerifier { _, _ -> true }
    }
    private val INPUT_STREAM = lazy {
        InputStreamReader(ByteArrayInputStream(byteArrayOf()))
    }


    /**
     * Checks run in a fixed order: a non-2xx status first, then the slow-response rule, then the
     * JSON body. Every branch writes "state" into resultBundle, so the caller's analytics bundle
     * always carries the chosen state.
     */
    private fun parsePingResponse(
        duration: Long,
        timeoutRetry: Long,
        statusCode: Int,
        resultBundle: Bundle,
        responseBody: String
    ): PingResult {
        // Dividing by 100 groups codes by class. For example, 204/100 = 2 goes on to parsing,
        // while 301/100 = 3 gives ConnectedError.
        when (statusCode / 100) {
            2 -> {
                // Proceed to parse JSON
            }

            else -> {
                var state = NodeState.ConnectedError
                resultBundle.putString("state", state.toString())
                return PingResult(
                    ping = 9999,
                    state = state
                )
            }
        }
        // Callers pass their timeout in seconds as timeoutRetry, so this only applies when that
        // timeout is 2. Then a call of 3000 ms or more becomes TimeOut without reading the body;
        // for example, 3300 ms gives ping 1100. With any other timeout, slow responses still go on
        // to JSON parsing.
        if (duration >= 3000 && timeoutRetry == 2L) {
            val timeOut = NodeState.TimeOut
            resultBundle.putString("state", timeOut.toString())
            return PingResult(
                ping = duration.toInt() / 3,
                state = timeOut
            )
        }
        return try {
            // The body must hold a long "Timestamp" and an int "State". A missing key or non-JSON
            // text throws, and the catch below handles it.
            val json = JSONObject(responseBody)
            val timeStamp = json.getLong("Timestamp")
            val state = json.getInt("State")
            val result = PingResult(
                ping = duration.toInt() / 3,
                state = when (state) {
                    0 -> NodeState.Normal
                    1 -> NodeState.LimitError
                    2 -> NodeState.CloseError
                    else -> NodeState.TimeOut
                },
                time = timeStamp
            )
            resultBundle.putString("state", result.state.toString())
            result
        } catch (e: Exception) {
            // A parse failure keeps the timed ping rather than 9999. It records the body as
            // "description": "empty body", the whole text if shorter than 100 characters, or the
            // first 100 characters.
            var state = NodeState.JSONParseFailed
            resultBundle.putString("state", state.toString())
            resultBundle.putString(
                "description",
                if (responseBody.isEmpty()) {
                    "empty body"
                } else if (responseBody.length < 100) {
                    responseBody
                } else {
                    responseBody.substring(0, 100)
                }
            )
            PingResult(
                ping = duration.toInt() / 3,
                state = state
            )
        }
    }

    /**
     * Sends a GET with a 2-second connect timeout and returns the body text only for 2xx. Any
     * other status or any exception, including a malformed URL, yields null.
     */
    fun fetchText(host: String): String? {
        return try {
            val connection =
                FirebasePerfUrlConnection.instrument(URL(host).openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            // 设置连接超时时间
            connection.connectTimeout = 2000
            try {
                connection.connect()
                // 如果状态码在 2xx 区间,则读取内容
                if (connection.responseCode / 100 == 2) {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } else null
            } finally {
                // Runs whether the read succeeds, returns null or throws, so the connection is
                // released on every path.
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Posts bodyJson as JSON through a fresh default OkHttp client on each call. It returns the
     * body string on 2xx and null on other codes or on any exception.
     */
    fun postText(url: String, bodyJson: String): String? {
        // 构造请求体
        val requestBody = bodyJson.toRequestBody(JSON_MEDIA_TYPE)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        return try {
            FirebasePerfOkHttpClient.execute(
                OkHttpClient.Builder()
                    .build().newCall(request)
            ).use { response ->
                // 仅当 HTTP 状态码在 2xx 区间时才解析响应体
                if (response.code / 100 == 2) {
                    response.body?.string()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same flow as postText, but it returns the raw bytes. Its client uses this object's hostname
     * verifier, and the SSL socket factory is paired with the first wrapped trust manager.
     */
    fun postBytes(url: String, bodyJson: String): ByteArray? {
        // 构造请求体
        val requestBody = bodyJson.toRequestBody(JSON_MEDIA_TYPE)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        return try {
            FirebasePerfOkHttpClient.execute(
                OkHttpClient.Builder().hostnameVerifier(HOSTNAME_VERIFIER.value)
                    .sslSocketFactory(SSL_SOCKET_FACTORY.value, TRUST_MANAGER.value[0])
                    .build().newCall(request)
            ).use { response ->
                // 仅当 HTTP 状态码在 2xx 区间时才解析响应体
                if (response.code / 100 == 2) {
                    response.body?.bytes()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same as postBytes but returns text. When AdController.isConnected() is true while the client
     * is being built, sockets are made through ProtectSocketFactory. The check is made once per
     * call.
     */
    fun postTextWithAdsSocket(url: String, bodyJson: String): String? {
        // 构造请求体
        val requestBody = bodyJson.toRequestBody(JSON_MEDIA_TYPE)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        return try {
            FirebasePerfOkHttpClient.execute(
                OkHttpClient.Builder().apply {
                    if (AdController.isConnected()) {
                        socketFactory(ProtectSocketFactory())
                    }
                }.hostnameVerifier(HOSTNAME_VERIFIER.value)
                    .sslSocketFactory(SSL_SOCKET_FACTORY.value, TRUST_MANAGER.value[0])
                    .build().newCall(request)
            ).use { response ->
                // 仅当 HTTP 状态码在 2xx 区间时才解析响应体
                if (response.code / 100 == 2) {
                    response.body?.string()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Waits until the local HTTP proxy (the one measureProxySpeed goes through) accepts
     * connections, at most 20 tries 150 ms apart, as RequestManager.checkSSNodeUseAble does for
     * the same "session_proxy_post" session; count holds the tries made.
     */
    private suspend fun proxyPost(count: Ref.IntRef) {
        // The port is parsed from the cached "portHttpProxy" value, with "8999" as the default. A
        // non-numeric value throws from here, before measureProxySpeed's try block.
        val port = Core.app.readCachedString("portHttpProxy", "8999").toInt()
        // tcpConnect is checked before the counter on each pass. If every attempt fails, that
        // makes 21 connect attempts and 20 waits of 150 ms, about 3 s plus connect time, before
        // the loop gives up.
        while (!RequestManager.tcpConnect("127.0.0.1", port) && count.element < 20) {
            kotlinx.coroutines.delay(150)
            count.element++
        }
    }

    /**
     * Blocks the calling thread in runBlocking until the proxy port answers or the wait runs out.
     * It then sends the request either way. The IntRef named statusCode only holds the wait count
     * and is never written to the bundle.
     */
    fun measureProxySpeed(
        timeoutSec: Long,
        host: String
    ): PingResult {
        val statusCode = Ref.IntRef()
        runBlocking {
            proxyPost(statusCode)
        }
        val bundle = Bundle()
        bundle.putString("host", host)
        // Profile fields are added only when a current profile exists.
        Core.profile?.let {
            bundle.putString("location", it.host)
            bundle.putLong("locationId", it.id)
            bundle.putLong("groupId", it.groupId.toLong())
        }
        bundle.putString("task_session", "session_proxy_post")
        bundle.putString("sessionId", Core.sessionId)

        // The whole try/catch is one expression, so "node_connect" is logged exactly once after
        // any branch, including the exception branch.
        return (try {
            val request =
                Request.Builder().url(host).get()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", WebSettings.getDefaultUserAgent(Core.app))
                    .build()
            // The timer starts before the client is built, so the measured duration includes
            // building the client as well as the call.
            val startTime = SystemClock.elapsedRealtime()
            val builder = OkHttpClient.Builder().apply {
                val preferences = Core.app
                val address = InetSocketAddress(
                    "127.0.0.1",
                    preferences.readCachedString(
                        "portHttpProxy",
                        "8999"
                    )
                        .toInt()
                )
                proxy(
                    Proxy(
                        Proxy.Type.HTTP,
                        address
                    )
                )
                // callTimeout bounds the whole call, from connect to body read. Going past it
                // throws into the catch, which gives ErrorToTimeOut.
                this.callTimeout(timeoutSec, TimeUnit.SECONDS)
                // The custom verifier and socket factory apply only to this exact host string.
                // Other hosts use OkHttp's defaults.
                if (host == "https://127.0.0.1/test-speed") {
                    hostnameVerifier(HOSTNAME_VERIFIER.value)
                    sslSocketFactory(SSL_SOCKET_FACTORY.value, TRUST_MANAGER.value[0])
                }
            }
            val call = builder.build().newCall(request)
            FirebasePerfOkHttpClient.execute(call).use { response ->
                val duration = (SystemClock.elapsedRealtime() - startTime).toInt()
                bundle.putInt("speed", duration)
                bundle.putInt("state_code", response.code)
                if (response.code / 100 == 2) {
                    // string() reads the full body, so an empty 2xx body still counts as Normal.
                    // ping is duration/3; for example, 900 ms gives 300.
                    if (response.body?.string() != null) {
                        var state = NodeState.Normal
                        bundle.putString("state", state.toString())
                        PingResult(
                            ping = duration / 3,
                            state = state
                        )
                    } else {
                        var state = NodeState.ResponseNullBody
                        bundle.putString("state", state.toString())
                        PingResult(
                            ping = 9999,
                            state = state
                        )
                    }
                } else {
                    var state = NodeState.ConnectedError
                    bundle.putString("state", state.toString())
                    PingResult(
                        ping = 9999,
                        state = state
                    )
                }
            }
        } catch (onError: Exception) {
            // Any exception inside the try, such as a timeout, a refused connection or a bad port
            // value, becomes ErrorToTimeOut with ping 9999, and the exception text is stored under
            // "error".
            bundle.putString("error", onError.toString())
            var state = NodeState.ErrorToTimeOut
            bundle.putString("state", state.toString())
            PingResult(
                ping = 9999,
                state = state
            )
        }).apply {
            Firebase.analytics.logEvent("node_connect", bundle)
        }
    }

    internal fun measureDirectSpeed(
        host: String,
        timeoutSec: Long,
        task_session: String?
    ): PingResult {
        val extras = bundleOf(
            "host" to host
        )
        task_session?.let {
            extras.putString("task_session", it)
        }
        // The timer starts before the request and client are built, so their setup counts toward
        // the duration.
        val startTime = SystemClock.elapsedRealtime()
        return (try {
            val request =
                Request.Builder().url(URL("https://$host/test-speed")).get().addHeader(
                    "User-Agent",
                    WebSettings.getDefaultUserAgent(Core.app)
                ).build()
            val builder = OkHttpClient().newBuilder().apply {
                proxy(Proxy.NO_PROXY)
                connectTimeout(timeoutSec, TimeUnit.SECONDS)
                writeTimeout(timeoutSec, TimeUnit.SECONDS)
                readTimeout(timeoutSec, TimeUnit.SECONDS)
                // AdController.isConnected() is read once, while the client is built, to decide
                // whether sockets go through ProtectSocketFactory.
                if (AdController.isConnected()) {
                    socketFactory(ProtectSocketFactory())
                }
                hostnameVerifier(HOSTNAME_VERIFIER.value)
                sslSocketFactory(SSL_SOCKET_FACTORY.value, TRUST_MANAGER.value[0])
            }
            val call = builder.build().newCall(request)
            FirebasePerfOkHttpClient.execute(call).use { response ->
                val duration = SystemClock.elapsedRealtime() - startTime
                extras.putInt("speed", duration.toInt())
                extras.putInt("state_code", response.code)
                // A missing body becomes "", so a 2xx with no body is logged as JSONParseFailed
                // with "empty body".
                val responseBody = response.body?.string() ?: ""
                parsePingResponse(
                    duration, timeoutSec, response.code, extras, responseBody
                )
            }
        } catch (e: Exception) {
            extras.putString("error", e.toString())
            val state = NodeState.ErrorToTimeOut
            extras.putString("state", state.toString())
            PingResult(
                ping = 9999,
                state = state
            )
        }).apply {
            // LocalConfig.reportAble is passed along with the bundle to logAnalyticsEvent, once
            // for every outcome.
            Firebase.analytics.logAnalyticsEvent("pro_action_ping", extras, LocalConfig.reportAble)
        }
    }

    /**
     * Runs the request through ShadowsocksUrl.execute with the shared request object, the url and
     * the timeout as double seconds. It checks, in order, for an error, a null response, an
     * unsuccessful response and a null body, and each of these gives 9999. Only a full success
     * reaches parsePingResponse.
     */
    private fun pingViaShadowsocks(
        host: String,
        url: String,
        timeoutSec: Int,
        task_session: String?, ping: Int?
    ): PingResult {
        val extras = Bundle()
        extras.putString("host", host)
        extras.putString("network", url)
        task_session?.let {
            extras.putString("task_session", it)
        }
        // Added only when non-null; testPing always passes null.
        ping?.let { extras.putInt("ping", it) }
        val startTimeMs = SystemClock.elapsedRealtime()
        return (try {
            val result = ShadowsocksUrl.execute(REQUEST_LAZY.value, url, timeoutSec.toDouble())
            val duration = SystemClock.elapsedRealtime() - startTimeMs
            // Measured after execute returns, so "speed" is set for every outcome that does not
            // throw.
            extras.putInt("speed", duration.toInt())
            if (result.error != null) {
                var state = NodeState.ResponseError
                extras.putString("state", state.toString())
                extras.putString("description", result.error.toString())
                PingResult(
                    ping = 9999,
                    state = state
                )
            } else {
                val response = result.response
                if (response == null) {
                    var state = NodeState.NullResponse
                    extras.putString("state", state.toString())
                    PingResult(
                        ping = 9999,
                        state = state
                    )
                } else if (!response.isSuccessful) {
                    var state = NodeState.ResponseFailed
                    extras.putString("state", state.toString())
                    PingResult(
                        ping = 9999,
                        state = state
                    )
                } else if (response.body == null) {
                    var state = NodeState.ResponseNullBody
                    extras.putString("state", state.toString())
                    PingResult(
                        ping = 9999,
                        state = state
                    )
                } else {
                    val code = response.code
                    extras.putInt("state_code", code)
                    parsePingResponse(
                        duration,
                        timeoutSec.toLong(),
                        code,
                        extras,
                        response.body!!.source().inputStream().reader().buffered().readText()
                    )
                }
            }
        } catch (e: Exception) {
            // Unlike the other paths, this catch does not store the exception text in the bundle.
            val state = NodeState.ErrorToTimeOut
            extras.putString("state", state.toString())
            PingResult(
                ping = 9999,
                state = state
            )
        }).apply {
            Firebase.analytics.logAnalyticsEvent("pro_action_ping", extras, LocalConfig.reportAble)
        }
    }

    /**
     * Uses the direct path when protocol is "wg", or when AdController is connected and the
     * current profile's protocol is "wg". Otherwise it uses the Shadowsocks path, with network as
     * the url. With the default of 3 seconds, parsePingResponse's TimeOut shortcut (which needs 2)
     * never fires.
     */
    fun testPing(
        host: String,
        network: String,
        timeoutSec: Int = DEFAULT_RETRY,
        task_session: String? = null,
        protocol: String,
    ): PingResult {
        return when {
            protocol == "wg" -> {
                measureDirectSpeed(host, timeoutSec.toLong(), task_session)
            }

            AdController.isConnected() && Core.profile?.protocol == "wg" -> {
                measureDirectSpeed(host, timeoutSec.toLong(), task_session)
            }

            else -> {
                pingViaShadowsocks(host, network, timeoutSec, task_session, null)
            }
        }
    }
}
