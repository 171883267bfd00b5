package cc.cool.core.data

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import app.core.MultiHolder
import app.core.TaskDispatcher
import cc.cool.core.utils.Utils
import cc.cool.core.utils.isJson
import cc.evrofen.sdk.Crypto
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.UUID
import java.util.concurrent.ExecutorService
import org.json.JSONObject

object BusinessCenter : LocationCallback {
    val generalParams: Lazy<JSONObject> = lazy {
        return@lazy GeneralParamsProvider()
    }

    val protocolList: Lazy<ArrayList<String>> = lazy {
        supportProtocolStrings
    }

    val serverListParams: Lazy<JSONObject> = lazy {
        return@lazy serverListParamsJson
    }

    /** The api hosts: the api_domains list, then the recorded node hosts (HostsProvider). */
    val hosts: HashSet<String> by lazy { HostsProvider() }

    /** The last host that answered, then the recorded node hosts. */
    val localeHosts: LinkedHashSet<String>
        get() = LocaleHostsProvider()

    /** True once a server list was fetched from a host in this process. */
    @Volatile
    var fetchSuccess = false

    /** When the last server-list fetch ended (ms), 0 before any. */
    @Volatile
    var time: Long = 0

    /**
     * Adds the hosts of the recorded nodes (LocalConfig.localHosts, nodes that answered) to set.
     */
    fun replenishNodes(set: LinkedHashSet<String>) {
        try {
            val array = org.json.JSONArray(LocalConfig.localHosts)
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.optString("host")?.takeIf { it.isNotEmpty() }?.let { set.add(it) }
            }
        } catch (e: Exception) {
        }
    }

    /** Logs api_status for api on host, like logStatus does for the server list. */
    fun reportApiStatus(params: Bundle, host: String, api: String) {
        params.putString("api", api)
        params.putString("host", host)
        params.putString("session", UUID.randomUUID().toString())
        Firebase.analytics.logEvent("api_status", params)
    }

    /**
     * Posts {"req": req} to api on the api hosts, one at a time (the next only when one gave no answer, so
     * the server does the call once), and returns the answer's bytes (still encrypted; Utils.decode reads
     * them), or null when no host answered. Blocks.
     */
    fun singleAsync(api: String, req: JSONObject): ByteArray? {
        val body = JSONObject().put("req", req).toString()
        return runBlocking {
            requestByteArray(rotatedHosts(), 1, "https://%s/$api", body, 15L, false, api, null).body
        }
    }

    /**
     * Posts body to urlFormat on the given hosts, one at a time as singleAsync, and returns the answer as
     * text, or null when no host answered. Blocks.
     */
    fun fetchFromHosts(body: String, urlFormat: String, hostList: ArrayList<String>): String? {
        val api = urlFormat.split("/").last()
        return runBlocking {
            requestByteArray(hostList, 1, urlFormat, body, 15L, false, api, null).body
        }?.let { Utils.decode(it) }
    }

    /**
     * Fetches the server list from the api hosts (when there are any) when the cached one is older
     * than 12 hours and keeps
     * the answer as the cache (with its time), then loads the cached list, or the remote-config one,
     * into ProfileWrapper (refreshServerList). Blocks; run it on the executor.
     */
    fun syncServerList(callback: (() -> Unit)?) {
        val hostList = rotatedHosts()
        if (!isCacheFresh() && hostList.isNotEmpty()) {
            lastRequestTime = System.currentTimeMillis()
            val holder = fetchServerList(serverListParams.value.toString(), hostList)
            val bytes = holder.secondary as? ByteArray
            // An answer that is not the expected JSON counts as no list.
            val content = try {
                if (bytes != null) parseContent(Utils.decode(bytes), holder.primary as String) else ""
            } catch (e: Exception) {
                ""
            }
            if (content.isNotEmpty()) {
                LocalConfig.saveServerCache(String(io.grpc.internal.p_2.v(bytes!!)))
                LocalConfig.getSp().edit()
                    .putLong("F978FE36398705E84C35FED6D8D8A9D4", System.currentTimeMillis()).apply()
                fetchSuccess = true
            }
            time = System.currentTimeMillis()
        }
        refreshServerList(callback)
    }

    /** This device's country code (see CountryNameProvider). */
    val countryName: String
        get() = CountryNameProvider()

    /**
     * Drops the hosts that left the api_domains list and adds the current ones. While no server list
     * came from a host yet, the new hosts are asked for one.
     */
    fun updateHosts(removed: List<String>, current: List<String>) {
        hosts.removeAll(removed.toSet())
        hosts.addAll(current)
        if (!fetchSuccess && current.isNotEmpty()) executor.execute { syncServerList(null) }
    }

    init {
        ErrorReporter.registerCallback("BusinessCenter=====>", this)
        lazy {
            generalParams.value.toString()
        }
    }


    /**
     * Calls the callback exactly once on every path. A missing timestamp reads as 0, so the
     * elapsed time is huge and the cache counts as too old.
     */
    fun refreshServerList(throwable: (() -> Unit)?) {
        val lastSync =
            System.currentTimeMillis() - LocalConfig.getSp().getLong("F978FE36398705E84C35FED6D8D8A9D4", 0L)
        // With serverCacheDays = 3 the limit is 3 × 86,400,000 = 259,200,000 ms.
        val tooOld = lastSync > RemoteConfig.instance.serverCacheDays * DateUtils.DAY_IN_MILLIS

        if (tooOld) {
            LocalConfig.saveServerCache("")
        }

        val hashValue = LocalConfig.loadServerCache()

        if (hashValue.isNotEmpty()) {
            // The cached text is decoded before decryption, so the stored form is never plain
            // JSON.
            val nodes = Crypto.decrypt2(io.grpc.internal.p_2.u(hashValue.toByteArray()))

            if (nodes.isNotEmpty() && nodes.isJson()) {
                // Mode 2 marks the list as coming from the cache. The fallback paths below use
                // mode 0.
                ProfileWrapper.instance.refreshServers(2, 60000L, parseContent(nodes, null))

                ProfileWrapper.pingHosts(
                    ProfileWrapper.instance,
                    HashMap(),
                    0,
                    eventSession = 2,
                    pingTimeout = 0L
                )
                throwable?.invoke()
            } else {
                // Resetting the timestamp to 0 makes the next freshness check treat the cache as
                // expired.
                LocalConfig.getSp().edit().putLong("F978FE36398705E84C35FED6D8D8A9D4", 0L).apply()
                LocalConfig.saveServerCache("")
                ProfileWrapper.instance.refreshServers(
                    0,
                    60000L,
                    LocalConfig.getMinerDataConfig3()
                )
                throwable?.invoke()
            }
        } else {
            ProfileWrapper.instance.refreshServers(
                0,
                60000L,
                LocalConfig.getMinerDataConfig3()
            )
            throwable?.invoke()
        }
    }

    /**
     * Returns "" when "res" or "Content" is absent and logs status 402. Otherwise it logs 200 with
     * the content's "version". Throws if either text is not a JSON object.
     */
    fun parseContent(hashValue: String, decode: String?): String {
        val res = JSONObject(hashValue).optJSONObject("res")
        val Content: String = (res ?: JSONObject()).optString("Content") ?: ""

        val params = Bundle()

        if (Content.length > 0) {
            params.putString(
                "version",
                JSONObject(Content).optString("version", "")
            )

            params.putInt("status_code", 200)
        } else {
            params.putInt("status_code", 402)
        }

        logStatus(params, decode ?: "")
        return Content
    }


    fun logStatus(param: Bundle, host: String) {
        val tracker = Firebase.analytics

        param.putString("api", "server-list")
        param.putString("host", host)
        param.putString(
            "session",
            UUID.randomUUID().toString()
        )

        tracker.logEvent("api_status", param)
    }

    var lastRequestTime: Long = 0

    /** ping time of the first node that answered in this process; 0 until then */
    var firstPingTime: Long = 0

    var hostRotor = 0

    // Host list starting at the host that last answered.
    fun rotatedHosts(): ArrayList<String> {
        val hosts = ArrayList(this.hosts)
        // An index left over from a larger host set falls back to the unrotated copy. With hosts
        // [a, b, c] and hostRotor 1 the result is [b, c, a].
        if (hostRotor in 0..<hosts.size) {
            val head = hosts.subList(hostRotor, hosts.size)
            val tail = hosts.subList(0, hostRotor)
            val shuffled = ArrayList<String>()
            shuffled.addAll(head)
            shuffled.addAll(tail)
            return shuffled
        } else {
            return hosts
        }
    }

    fun isCacheFresh(): Boolean {
        val timeSinceUpdate =
            System.currentTimeMillis() - LocalConfig.getSp().getLong("F978FE36398705E84C35FED6D8D8A9D4", 0L)
        // 60 × 12 minutes is 43,200,000 ms.
        return timeSinceUpdate < DateUtils.MINUTE_IN_MILLIS * 60 * 12
    }

    // 2 when an encrypted server list is cached, otherwise 1.
    fun serverListMode(): Int {
        return if (LocalConfig.loadServerCache().isNotEmpty()) 2 else 1
    }

    // Tries the hosts in order until one answers and remembers which one did.
    fun requestText(body: String, urlFormat: String, hostList: ArrayList<String>): String? {
        if (hostList.isEmpty()) {
            return null
        }
        val host = hostList[0]
        // An "http…" host entry takes the path itself, as in requestByteArrayJob.
        val url = if (host.startsWith("http")) "$host/${urlFormat.split("/").last()}"
        else String.format(Locale.ENGLISH, urlFormat, host)
        val response: String? = try {
            RequestManager.postHttpsString(url, body)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        var result: String? = null
        if (response != null) {
            // indexOf gives -1 for a host no longer in the set. rotatedHosts then ignores the
            // rotor.
            hostRotor = hosts.indexOf(host)
            result = response
        } else {
            // Consumes the caller's list. Recursion depth is at most its size.
            hostList.removeAt(0)
            if (hostList.isNotEmpty()) {
                result = requestText(body, urlFormat, hostList)
            }
        }
        return result
    }

    /**
     * Asks the business server for the signed-in user's state. The callback gets the fields of the
     * answer's "res" (state, buy_time, channel, expire_time, period, points, current_time,
     * device_info), or null when no host answered or the answer is not JSON; it runs on the main
     * thread. connectHard is not sent: no known request field carries it.
     */
    fun queryUserState(connectHard: Boolean, callback: (Map<String, Any?>?) -> Unit) {
        val req = JSONObject()
        req.put("uid", User.getUid())
        req.put("device_id", LocalConfig.getDeviceId())
        val body = JSONObject().put("req", req).toString()
        CoroutineScope(kotlinx.coroutines.l0_2.c).launch {
            val res = requestText(body, "https://%s/user-state-query", rotatedHosts())
            val result = try {
                if (res != null && res.isJson()) {
                    JSONObject(res).optJSONObject("res")?.let { jo ->
                        HashMap<String, Any?>().apply { jo.keys().forEach { put(it, jo.opt(it)) } }
                    }
                } else null
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { callback(result) }
        }
    }

    /**
     * Sends the unreported purchases (BillingCenter.buildRequestReq) to the business server. The
     * callback gets the raw answer, or null when no host answered; it runs on the main thread.
     */
    fun reportPurchase(req: JSONObject, callback: (String?) -> Unit) {
        val body = JSONObject().put("req", req).toString()
        CoroutineScope(kotlinx.coroutines.l0_2.c).launch {
            val res = requestText(body, "https://%s/purchase-report", rotatedHosts())
            Handler(Looper.getMainLooper()).post { callback(res) }
        }
    }

    /**
     * Asks the business server for the app config (serverConfigParams), used when the remote
     * config could not be loaded. A JSON answer's "res" becomes the local config and its values
     * are applied; otherwise nothing changes. Blocks; call it off the main thread.
     */
    fun queryServerConfig() {
        val res = requestText(serverConfigParams.toString(), "https://%s/server-config", rotatedHosts()) ?: return
        if (!res.isJson()) return
        val config = JSONObject(res).optJSONObject("res") ?: return
        LocalConfig.localConfig = config
        RemoteConfig.instance.setUpLocalConfig()
    }

    fun fetchServerList(body: String, hostList: ArrayList<String>): MultiHolder {
        if (hostList.isEmpty()) {
            return MultiHolder("", 0)
        }
        val host = hostList[0]
        val url = "https://%s/server-list-v2"
        val bytes: ByteArray? = runBlocking { requestByteArrayJob(host, url, body, 15L, false) }.body
        val holder: MultiHolder
        if (bytes != null) {
            hostRotor = hosts.indexOf(host)
            holder = MultiHolder(host, bytes)
        } else {
            val params = Bundle()
            // Every host that fails is logged with status 401 before the next one is tried.
            params.putInt("status_code", 401)
            logStatus(params, host)
            hostList.removeAt(0)
            // When all hosts fail, the holder carries the last host tried and 0 instead of bytes.
            holder = if (hostList.isNotEmpty()) fetchServerList(body, hostList) else MultiHolder(host, 0)
        }
        return holder
    }

    /**
     * A single thread runs profile and host tasks one at a time, in submission order.
     */
    val executor: ExecutorService = ExecutorProvider()

    override fun onPingResult(profile: ServerNode, result: PingResult) {
        executor.execute(TaskDispatcher(6, profile, result))
    }

    override fun onNodesLoaded() {
    }


    fun selectHost(R: Int) {
        executor.execute(StateRunnable(R, 0))
    }
}
