/*
 * Turns Firebase Remote Config values and a locally kept JSON copy of them into the app's
 * settings: product ids, speed limits and routing rules, contact links, ad timing, node lists and
 * API domains. loadRemoteConfig (reached through initConfig) and fetchRemoteConfig (started by
 * setting configStale to true) each apply the stored copy at once through setUpLocalConfig. Each
 * also starts an asynchronous Firebase chain whose companion callbacks call setUpRemoteConfig on
 * success. setUpLocalConfig fills this object's fields, some persisted through the app cache or
 * shared preferences, and passes rules to CoreBackImpl. setUpRemoteConfig updates node lists and
 * API domains in LocalConfig only when their version rises.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import cc.cool.core.CoreApp
import cc.cool.core.utils.Key
import cc.cool.core.utils.Utils
import cc.cool.core.utils.checkCC
import cc.cool.core.utils.isJSON
import cc.cool.core.utils.isJSONArray
import cc.lansadex.core.Core
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.readCache
import cc.lansadex.core.utils.writeCache
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ot.pubsub.b.VDDc.JjCsVHHrR
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import sg.bigo.ads.core.e.a.a.a.sGD.nWLkLC

/**
 * Fields backed by readCache/writeCache or by sp keep their values across restarts; the plain
 * fields start at the defaults below until setUpLocalConfig runs.
 */
class RemoteConfig {

    companion object {
        private const val TAG = "RemoteConfig=====>"
        /**
         * Read from RemoteConfigHolder when the companion is initialized; getJsonString and log go
         * through it rather than through the receiving object.
         */
        val instance: RemoteConfig = RemoteConfigHolder.instance

        /**
         * The key's text in json; for Iran the "_x" variant first, falling back to the plain key.
         */
        fun getJsonString(isIran: Boolean, key: String, json: JSONObject): String =
            with(instance) { json.getString(key, isIran) }

        /**
         * Second step of the fetchRemoteConfig chain: activation runs only after a successful
         * fetch, and a failed fetch ends the chain with nothing applied.
         */
        private fun onFetchActivateComplete(config: RemoteConfig, firebaseConfig: FirebaseRemoteConfig, task: Task<*>) {
            if (task.isSuccessful) {
                firebaseConfig.activate().addOnCompleteListener { onFetchRemoteConfigComplete(config, it) }
            }
        }
        /**
         * Last step of that chain: setUpRemoteConfig reads the newly active values; a failed
         * activation leaves LocalConfig's nodes and API domains as they were.
         */
        private fun onFetchRemoteConfigComplete(config: RemoteConfig, task: Task<*>) {
            if (task.isSuccessful) {
                config.setUpRemoteConfig()
            }
        }

        private fun onLoadRemoteConfigComplete(config: RemoteConfig,firebaseConfig: FirebaseRemoteConfig, task: Task<*>) {
            // The listener logs the load and, on success, keeps the fetched values as the local
            // config: in memory and stored under "LocalConfig=====>". The stored copy leaves out the
            // node keys, so node data is read only from the activated Firebase values.
            RemoteConfigListener<Any?>(config, firebaseConfig).onComplete(task)
            // On success the fetch time Firebase reports is recorded as the config's
            // synchronization time.
            if (task.isSuccessful) {
                LocalConfig.configSynchronizedTime = firebaseConfig.info.fetchTimeMillis
            } else {
                // On failure the stored copy is reset and a server config query is scheduled 60
                // seconds later on the IO dispatcher, whether or not the reset happened. When
                // resetLocalConfig returns true, setUpRemoteConfig is skipped; otherwise it still
                // runs on the values Firebase last activated.
                val isResetLocalConfig = LocalConfig.resetLocalConfig()
                CoroutineScope(Dispatchers.IO).launch {
                    delay(60000L)
                    BusinessCenter.queryServerConfig()
                }
                if (isResetLocalConfig) {
                    return
                }
            }
            config.setUpRemoteConfig()
        }

        /**
         * First step of loadRemoteConfig's chain: fetchAndActivate is called only after the
         * settings carrying the three-hour minimum interval are applied; if applying them fails,
         * this run fetches nothing.
         */
        private fun onLoadSettingsComplete(config: RemoteConfig, firebaseConfig: FirebaseRemoteConfig, task: Task<*>) {
            if (task.isSuccessful) {
                firebaseConfig.fetchAndActivate().addOnCompleteListener {
                    onLoadRemoteConfigComplete(config, firebaseConfig, it)
                }
            }
        }

    }

    /**
     * Read once when the object is created, so a later change to LocalConfig.isIran does not
     * change which key variants this object reads.
     */
    private val isIran = LocalConfig.isIran

    /**
     * Set from the local "loggable" key; together with checkCC it decides whether log prints.
     */
    var loggable = false

    /**
     * 3 * 60 * 60 = 10800 seconds, the minimum fetch interval set in loadRemoteConfig;
     * fetchRemoteConfig passes its own interval on each fetch instead.
     */
    private val fetchIntervalInSeconds = 3 * 60 * 60L

    /**
     * Opened from the Key.CONFIG preferences file on first access and then kept, so the getter
     * returns a non-null value, which the sp!! calls in splashTime depend on.
     */
    private var sp: SharedPreferences? = null
        get() {
            if (field == null) {
                field = CoreApp.app.getSharedPreferences(Key.CONFIG, Context.MODE_PRIVATE)
            }
            return field
        }

    /**
     * Kept as decimal text in the app cache and parsed on every read, so it outlives the process;
     * until switch_controller supplies "user_speed" it reads 0.
     */
    var userSpeed: Long
        get() = Core.app.readCache("remoteUserSpeed", "0").toLong()
        set(value) {
            Core.app.writeCache("remoteUserSpeed", value.toString())
        }

    var vipSpeed: Long
        get() = Core.app.readCache("remoteVipSpeed", "0").toLong()
        set(value) {
            Core.app.writeCache("remoteVipSpeed", value.toString())
        }
    /**
     * Reads true when nothing is cached; toBoolean yields true only for the text "true" (any
     * case), so any other stored text reads as false.
     */
    var rejectBt: Boolean
        get() = Core.app.readCache("remoteRejectBt", "true").toBoolean()
        set(value) {
            Core.app.writeCache("remoteRejectBt", value.toString())
        }

    /**
     * Refilled from the comma-separated "autoTypeRangeOffset" text; as a copy-on-write list, any
     * iteration sees a snapshot even while setUpLocalConfig clears and refills it.
     */
    var autoTypeRangeOffsets = CopyOnWriteArrayList<Int>()

    var isInCountDown = false
        private set
    var shareSwitch = false
    var pullIntervalTime = 48
    /**
     * Chosen from a number in switch_controller: 1 gives NewUser, 2 gives LimitedTime, any other
     * number Normal.
     */
    var productState = ProductState.Normal
    /**
     * Cleared and rebuilt from the "products" object on each setUpLocalConfig run, one Product per
     * key.
     */
    var remoteProducts = ConcurrentHashMap<String, Product>()
    /**
     * Cleared and refilled, in array order, from "purchase_ids" inside "product_ids".
     */
    var purchaseIds = ArrayList<String>()

    var cities = JSONObject()
    var subsSelectedId = ""
    var targetIds = ArrayList<String>()
    var productNewUserId = ""
    /**
     * Stays 2 until switch_controller carries "max_failed_renew_time_count".
     */
    var maxFailedRenewTimeCount = 2

    /**
     * Reads "dns.google" while nothing is cached; replaced only when switch_controller has a "dns"
     * key.
     */
    var dns: String
        get() = Core.app.readCache("dns", "dns.google")
        set(value) { Core.app.writeCache("dns", value) }

    var ignoreHosts: String
        get() = Core.app.readCache("ignoreHosts", "")
        set(value) { Core.app.writeCache("ignoreHosts", value) }

    /**
     * The setter waits in runBlocking until the cache write has been joined, blocking the calling
     * thread; setUpLocalConfig calls it only when the rule text actually changed.
     */
    var freeRule: String
        get() = Core.app.readCache("CC64BABABABF0D91", "")
        set(value) { runBlocking { Core.app.writeCache("CC64BABABABF0D91", value).join() } }

    var vipRule: String
        get() = Core.app.readCache("2829F9B35EE11EAA", "")
        set(value) { runBlocking { Core.app.writeCache("2829F9B35EE11EAA", value).join() } }

    /**
     * Fallback contact links, each replaced when switch_controller carries its matching key.
     */
    var linkWhatsapp = "https://chat.whatsapp.com/ExampleInvite"
    var linkTelegram = "https://t.me/ExampleApp"
    var linkFacebook = "https://www.facebook.com/ExampleApp"
    var shortLinkFacebook = "fb://page/000000000000000"

    var resetWaitAdSecond = true
    var showSpeedIcon = true

    var speedSplitter = 270

    var unlockSpeed: Long = 0
    var waitAdSeconds = 0

    /**
     * gradeConfig and pointsConfig are each parsed once, on first access, from the stored copy
     * ("[]" when the key is absent); LocalConfig.localConfig must be non-null by then, and later
     * config updates do not change them.
     */
    val gradeConfig by lazy {
        JSONArray(LocalConfig.localConfig!!.optString("user_grade_value", "[]"))
    }

    val pointsConfig by lazy {
        JSONArray(LocalConfig.localConfig!!.optString("user_grade_get_points", "[]"))
    }

    /**
     * Split on "&": "a&b" gives ["a", "b"], and an empty value gives a list holding one empty
     * string.
     */
    var newServers: List<String> = ArrayList()

    var showLoginDialog = true
    var showLoginDialogSkip = true
    var rateRange = 30
    var autoModeRangeOffset: Long = 0

    /**
     * Memory cache for splashTime, so the preferences are read only on the first get.
     */
    private var sCountDown: Int? = null
    /**
     * The getter loads the stored value (3 when never written) once into sCountDown. The setter
     * ignores null and unchanged values; otherwise commit writes synchronously before the cache is
     * updated. With no "splash_time" key, setUpLocalConfig passes 0, which is then stored and
     * returned.
     */
    var splashTime: Int?
        get() {
            return sCountDown ?: sp!!.getInt("splashTime", 3).also {
                sCountDown = it
            }
        }
        set(value) {
            if (value == null || value == sCountDown) return
            sp!!.edit().putInt("splashTime", value).commit()
            sCountDown = value
        }

    var connectedCloseBtnColor = ""
    var showSubscribeCancelDialogCloseButton = false
    var showSubscriberCancelledDialog = false
    /**
     * initConfig seeds this with the installed versionCode; "remote_app_data" overwrites it when
     * present.
     */
    var remoteAppVersion = 0
    var minAppVersion = 0
    var freeDay = 0
    var remoteLoadSuccess = false
    var countrySelectedSwitch = false
    var solutionUrl = ""

    var registerActivityTime = 0L

    var proxySelf = true

    var maxVipConnectNode = 1
    /** Seconds after the last open within which a failed connection is retried. */
    var reconnectTimeoutSeconds = 30

    /**
     * Days a cached server list stays usable.
     */
    var serverCacheDays = 3

    /**
     * The distinct node hosts of the last parsed node list, each followed by ";".
     */
    var notes = ""

    /**
     * These defaults are both initial values and the fallbacks used when switch_controller lacks a
     * key, so removing a key reverts the field to its default instead of keeping the last value.
     */
    private val DEF_INTER_LOAD_TIME = 3
    private val DEF_APP_OPEN_LOAD_TIME = 2
    private val DEF_VALIDITY_PERIOD = 7

    var interLoadTime = DEF_INTER_LOAD_TIME
    var appOpenLoadTime = DEF_APP_OPEN_LOAD_TIME
    var validityPeriod = DEF_VALIDITY_PERIOD
    var adRequestCount = 1
    var adCountRate = 200
    var adCountReplaceHours = 24
    var adCountByInter = 10

    /**
     * Reads "config_stale" from sp. Setting true first runs fetchRemoteConfig and then stores the
     * given value; setting false only stores it.
     */
    var configStale: Boolean
        get() = sp?.getBoolean("config_stale", false) ?: false
        set(value) {
            if (value) fetchRemoteConfig()
            sp?.edit()?.putBoolean(nWLkLC.fMVOvacghRjlP, value)?.apply()
        }

    /**
     * Each assignment saves the token and subscribes again to "update_config" and to topics built
     * from the country codes, e.g. a network country "de" gives "net_de"; an empty code adds no
     * topic.
     */
    var messageToken: String
        get() = sp?.getString("message_token", "").toString()
        set(value) {
            log(TAG, "messageToken =$value")
            sp?.edit()?.putString("message_token", value)?.apply()
            Firebase.messaging.subscribeToTopic("update_config")
            if (Device.networkCountryIso.isNotEmpty()) {
                Firebase.messaging.subscribeToTopic("net_" + Device.networkCountryIso)
            }
            if (Device.simCountryIso.isNotEmpty()) {
                Firebase.messaging.subscribeToTopic("sim_" + Device.simCountryIso)
            }
        }

    /**
     * A stale flag forces an interval of 0, so the fetch bypasses Firebase's cache, and clears the
     * flag through its setter; otherwise values fetched within the last 900 seconds are reused.
     * setUpLocalConfig then runs at once on the stored copy, before the fetch completes.
     */
    private fun fetchRemoteConfig() {
        val firebaseConfig = FirebaseRemoteConfig.getInstance()
        val interval = if (configStale) {
            configStale = false
            0L
        } else {
            900L
        }
        firebaseConfig.fetch(interval).addOnCompleteListener { onFetchActivateComplete(this, firebaseConfig, it) }
        setUpLocalConfig()
    }

    // Iran reads the "_x" variant of a key first and falls back to the plain key when it is empty.
    private fun FirebaseRemoteConfig.getString(key: String, isIran: Boolean): String {
        return if (isIran) {
            getString("${key}_x").ifEmpty { getString(key) }
        } else {
            getString(key)
        }
    }

    /**
     * optString returns "" for an absent key instead of throwing; the one-argument org.json
     * getString calls inside setUpLocalConfig still throw and are caught by their try blocks.
     */
    private fun JSONObject.getString(key: String, isIran: Boolean): String {
        return if (isIran) {
            optString("${key}_x").ifEmpty { optString(key) }
        } else {
            optString(key)
        }
    }

    /**
     * Requires LocalConfig.localConfig to be non-null. Each JSON section is parsed in its own try
     * block, so a malformed section stops only that section; fields it had not reached keep their
     * earlier values.
     */
    fun setUpLocalConfig() {
        val localConfig = LocalConfig.localConfig!!

        splashTime = localConfig.optLong("splash_time").toInt()
        LocalConfig.subscriptionTag = localConfig.getString("subscription_tg", isIran)
        autoModeRangeOffset = localConfig.optLong("auto_mode_range_offset")

        val appStyle = localConfig.getString("app_style", isIran)
        log(TAG, "loadRemoteConfig: AppStyle = $appStyle")
        try {
            // Only connectedCloseBtnColor is taken; invalid style JSON silently keeps the previous
            // color.
            connectedCloseBtnColor = JSONObject(appStyle).optString("connectedCloseBtnColor","")
        } catch (e: Exception) {}

        loggable = localConfig.optBoolean("loggable", false)

        val remoteAppData = localConfig.getString("remote_app_data", isIran)
        try {
            val jsonObject = JSONObject(remoteAppData)
            // remote_app_version is read first, so when only min_app_version is missing the remote
            // version still updates and the error is logged.
            remoteAppVersion = jsonObject.getInt("remote_app_version")
            minAppVersion = jsonObject.getInt("min_app_version")
        }catch (e:Exception){
            log(TAG, "loadRemoteConfig: e = $e")
        }

        val productIdsData = localConfig.getString("product_ids", isIran)
        try {
            // Cleared before parsing, so a malformed section leaves purchaseIds empty or holding
            // the ids read before the error. A missing "selected_id" throws and leaves
            // subsSelectedId, productNewUserId and targetIds unchanged.
            purchaseIds.clear()
            val jsonObject = JSONObject(productIdsData)
            val jsonArray = jsonObject.getJSONArray("purchase_ids")
            val length = jsonArray.length()
            for (i in 0 until length) purchaseIds.add(jsonArray.getString(i))
            subsSelectedId = jsonObject.getString("selected_id")
            productNewUserId = jsonObject.opt("new_user_id")?.toString() ?: ""
            jsonObject.opt("target_ids")?.toString()?.let {
                if (it.isJSONArray()) {
                    JSONArray(it).let { ids ->
                        val size = ids.length()
                        for (i in 0 until size) {
                            targetIds.add(ids[i].toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {}

        val productsJson = localConfig.getString("products", isIran)
        try {
            // Example: {"p1":{"type":"subs"}} yields remoteProducts["p1"] = Product("p1", "subs");
            // an entry lacking "type" throws and keeps only the entries added before it.
            remoteProducts.clear()
            val productsJO = JSONObject(productsJson)
            val ids = productsJO.keys()
            while (ids.hasNext()) {
                val id = ids.next()
                val type = productsJO.getJSONObject(id).getString("type")
                remoteProducts[id] = Product(id, type)
            }
        } catch (e: Exception) {}

        val jsonString = localConfig.getString("switch_controller", isIran)
        try {
            val jo =  JSONObject(jsonString)
            // Fields guarded by has() keep their value when the key is absent, while the opt calls
            // further down reset theirs to defaults; a value of the wrong type throws and skips
            // every later key in this object.
            if (jo.has("share_switch")) {
                shareSwitch = jo.getBoolean("share_switch")
            }
            if (jo.has("pull_interval_time")) {
                pullIntervalTime = jo.getInt("pull_interval_time")
            }
            if (jo.has(JjCsVHHrR.YJzoyAY)) {
                val switch = jo.getInt(JjCsVHHrR.YJzoyAY)
                // Example: 2 gives LimitedTime; 0 or 3 gives Normal.
                productState = when (switch) {
                    1 -> ProductState.NewUser
                    2 -> ProductState.LimitedTime
                    else -> ProductState.Normal
                }
            }
            if (jo.has("vip_speed")) {
                vipSpeed = jo.getLong("vip_speed")
            }
            if (jo.has("user_speed")) {
                userSpeed = jo.getLong("user_speed")
            }
            if (jo.has("unlock_speed")) {
                unlockSpeed = jo.getLong("unlock_speed")
            }
            if (jo.has("max_failed_renew_time_count")) {
                maxFailedRenewTimeCount = jo.getInt("max_failed_renew_time_count")
            }
            if (jo.has("reject_bt")) {
                rejectBt = jo.getBoolean("reject_bt")
            }
            if (jo.has("dns")) dns = jo.getString("dns")

            // Both seeds default to 1 when absent.
            LocalConfig.reportRandomSeed = jo.optInt("report_random_seed", 1)
            LocalConfig.adReportRandomSeed = jo.optInt("ad_report_random_seed", 1)

            if (jo.has("whatsapp")) linkWhatsapp = jo.getString("whatsapp")
            if (jo.has("telegram")) linkTelegram = jo.getString("telegram")
            if (jo.has("facebook")) linkFacebook = jo.getString("facebook")
            if (jo.has("FacebookShort")) shortLinkFacebook = jo.getString("FacebookShort")

            if (jo.has("waitAdSeconds")) {
                waitAdSeconds = jo.getInt("waitAdSeconds")
            }
            if (jo.has("resetWaitAdSecond")) {
                resetWaitAdSecond = jo.getBoolean("resetWaitAdSecond")
            }
            if (jo.has("showSpeedIcon")) {
                showSpeedIcon = jo.getBoolean("showSpeedIcon")
            }
            if (jo.has("speedSplitter")) {
                speedSplitter = jo.getInt("speedSplitter")
            }
            if (jo.has("showSubscribeCloseButton")) {
                showSubscribeCancelDialogCloseButton = jo.getBoolean("showSubscribeCloseButton")
            }
            if (jo.has("showSubscriberCancelledDialog")) {
                showSubscriberCancelledDialog = jo.getBoolean("showSubscriberCancelledDialog")
            }
            if (jo.has("newServers")) {
                newServers = jo.getString("newServers").split("&")
            }
            if (jo.has("autoTypeRangeOffset")) {
                // Example: "5,-3" gives [5, -3]; "5,x" clears the list, adds 5, then toInt throws
                // and the rest of switch_controller is skipped.
                val ints = jo.getString("autoTypeRangeOffset").split(",")
                autoTypeRangeOffsets.clear()
                ints.forEach { autoTypeRangeOffsets.add(it.toInt()) }
            }
            if (jo.has("showLoginDialog")) showLoginDialog = jo.getBoolean("showLoginDialog")
            if (jo.has("showLoginDialogSkipButton")) showLoginDialogSkip = jo.getBoolean("showLoginDialogSkipButton")

            if (jo.has("registerActivityTime")) {
                registerActivityTime = jo.getLong("registerActivityTime")
            }

            freeDay = jo.optInt("registerFreeDays")
            rateRange = jo.optInt("rateRangeDay", 30)
            proxySelf = jo.optBoolean("proxySelf", true)
            maxVipConnectNode = jo.optInt("maxVipConnectNode",1)
            // Unlike its neighbours, the fallback here is the current value, so an absent key
            // keeps the last timeout.
            reconnectTimeoutSeconds = jo.optInt("reconnectTimeoutSeconds", reconnectTimeoutSeconds)

            interLoadTime = jo.optInt("interLoadTime", DEF_INTER_LOAD_TIME)
            appOpenLoadTime = jo.optInt("appOpenLoadTime", DEF_APP_OPEN_LOAD_TIME)
            validityPeriod = jo.optInt("nodeValidityPeriod", DEF_VALIDITY_PERIOD)
            adRequestCount = jo.optInt("adRequestCount", 1)
        }catch (e:Exception) {
            e.printStackTrace()
        }

        val trafficLimit = localConfig.getString("traffic_speed_limit", isIran)
        // Compared first so the blocking setter runs only on a change; the rule text is stored as
        // given, without parsing.
        if (freeRule != trafficLimit) freeRule = trafficLimit

        val vipTrafficLimit = localConfig.getString("traffic_speed_limit_v", isIran)
        if (vipRule != vipTrafficLimit) vipRule = vipTrafficLimit

        // Receives the raw text, which is empty when the key is absent.
        ActivityManager.initFromRemote(localConfig.getString("activity_config", isIran))

        // optString returns "" for an absent key, so cities is replaced only by non-empty, valid
        // JSON.
        localConfig.optString("country_cities").let {
            if (it != null && it.isNotEmpty()) {
                try {
                    cities = JSONObject(it)
                } catch (e:Exception) {}
            }
        }

        localConfig.optString("switch_helper").let {
            if (it != null && it.isNotEmpty()) {
                try {
                    with(JSONObject(it)) {
                        solutionUrl = optString("solutionUrl")
                        countrySelectedSwitch = optBoolean("countrySelectedSwitch",false)
                        // The defaults here apply whenever the object is present; an absent or
                        // empty "switch_helper" leaves all these values as they were.
                        LocalConfig.targetForRecordConnectedCountry = optInt("targetForRecordConnectedInfo",50)
                        adCountRate = optInt("adCountRate", 200)
                        adCountReplaceHours = optInt("adCountReplaceHours", 24)
                        adCountByInter = optInt("maxAdCountByInter", 10)
                        LocalConfig.ignoreLastInterstitialSeconds = optInt("ignoreLastInterstitialSeconds", 0)
                        LocalConfig.useCacheAdFirst = optBoolean("useCacheAdFirst", false)
                        LocalConfig.rateState = optInt("rateState", 0)
                    }
                } catch (e:Exception) {}
            }
        }

        // With AppStyleController.isAvailable(7) true, vipRule goes to CoreBackImpl.updateRules
        // with 2; otherwise the rules under 2 are removed and freeRule is passed with 4.
        if (AppStyleController.isAvailable(7)) {
            CoreBackImpl.updateRules(vipRule,2)
        } else {
            CoreBackImpl.removeRules(2)
            CoreBackImpl.updateRules(freeRule,4)
        }


        // Applied only when "v" exceeds LocalConfig.apiDomainsVersion, a missing "v" counting as
        // 0. Hosts in the old list but not the new one go to updateHosts with the new list: old
        // [a, b] and new [b, c] pass [a] and [b, c].
        localConfig.getString("api_domains", isIran).let {
            try {
                val jo = JSONObject(it)
                val version = jo.optInt("v", 0).toLong()
                if (version > LocalConfig.apiDomainsVersion){
                    val oldApiDomains = LocalConfig.apiDomainsList
                    LocalConfig.apiDomains = it
                    val newApiDomains = LocalConfig.apiDomainsList
                    oldApiDomains.mapNotNull { h ->
                        if (!newApiDomains.contains(h)) h
                        else null
                    }.also { delHosts ->
                        BusinessCenter.updateHosts(delHosts, LocalConfig.apiDomainsList)
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        // Each platform key is followed by a colon in iteration order: keys "x" then "y" give
        // "x:y:", an empty object gives "".
        LocalConfig.adplatformPriority = buildString {
            LocalConfig.adplatformPriorityOperator.keys().forEach { platform ->
                append("$platform:")
            }
        }
    }

    /** Stores the "tags" value and reports it (tags_report). */
    fun reportTags() {
        LocalConfig.tags = FirebaseRemoteConfig.getInstance().getString("tags", isIran)
        Bundle().apply {
            putString("tags", LocalConfig.tags)
            ReportBox2.logEvent("tags_report", this)
        }
    }

    /**
     * Runs from the Firebase completion callbacks, so it reads the active values; tags are
     * reported before nodes and domains are checked.
     */
    internal fun setUpRemoteConfig() {
        val firebaseConfig = FirebaseRemoteConfig.getInstance()

        reportTags()

        val newNodePath = firebaseConfig.getString("miner_data_config3", isIran)
        // New node text is considered when it differs or no version is stored, and it is JSON; it
        // is kept only if its version is strictly higher. With 5 stored, version 6 replaces it,
        // while 5 is ignored even with different content, as is text without a version.
        if ((LocalConfig.nodes != newNodePath || LocalConfig.nodeVersionCode == 0L) && newNodePath.isJSON()) {
            val jsonObject = JSONObject(newNodePath)
            val nodeVersion: Long? = Utils.run { jsonObject.findVersion() }?.toLong()
            if (nodeVersion != null && LocalConfig.nodeVersionCode < nodeVersion) {
                LocalConfig.nodeVersionCode = nodeVersion
                LocalConfig.nodes = newNodePath
                // The one-argument getString here is Firebase's own method, not the Iran-aware
                // extension, so these lists have no "_x" variant; each is stored only when
                // changed, only as JSON array text, and only alongside a newer node version.
                val vipNodes = firebaseConfig.getString("miner_data_vip")
                if (LocalConfig.vipNodes != vipNodes) {
                    if (vipNodes.isJSONArray()) {
                        LocalConfig.vipNodes = vipNodes
                    }
                }
                val wgNodes = firebaseConfig.getString("miner_data_wg")
                if (LocalConfig.wgNodes != wgNodes) {
                    if (wgNodes.isJSONArray()) {
                        LocalConfig.wgNodes = wgNodes
                    }
                }
            }
        }

        // Same rule as the stored copy's section, but the active value must also differ from the
        // stored text and be JSON before its version is compared.
        val apiDomains = firebaseConfig.getString("api_domains", isIran)
        if (LocalConfig.apiDomains != apiDomains && apiDomains.isJSON()) {
            val jo = JSONObject(apiDomains)
            val version = jo.optInt("v", 0)
            if (version > LocalConfig.apiDomainsVersion) {
                val oldApiDomains = LocalConfig.apiDomainsList
                LocalConfig.apiDomains = apiDomains
                val newApiDomains = LocalConfig.apiDomainsList
                oldApiDomains.mapNotNull {h ->
                    if (!newApiDomains.contains(h)) h
                    else null
                }.also {
                    BusinessCenter.updateHosts(it, LocalConfig.apiDomainsList)
                }
            }
        }
    }

    /**
     * A failure to read the package info is ignored and leaves remoteAppVersion unchanged before
     * loading starts.
     */
    fun initConfig() {
        try {
            remoteAppVersion = CoreApp.app.packageManager.getPackageInfo(CoreApp.app.packageName, 0).versionCode
        } catch (e: Exception) {
        }
        loadRemoteConfig()
    }

    fun loadRemoteConfig() {
        val firebaseConfig = FirebaseRemoteConfig.getInstance()
        log(TAG, "loadRemoteConfig: start fetchAndActivate")
        firebaseConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = fetchIntervalInSeconds
            }
        ).addOnCompleteListener { onLoadSettingsComplete(this, firebaseConfig, it) }
        // Runs at once on the stored copy, before any callback of the chain fires, so the fields
        // hold values while the request is pending.
        setUpLocalConfig()
    }

    fun log(tag: String, message: String) {
        // Prints only when the shared instance is loggable or checkCC(CoreApp.app) returns true,
        // writing "tag::message" to standard output.
        if (!instance.loggable && !checkCC(CoreApp.app)) return
        println("$tag::$message")
    }

}
