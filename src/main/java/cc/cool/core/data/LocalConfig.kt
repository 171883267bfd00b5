/*
 * Keeps the app's local settings and config in one object. Most values live in the "user"
 * SharedPreferences file, node ping results live in "speed", and the JSON config comes from a
 * stored string or, failing that, from the bundled default_config.json asset. Many getters read a
 * value once and memoise it in a nullable field, so a later change to the underlying store is not
 * seen until that field is set back to null; resetLocalConfig does this for the JSON config.
 * Operator-keyed entries such as protocol_state and adplatform_priority are looked up by the
 * network operator code, then by "Def". Preferences open lazily through Core.app, and several
 * readers use CoreApp.context!!, so the application must be initialised before they run.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.telephony.TelephonyManager
import cc.cool.core.CoreApp
import cc.cool.core.ads.AdController
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.isProUser
import cc.lansadex.core.BgReportConfig
import cc.lansadex.core.Core
import cc.lansadex.core.utils.isSameDay
import cc.lansadex.core.utils.readCachedString
import cc.lansadex.core.utils.writeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

object LocalConfig {

    /**
     * Stored values have the form "ping&millis&host" (see setSpeed), and only the part before the
     * first '&' is parsed. A missing key, an empty string or a non-integer ping gives 9999, which
     * callers such as allSpeedValue treat as "no measurement". For example, "120&1700&h" gives 120
     * and "abc&1" gives 9999.
     */
    fun getSpeedValue(id: Long): Int {
        val v = getSpeedSp().getString("$id", "")
        if ((v ?: "").isEmpty()) {
            return 9999
        }
        return try {
            v?.split("&")?.first()?.toInt() ?: 9999
        } catch (e: Exception) {
            9999
        }
    }

    fun getSpeedSp(): SharedPreferences {
        return speedSpLazy.value
    }

    /**
     * Opened on first use. allSpeedValue treats every numeric key in this file as a node id, and
     * clearAllSpeedValue wipes the whole file.
     */
    private val speedSpLazy = lazy {
        Core.app.getSharedPreferences("speed", Context.MODE_PRIVATE)
    }

    /**
     * The "user" file behind getSp, which holds almost every key this object reads or writes.
     */
    val prefsLazy = lazy {
        Core.app.getSharedPreferences("user", Context.MODE_PRIVATE)
    }
    private val cacheSpLazy = lazy {
        Core.app.getSharedPreferences("cache", Context.MODE_PRIVATE)
    }

    /**
     * The asset is read and parsed only once. A missing asset or malformed JSON throws from
     * getAssetsConfig; Kotlin's lazy keeps no value after a failed initialiser, so the read is
     * tried again on the next call.
     */
    private val assetsConfigLazy = lazy {
        JSONObject(Core.app.assets.open("default_config.json").bufferedReader()
            .readText()).taskDecrypt()
    }

    /**
     * The decoding of the bundled default config is not in the repo (nor is the asset); the parsed
     * object is kept as it is.
     */
    private fun JSONObject.taskDecrypt(): JSONObject = this

    /**
     * Splits the stored ';'-joined text once, and an empty string gives an empty list rather than
     * a list holding "". The list is shared and mutable; edits made through getFavorites reach
     * storage only through saveFavorites.
     */
    private val favoritesLazy = lazy {
        val tmpFavorites = getSp().getString("my_favorites_list", "")
        val group = arrayListOf<String>()
        if ((tmpFavorites?:"").isNotEmpty()) {
            tmpFavorites?.split(";")?.forEach {
                group.add(it)
            }
        }
        group
    }
    var cachedLong: Long? = null

    var cachedBoolean: Boolean? = null
    var cachedBooleanM: Boolean? = null
    var cachedLongN: Long? = null
    var cachedBooleanO: Boolean? = null
    var cachedString: String? = null
    private var cachedFlag: Boolean = false

    private val appRankLazy = lazy {
        AppRankLoader()
    }

    /** The app_rank list of the local config, read once. */
    val app_rank: ArrayList<AppRank>
        get() = appRankLazy.value

    /**
     * Read once per process. When the telephony service is absent the code is "", and the
     * protocol_state and adplatform_priority lookups then fall back to their "Def" entry.
     */
    private val operatorLazy = lazy {
        (Core.app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""
    }

    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getAppStyle()
     * function; null means the style has not been read yet.
     */
    @get:JvmName("appStyleField")
    var appStyle: AppStyle? = null
    fun getSp(): SharedPreferences {
        return prefsLazy.value
    }

    /**
     * Memoised copies of the three Record*Time cache entries, renamed for the same JVM clash
     * reason; null means the matching getter below has not read them yet.
     */
    @get:JvmName("record500MbTimeField")
    var record500MbTime: Long? = null
    @get:JvmName("record2GBTimeField")
    var record2GBTime: Long? = null
    @get:JvmName("recordSpeedLmdTimeField")
    var recordSpeedLmdTime: Long? = null
    /**
     * Reads the cached string once with a default of "0", so a missing entry gives 0; text that is
     * not a number throws NumberFormatException from toLong.
     */
    fun getRecord500MbTime(): Long? {
        if (record500MbTime == null) {
            record500MbTime = Core.app.readCachedString("Record500MbTime", "0").toLong()
        }
        return record500MbTime
    }

    fun getRecord2GBTime(): Long? {
        if (record2GBTime == null) {
            record2GBTime = Core.app.readCachedString("Record2GBTime", "0").toLong()
        }
        return record2GBTime
    }

    fun getRecordSpeedLmdTime(): Long? {
        if (recordSpeedLmdTime == null) {
            recordSpeedLmdTime = Core.app.readCachedString("RecordSpeedLmdTime", "0").toLong()
        }
        return recordSpeedLmdTime
    }

    /**
     * Counts distinct active days. The count rises by at most one per call, and only when
     * ServerClock reports a usable real time and the saved activeDay is not the same day as that
     * time; otherwise the stored count is returned unchanged. For example, an activeCount of 3
     * with a saved day other than today returns 4 and rewrites both keys.
     */
    fun incrementActiveCount(): Int {
        var activeCount = getSp().getInt("activeCount", 0)
        if (ServerClock.isRealTimeOverUnit) {
            val savedDay = getSp().getLong("activeDay", 0L)
            val now = ServerClock.realTime
            if (!savedDay.isSameDay(now)) {
                activeCount++
                getSp().edit().putLong("activeDay", Core.getUptime()).apply()
                getSp().edit().putInt("activeCount", activeCount).apply()
            }
        }
        return activeCount
    }

    fun getCacheSp(): SharedPreferences {
        return cacheSpLazy.value
    }

    internal fun getAssetsConfig(): JSONObject {
        return assetsConfigLazy.value
    }

    /**
     * Returns what setHashValue last stored under this fixed key, or "" when nothing was set.
     */
    fun getHashValue(): String {
        return getSp().getString("3722ddf8bed6e91a3f48a1cf7896daaa", "") ?: ""
    }

    /**
     * Renamed getter avoids a JVM signature clash with getLocalConfig() below. null means the
     * config must be loaded again.
     */
    @get:JvmName("localConfigField")
    var localConfig: JSONObject? = null

    /**
     * The setter is renamed so it does not clash with setRewardVipInfo(JSONObject?) on the JVM.
     */
    @set:JvmName("rewardVipInfoField")
    var rewardVipInfo: JSONObject? = null

    /**
     * Loads once: the stored "LocalConfig=====>" text when it is non-empty and valid JSON, else
     * the bundled asset config. The result stays memoised in localConfig until resetLocalConfig
     * clears it. Because getAssetsConfig throws rather than returning null, a normal return is
     * never null, and callers rely on that through !!.
     */
    fun getLocalConfig(): JSONObject? {
        if (localConfig == null) {
            val localConfigStr = getSp().getString("LocalConfig=====>", "") ?: ""
            localConfig = if (localConfigStr.isEmpty()) {
                getAssetsConfig()
            } else {
                try {
                    JSONObject(localConfigStr)
                } catch (e: Exception) {
                    getAssetsConfig()
                }

            }
        }
        return localConfig
    }

    /**
     * Matches the stored name against each enum constant's toString. A missing or unknown name
     * maps to Green, so the result is never null after the first read.
     */
    fun getAppStyle(): AppStyle? {
        if (appStyle == null) {
            val appStyleStr =
                CoreApp.context!!.readCachedString("app_style", AppStyle.Green.toString())
            appStyle = when (appStyleStr) {
                AppStyle.Dark.toString() -> AppStyle.Dark
                AppStyle.Green.toString() -> AppStyle.Green
                AppStyle.Vip.toString() -> AppStyle.Vip
                else -> AppStyle.Green
            }
        }
        return appStyle
    }

    /**
     * Defaults to true, so all apps go through the VPN until false is stored; the chosen apps are
     * then listed in proxyApp.
     */
    fun isProxyAllApp(): Boolean {
        return getSp().getBoolean("ProxyAllApp", true)
    }

    /** The kill switch of the settings screen (VIP only). */
    var killSwitch: Boolean
        get() = getSp().getBoolean("killSwitch", false)
        set(value) = getSp().edit().putBoolean("killSwitch", value).apply()

    /** Auto-connect of the settings screen (VIP only). */
    var autoConnect: Boolean
        get() = getSp().getBoolean("autoConnect", false)
        set(value) = getSp().edit().putBoolean("autoConnect", value).apply()

    /**
     * Parses the cached "localPurchase" text once, using "{}" when nothing is cached. Malformed
     * text throws JSONException and leaves localPurchase null, so the next call parses again.
     */
    @Throws(JSONException::class)
    fun getLocalPurchase(): JSONObject? {
        if (localPurchase == null) {
            localPurchase =
                JSONObject(Core.app.readCachedString("localPurchase", "{}"))
        }
        return localPurchase
    }

    /** When the user last rated (or was last asked to): "RateTime", which isRateExpired counts from. */
    var ratingTime: Long
        get() = getSp().getLong("RateTime", 0)
        set(value) = getSp().edit().putLong("RateTime", value).apply()

    /**
     * Answers true once rateRangeDay days have passed since RateTime, measured on ServerClock's
     * real time, and false whenever that time is not usable. For example, a rateRangeDay of 3
     * gives a span of 259,200,000 ms, and a RateTime of 0 makes any real time beyond that count as
     * expired.
     */
    fun isRateExpired(): Boolean {
        if (ServerClock.isRealTimeOverUnit) {
            val now = ServerClock.realTime
            val rateTime = getSp().getLong("RateTime", 0)
            val timeSpan =
                AppConfig.rateRangeDay * 24 * 60 * 60 * 1000L

            return now > rateTime + timeSpan
        } else {
            return false
        }
    }

    /** The questionnaire kept for the user; the drawer offers its question row while it is not empty. */
    var questionnaire: String
        get() = getSp().getString("questionnaire", "") ?: ""
        set(value) = getSp().edit().putString("questionnaire", value).apply()

    /** Answers given so far: "id,answer,text" entries joined by "#". */
    var questionnaireReport: String
        get() = getSp().getString("questionnaireReport", "") ?: ""
        set(value) = getSp().edit().putString("questionnaireReport", value).apply()

    /** Stores the countries chosen in the connect preference question, "#"-joined. */
    fun setConnectPreferenceCountry(countries: String) =
        getSp().edit().putString("connectPreferenceCountry", countries).apply()

    /** The countries last chosen in the connect preference question; empty until one is chosen. */
    fun getConnectPreferenceCountryList(): List<String> =
        (getSp().getString("connectPreferenceCountry", "") ?: "").split("#").filter { it.isNotEmpty() }

    /**
     * Memo for getLocalPurchase; setLocalPurchase replaces it and the cached text together.
     */
    private var localPurchase: JSONObject? = null

    fun getNodeSelectedState(): String {
        // 是自动还是手动选择
        return getSp().getString("NodeSelected-State", "auto") ?: "auto"
    }

    fun setHashValue(v: String) {
        getSp().edit().putString("3722ddf8bed6e91a3f48a1cf7896daaa", v).apply()
    }

    fun setGroupId(v: Int) {
        getSp().edit().putInt("group_id", v).apply()
    }

    /**
     * In-memory copy of the reConnectCount string set. setReConnectCount writes both, so they stay
     * in step within one process.
     */
    private var reConnectList: ArrayList<Long>? = null
    /**
     * Values are stored as a string set, so duplicates collapse and order is lost once the list is
     * read back from storage. The in-memory list keeps both until the process ends.
     */
    fun setReConnectCount(value: ArrayList<Long>) {
        this.reConnectList = value
        getSp().edit().putStringSet("reConnectCount", value.map {
            it.toString()
        }.toSet()).apply()
    }

    /**
     * Blank strings are skipped, and any other text that is not a number throws from toLong.
     */
    fun getReConnectCount(): ArrayList<Long>? {
        if (reConnectList == null) {
            val valueSet =
                getSp().getStringSet("reConnectCount", setOf()) ?: setOf()
            val list = arrayListOf<Long>()
            valueSet.forEach {
                if (it.trim().isNotEmpty()) {
                    list.add(it.toLong())
                }
            }
            reConnectList = list
        }
        return reConnectList
    }

    /**
     * protocol_state is a JSON object kept as text inside the local config. This returns the entry
     * for the device's network operator, else the "Def" entry, and "" when neither exists. The
     * first character of the result decides isProtocolOn, and the second character sets the
     * default in getSpeedMode.
     */
    fun getProtocolState(): String {
        val localFkConfig =
            getLocalConfig()!!
        val protocolStateObj =
            JSONObject(localFkConfig.optString("protocol_state", "{}"))
        var protocolState = protocolStateObj.optString(operatorLazy.value)
        if (protocolState.isEmpty()) {
            val localFkConfig =
                LocalConfig.getLocalConfig()!!
            val protocolStateObj =
                JSONObject(localFkConfig.optString("protocol_state", "{}"))
            protocolState = protocolStateObj.optString("Def")
        }
        return protocolState
    }

    fun setLoginChannel(value: LoginChannel) {
        getSp().edit().putString("loginChannel", value.toString()).apply()
    }

    /**
     * Matched against each constant's toString, as setLoginChannel writes it. Anything else,
     * including an empty value, yields Unknown.
     */
    fun getLoginChannel(): LoginChannel {
        val loginChannel = getSp().getString("loginChannel", "") ?: ""
        return when (loginChannel) {
            LoginChannel.Google.toString() -> LoginChannel.Google
            LoginChannel.Facebook.toString() -> LoginChannel.Facebook
            LoginChannel.Email.toString() -> LoginChannel.Email
            else -> LoginChannel.Unknown
        }
    }

    var lastCheckTime = 0L
    /**
     * Memoised on first read from the cache; the getters use defaults of "10" and "104857".
     */
    private var trafficCheckMins: Int? = null
    private var trafficCheckTotal: Long? = null
    fun getTrafficCheckMins(): Int? {
        if (trafficCheckMins == null) {
            trafficCheckMins = CoreApp.context!!.readCachedString("trafficCheckMins", "10").toInt()
        }
        return trafficCheckMins
    }

    fun getTrafficCheckTotal(): Long? {
        if (trafficCheckTotal == null) {
            trafficCheckTotal = CoreApp.context!!.readCachedString("trafficCheckTotal", "104857").toLong()
        }
        return trafficCheckTotal
    }

    /**
     * The first call stores the current wall-clock time and later calls return it, so the value
     * survives restarts. A stored 0 counts as unset.
     */
    fun getFirstOpenTime(): Long {
        var firstOpenTime = getSp().getLong("firstOpenTime", 0L)
        if (firstOpenTime == 0L) {
            firstOpenTime = System.currentTimeMillis()
            getSp().edit().putLong("firstOpenTime", firstOpenTime).apply()
        }
        return firstOpenTime
    }

    /**
     * Memoised on first read from the cache; the getters use defaults of "30" and "104857600".
     */
    private var enableTrafficTime: Int? = null
    private var enableTrafficTotal: Long? = null
    fun getEnableTrafficTime(): Int? {
        if (enableTrafficTime == null) {
            enableTrafficTime = CoreApp.context!!.readCachedString("enableTrafficTime", "30").toInt()
        }
        return enableTrafficTime
    }

    fun getEnableTrafficTotal(): Long? {
        if (enableTrafficTotal == null) {
            enableTrafficTotal =
                CoreApp.context!!.readCachedString("enableTrafficTotal", "104857600").toLong()
        }
        return enableTrafficTotal
    }

    fun getFavorites(): ArrayList<String> {
        return favoritesLazy.value
    }

    /** This device's id (getDeviceId). */
    @get:JvmName("deviceId")
    val deviceId: String get() = getDeviceId()

    /** Devices a VIP account may hold, as the server's sign-in answer gave it ("limit"); 1 before any. */
    var limitedDevices: Int
        get() = getSp().getInt("limitedDevices", 1)
        set(value) = getSp().edit().putInt("limitedDevices", value).apply()

    fun getDisplayName(): String {
        return getSp().getString("displayName", "") ?: ""
    }

    fun getConnectCountryName(): String {
        return getSp().getString("connect_country_name", "") ?: ""
    }

    /**
     * Removes the key only from the "cache" file, not from "user" or "speed".
     */
    fun removeCache(key: String) {
        getCacheSp().edit().remove(key).apply()
    }

    /**
     * Only a leading '1' counts as on, and an empty state is off. For example, "12" is on and "02"
     * is off.
     */
    fun isProtocolOn(): Boolean {
        val protocolState = getProtocolState()
        if (protocolState.isNotEmpty()) {
            if (protocolState.substring(0, 1) == "1") {
                return true
            }
        }

        return false
    }

    /**
     * Prefers ANDROID_ID, and uses the stored device_id only when the system returns null. When
     * both are missing it creates a random UUID and stores it, so that fallback id stays the same
     * on later calls.
     */
    fun getDeviceId(): String {
        val deviceID =
            Settings.Secure.getString(CoreApp.context!!.contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceID != null) return deviceID

        val deviceIdKey = "device_id"
        val id = getSp().getString(deviceIdKey, null)
        if (!id.isNullOrEmpty()) return id

        val uid = UUID.randomUUID().toString()
        getSp().edit().putString(deviceIdKey, uid).apply()
        return uid
    }

    /**
     * Returns -1 until setGroupId stores a value.
     */
    fun getGroupId(): Int {
        return getSp().getInt("group_id", -1)
    }

    /**
     * Always answers false for VIP users. For other users, a stored FREE_NODE_CHANGED of true
     * returns true at once; nothing in this method clears that flag. Otherwise the group ids of
     * the FREETEAM node's children are sorted with KeyComparator(0) and joined as "id;" per id.
     * The result is compared with FREE_TEAM_IDS, which is updated when it differs, and the outcome
     * is stored as the new flag.
     */
    fun refreshFreeNodeChanged(): Boolean {
        if (!AppStyleManager.isVip()) {
            if (getSp().getBoolean("FREE_NODE_CHANGED", false)) return true
            val freeNodes =
                NodeManager.INSTANCE.pendingNodes.firstOrNull { it.flag == "FREETEAM" }?.children
            val freeNodeIds = ArrayList<Int>().apply {
                freeNodes?.forEach {
                    add(it.groupId)
                }
            }.sortedWith(KeyComparator(0))
            var freeNodeIdsStr = ""
            freeNodeIds.forEach {
                freeNodeIdsStr += "$it;"
            }
            var changed = false
            // With no FREETEAM node the joined text is "", which equals an unset key, so no change
            // is reported.
            if (freeNodeIdsStr != (getSp().getString("FREE_TEAM_IDS", "") ?: "")) {
                getSp().edit().putString("FREE_TEAM_IDS", freeNodeIdsStr).apply()
                changed = true
            }
            getSp().edit().putBoolean("FREE_NODE_CHANGED", changed).apply()
            return changed
        }
        return false
    }

    var enabled: Boolean = true

    /**
     * The stored remote copy comes first, and the asset's entry is the default for a missing
     * preference. optString gives "" when the asset lacks the key. The "[]" fallback applies only
     * if getString returns null; the same pattern holds in getWgData and getMinerDataConfig3.
     */
    fun getVipData(): String {
        return getSp().getString(
            "miner_data_vip",
            getAssetsConfig().optString("miner_data_vip")
        ) ?: getAssetsConfig().optString("miner_data_vip", "[]")
    }

    fun getWgData(): String {
        return getSp().getString(
            "miner_data_wg",
            getAssetsConfig().optString("miner_data_wg")
        ) ?: getAssetsConfig().optString("miner_data_wg", "[]")
    }

    /**
     * Prints to standard output when AppConfig.loggable is set, when the user is pro, or when the
     * build is a dev version. When all three are false it does nothing.
     */
    fun logDebug(tag: String, message: String) {
        if (!AppConfig.loggable && !isProUser(CoreApp.context!!) && !AdController.isDevVersion(CoreApp.context!!)) return
        println("$tag::${message}")
    }

    fun getMinerDataConfig3(): String {
        return getSp().getString(
            "miner_data_config3",
            getAssetsConfig().optString("miner_data_config3")
        ) ?: getAssetsConfig().optString("miner_data_config3", "")
    }

    fun setSpeedMode(index: Int) {
        getSp().edit().putInt("isSpeedMode", index).apply()
    }

    /**
     * A choice stored by setSpeedMode wins. With none stored (-1), the protocol state decides: 1
     * when the protocol is on and its second character is '2', else 0. For example, "12" gives 1,
     * "11" gives 0, and "0" gives 0.
     */
    fun getSpeedMode(): Int {
        val value = getSp().getInt("isSpeedMode", -1)
        if (value == -1) {
            if (isProtocolOn()) {
                val protocol = getProtocolState()
                if (protocol.length > 1) {
                    if (protocol.substring(1, 2) == "2") {
                        return 1
                    }
                }
            }
            return 0
        }
        return value
    }

    /**
     * Compares the string forms, so an equal object is not rewritten. A null argument compares and
     * stores as the text "null".
     */
    fun setRewardVipInfo(info: JSONObject?) {
        if (info.toString() != rewardVipInfo.toString()) {
            rewardVipInfo = info
            getSp().edit().putString("RewardVipInfo", info.toString()).apply()
        }
    }

    fun setOnFirstNodeChanged(index: Int) {
        getSp().edit().putInt("onFirstNodeChanged", index).apply()
    }

    fun setPoints(value: Int) {
        getSp().edit().putInt("Points", value).apply()
    }

    /**
     * Removes duplicates in first-seen order through a LinkedHashSet, joins with ';' and strips
     * the trailing separator, so [a, b, a] becomes "a;b". The text is written only when it differs
     * from the stored text, and it is then passed to the package-level saveFavorites. The
     * in-memory list itself is not changed.
     */
    fun saveFavorites() {
        val favoritesGroup = getFavorites()
        val tmpFavoritesGroup = linkedSetOf<String>()
        favoritesGroup.forEach {
            tmpFavoritesGroup.add(it)
        }
        var tmpStr = ""
        tmpFavoritesGroup.forEach {
            tmpStr += "$it;"
        }
        tmpStr = if (tmpStr.isEmpty()) "" else tmpStr.substring(0, tmpStr.length - 1)
        val oldStr = getSp().getString("my_favorites_list", "") ?: ""
        if (oldStr != tmpStr) {
            getSp().edit()
                .putString("my_favorites_list", tmpStr).apply()
            // A new scope with no lifecycle tied to it, so this returns at once and the outcome of
            // the IO call is not reported here.
            CoroutineScope(Dispatchers.IO).launch {
                cc.cool.core.data.saveFavorites(tmpStr)
            }
        }
    }

    /**
     * ad_load_time_config is JSON kept as text inside the local config, and "{}" is used when it
     * is missing. Text that is not a JSON object throws JSONException.
     */
    fun getAdLoadTimeConfig(): JSONObject {
        return JSONObject(
            getLocalConfig()?.optString(
                "ad_load_time_config",
                "{}"
            ) ?: "{}"
        )
    }

    fun markIgnoreAble() {
        getSp().edit().putBoolean("IgnoreAble", true).apply()
    }

    var context: Context? = null

    var adReportRandomSeed = 1
    var reportRandomSeed = 1
    var adplatformPriority = ""
    var ignoreLastInterstitialSeconds = 0
    var useCacheAdFirst = false
    var rateState = 0
    var targetForRecordConnectedCountry = 50
    var autoDisconnect = false
    var errorConnectedSession = ""
    var isUseRepairGroup = false
    var freeAutoIds: Collection<Long>? = null
    var vipAutoIds: Collection<Long>? = null
    var currentConnectionRecordCount = 0L
    var currentConnectionRecordTotal = 0L
    var currentConnectionRxTotal = 0L
    /** "<session>:<seconds>" of the reward watched before connecting; "" when none. */
    var rewardEnableTimeRecorder = ""

    /** The protocol's rewardEnableTrafficTime in seconds (RewardEnableTime), 0 when not set. */
    fun rewardEnableTime(protocol: String): Long = cc.cool.core.data.rewardEnableTime(protocol)
    /** Country code looked up for this device (CountryNameProvider); "" until known. */
    var cn = ""
    var maxTxTrafficRate = 0L
    var maxRxTrafficRate = 0L
    var proxyCached = false

    /**
     * Whether an event is sampled for reporting: one in reportRandomSeed (1 reports every event).
     */
    val reportAble: Boolean
        get() = kotlin.random.Random.nextInt(reportRandomSeed.coerceAtLeast(1)) == 0
    var proxySelf = true

    val isIran: Boolean
        get() = cc.cool.core.data.isIran()

    var subscriptionTag: String
        get() = getSp().getString("subscription_tag", "") ?: ""
        set(value) = getSp().edit().putString("subscription_tag", value).apply()

    var tags: String
        get() = getSp().getString("tags", "") ?: ""
        set(value) = getSp().edit().putString("tags", value).apply()

    var remoteConfigSynchronizedTime: Long
        get() = getSp().getLong("remote_config_synchronized_time", 0L)
        set(value) = getSp().edit().putLong("remote_config_synchronized_time", value).apply()

    var configSynchronizedTime: Long
        get() = getSp().getLong("config_synchronized_time", 0L)
        set(value) = getSp().edit().putLong("config_synchronized_time", value).apply()

    /**
     * Node lists from remote config; the stored copies back getMinerDataConfig3, getVipData and
     * getWgData.
     */
    var nodes: String
        get() = getMinerDataConfig3()
        set(value) = getSp().edit().putString("miner_data_config3", value).apply()

    var vipNodes: String
        get() = getVipData()
        set(value) = getSp().edit().putString("miner_data_vip", value).apply()

    var wgNodes: String
        get() = getWgData()
        set(value) = getSp().edit().putString("miner_data_wg", value).apply()

    var nodeVersionCode: Long
        get() = getSp().getLong("node_version_code", 0L)
        set(value) = getSp().edit().putLong("node_version_code", value).apply()

    var localHosts: String
        get() = getSp().getString("local_hosts", "[]") ?: "[]"
        set(value) = getSp().edit().putString("local_hosts", value).apply()

    /** The api host that last answered a request (BusinessCenter.localeHosts). */
    var targetHost: String
        get() = getSp().getString("target_host", "") ?: ""
        set(value) = getSp().edit().putString("target_host", value).apply()

    var wgSpPort: Int
        get() = getSp().getInt("wg_sp_port", 0)
        set(value) = getSp().edit().putInt("wg_sp_port", value).apply()

    var getWGKeyTime: Int
        get() = getSp().getInt("wg_key_time", 0)
        set(value) = getSp().edit().putInt("wg_key_time", value).apply()

    /**
     * The api_domains JSON ({"v": version, ...host arrays}).
     */
    var apiDomains: String
        get() = getSp().getString("api_domains", "") ?: ""
        set(value) = getSp().edit().putString("api_domains", value).apply()

    /**
     * Gives 0 when nothing is stored, when the text is not JSON, or when "v" is absent.
     */
    val apiDomainsVersion: Long
        get() = try {
            JSONObject(apiDomains).optLong("v", 0L)
        } catch (e: Exception) {
            0L
        }

    /**
     * Every string held in the array values of api_domains, in order.
     */
    val apiDomainsList: List<String>
        get() {
            // Keys are walked in the JSONObject's own iteration order. Non-array values such as
            // "v" are skipped, as are empty strings, and malformed JSON yields an empty list.
            val list = arrayListOf<String>()
            try {
                val jo = JSONObject(apiDomains)
                jo.keys().forEach { key ->
                    jo.optJSONArray(key)?.let { array ->
                        for (i in 0 until array.length()) {
                            array.optString(i).takeIf { it.isNotEmpty() }?.let { list.add(it) }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return list
        }

    /**
     * The adplatform_priority entry for the current network operator, else its "Def" entry.
     */
    val adplatformPriorityOperator: JSONObject
        get() {
            // Uses the network operator code read once by operatorLazy, falling back to "Def" and
            // then "{}". The chosen entry must itself be JSON object text, or JSONException is
            // thrown.
            val config = JSONObject(getLocalConfig()!!.optString("adplatform_priority", "{}"))
            return JSONObject(config.optString(operatorLazy.value).ifEmpty { config.optString("Def", "{}") })
        }

    /**
     * disconnect_by_protocol from the local config (DisconnectConnectByProtocolLoader).
     */
    val disconnectConnectByProtocol: JSONObject
        get() = DisconnectConnectByProtocolLoader()

    /** The protocol's entry of disconnect_by_protocol, or its "Def" entry. */
    fun disconnectConnectByProtocolValue(protocol: String): JSONObject =
        cc.cool.core.data.disconnectConnectByProtocolValue(protocol)

    /**
     * The value of key in the protocol's entry (or the "Def" entry when the protocol has none).
     */
    fun disconnectConnectByKey(protocol: String, key: String, default: Int): Long =
        DisconnectConnectByKeyGetter(protocol, key, default)

    /** ad_cache_config of the local config (AdCacheConfigLoader). */
    val adCacheConfig: JSONObject
        get() = AdCacheConfigLoader()

    /** The retry_count entry of ad_cache_config (AdCacheConfigByRetryCountLoader). */
    val adCacheConfigByRetryCount: JSONObject
        get() = AdCacheConfigByRetryCountLoader()

    /** The validity_seconds entry of ad_cache_config (AdCacheConfigByValiditySecondsLoader). */
    val adCacheConfigByValiditySeconds: JSONObject
        get() = AdCacheConfigByValiditySecondsLoader()

    /** inter_ad_impressioned_config of the local config (AdDisplayIntervalConfigLoader). */
    val adDisplayIntervalConfig: JSONObject
        get() = AdDisplayIntervalConfigLoader()

    /** connect_preference of the local config (ConnectPreferenceLoader). */
    val connectPreference: JSONObject
        get() = ConnectPreferenceLoader()

    /** country_config of the local config (CountryConfigLoader). */
    val countryConfig: JSONObject
        get() = CountryConfigLoader()

    /** The country_config entry of this device's operator, else its "Def" entry. */
    val countryConfigOperator: JSONObject
        get() = CountryConfigOperatorLoader()

    /** The page touched through the tunnel once connected; "" when the operator has none. */
    val connectTouchUrl: String
        get() = ConnectTouchUrlLoader()

    /**
     * The key of an operator-keyed config (`{<operator>: .., "Def": ..}`) for this device: its SIM or network operator
     * code when the config holds it, else the operator's country code (OperatorPrefix); the callers fall back to "Def"
     * when that key holds nothing.
     */
    fun findOperatorKeyInJson(json: JSONObject): String =
        listOf(Device.simOperator, Device.networkOperator).firstOrNull { it.isNotEmpty() && json.has(it) } ?: operator()

    /**
     * report_config of the local config: reportInterval (bytes) and minimumReportIntervalMinutes.
     */
    fun buildBgReportConfig(): BgReportConfig {
        // Fields missing from report_config become 0.
        val config = reportConfig()
        return BgReportConfig(
            config.optLong("reportInterval", 0L),
            config.optInt("minimumReportIntervalMinutes", 0)
        )
    }

    /**
     * Drops the memoised config and the stored copy, so the bundled default is used again.
     * Returns true when a stored copy was dropped.
     */
    fun resetLocalConfig(): Boolean {
        // contains is checked before the removal so the result can tell whether a stored copy
        // existed. Clearing localConfig makes the next getLocalConfig call fall back to the asset.
        val stored = getSp().contains("LocalConfig=====>")
        getSp().edit().remove("LocalConfig=====>").apply()
        localConfig = null
        return stored
    }

    /**
     * Stores "ping&now&host" under the decimal node id, so setSpeed(5, 80, "h") writes
     * "80&<millis>&h" under "5". getSpeedValue reads back only the 80.
     */
    fun setSpeed(id: Long, ping: Int, host: String) {
        getSpeedSp().edit().putString("$id", "$ping&${System.currentTimeMillis()}&$host").apply()
    }

    /**
     * Every stored speed, keyed by node id; entries that do not parse are skipped.
     */
    val allSpeedValue: Map<Long, PingResult>
        get() {
            // Any key that is not a number is skipped. Entries that come back as 9999 are left
            // out, whether missing, unparseable or a real 9999 ping, and each kept entry is marked
            // NodeState.Normal.
            val map = HashMap<Long, PingResult>()
            getSpeedSp().all.keys.forEach { key ->
                val id = key.toLongOrNull() ?: return@forEach
                val ping = getSpeedValue(id)
                if (ping != 9999) map[id] = PingResult(ping, NodeState.Normal)
            }
            return map
        }

    fun clearAllSpeedValue() {
        getSpeedSp().edit().clear().apply()
    }

    /**
     * Appends the protocol and the country to their ';'-joined connected lists.
     */
    fun saveConnectedInfo(protocol: String, countryName: String) {
        // Each call appends exactly one item to each list, duplicates included. For example, "US"
        // followed by "DE" gives "US;DE", and the protocol list grows in step.
        val countries = getConnectedCountryList()
        val protocols = getConnectedProtocolList()
        getSp().edit()
            .putString("connected_country_list", if (countries.isEmpty()) countryName else "$countries;$countryName")
            .putString("connected_protocol_list", if (protocols.isEmpty()) protocol else "$protocols;$protocol")
            .apply()
    }

    fun getConnectedCountryList(): String {
        return getSp().getString("connected_country_list", "") ?: ""
    }

    fun getConnectedProtocolList(): String {
        return getSp().getString("connected_protocol_list", "") ?: ""
    }

    /**
     * The non-empty string that occurs most often; "" when there is none.
     */
    fun mostFrequentString(list: List<String>): String {
        // Empty strings are removed before counting. On a tie, maxByOrNull keeps the first maximal
        // entry of the count map. For example, [a, b, a, ""] gives "a".
        return MostFrequentStringGrouping(list.filter { it.isNotEmpty() }).eachCount()
            .maxByOrNull { it.value }?.key ?: ""
    }

    fun getExpiryTime(): Long {
        return getSp().getLong("expiryTime", 0L)
    }

    fun setExpiryTime(value: Long) {
        getSp().edit().putLong("expiryTime", value).apply()
    }

    /**
     * Updates the memo and the cache together, so getLocalPurchase sees the new value without
     * parsing it again.
     */
    fun setLocalPurchase(value: JSONObject) {
        localPurchase = value
        Core.app.writeCache("localPurchase", value.toString())
    }

    fun getUserId(): String {
        return User.getUid()
    }

    val isLockMode: Boolean
        get() = getSp().getBoolean("lockMode", false)

    fun setLockMode(value: Boolean) {
        getSp().edit().putBoolean("lockMode", value).apply()
    }

    /**
     * ';'-joined package names of the apps routed through the VPN when not all apps are.
     */
    val proxyApp: String
        get() = getSp().getString("ProxyApps", "") ?: ""

    fun isUnLockOpen(): Boolean {
        return getSp().getBoolean("UnLockOpen", false)
    }

    /**
     * The cached server list text (encoded and encrypted as fetched); "" when none.
     */
    fun loadServerCache(): String {
        return getSp().getString("server_cache", "") ?: ""
    }

    fun saveServerCache(value: String) {
        getSp().edit().putString("server_cache", value).apply()
    }

    /** The protocol the user chose ("auto", or one of BusinessCenter.supportProtocolStrings). */
    var nodeSelectedState: String
        /**
         * Both accessors are renamed so they do not clash on the JVM with getNodeSelectedState()
         * and setNodeSelectedState() below; they read and write the same "NodeSelected-State" key.
         */
        @JvmName("nodeSelectedStateValue") get() = getNodeSelectedState()
        @JvmName("nodeSelectedStateUpdate") set(value) = setNodeSelectedState(value)

    fun setNodeSelectedState(value: String) {
        getSp().edit().putString("NodeSelected-State", value).apply()
    }

    /**
     * Forwards to logDebug, so the same three conditions decide whether anything is printed.
     */
    fun log(tag: String, message: String) {
        logDebug(tag, message)
    }
}
