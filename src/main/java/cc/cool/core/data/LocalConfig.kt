package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.telephony.TelephonyManager
import cc.cool.core.CoreApp
import cc.cool.core.ads.AdController
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.utils.AppUtils
import cc.lansadex.core.Core
import cc.lansadex.core.utils.isSameDay
import cc.lansadex.core.utils.readCachedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Process-wide settings, read from the "user", "speed" and "cache" SharedPreferences files and a
 * bundled default JSON. Most getters keep their first read in a field. Only setters that also
 * assign that field keep it in step with storage.
 */
object LocalConfig {

    /**
     * Stored entries look like "<number>&...", and only the part before the first '&' is parsed. A
     * missing, empty or non-numeric entry yields 9999. For example, "120&x" gives 120 and "abc"
     * gives 9999.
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

    private val speedSpLazy = lazy {
        Core.app.getSharedPreferences("speed", Context.MODE_PRIVATE)
    }

    private val prefsLazy = lazy {
        Core.app.getSharedPreferences("user", Context.MODE_PRIVATE)
    }
    private val cacheSpLazy = lazy {
        Core.app.getSharedPreferences("cache", Context.MODE_PRIVATE)
    }

    /**
     * This is built once, on first use, and every asset fallback below reads it. Malformed asset
     * text throws JSONException here.
     */
    private val assetsConfigLazy = lazy {
        JSONObject(Core.app.assets.open("default_config.json").bufferedReader()
            .readText()).taskDecrypt()
    }

    /**
     * Favorites are stored as one ';'-joined string. An empty value gives an empty list rather
     * than a list holding "". The same list instance is returned by getFavorites, and
     * saveFavorites writes it back.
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
    private var cachedLong: Long? = null

    private var cachedBoolean: Boolean? = null
    private var cachedBooleanM: Boolean? = null
    private var cachedLongN: Long? = null
    private var cachedBooleanO: Boolean? = null
    private var cachedString: String? = null
    private var cachedFlag: Boolean = false

    private val appRankLazy = lazy {
        arrayListOf<String>()
    }

    private val operatorLazy = lazy {
        (Core.app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""
    }

    private var appStyle: AppStyle? = null
    private fun getSp(): SharedPreferences {
        return prefsLazy.value
    }

    private var record500MbTime: Long? = null
    private var record2GBTime: Long? = null
    private var recordSpeedLmdTime: Long? = null
    /**
     * Defaults to "0". A non-numeric cached string throws NumberFormatException. Once loaded, the
     * value is not re-read.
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
     * Counts active days. The count rises at most once per day, and only when ServerClock reports
     * a usable real time. Otherwise the stored count is returned unchanged.
     */
    fun incrementActiveCount(): Int {
        var activeCount = getSp().getInt("activeCount", 0)
        if (ServerClock.isRealTimeOverUnit()) {
            val savedDay = getSp().getLong("activeDay", 0L)
            val now = ServerClock.getRealTime()
            if (!savedDay.isSameDay(now)) {
                activeCount++
                getSp().edit().putLong("activeDay", Core.getUptime()).apply()
                getSp().edit().putInt("activeCount", activeCount).apply()
            }
        }
        return activeCount
    }

    private fun getCacheSp(): SharedPreferences {
        return cacheSpLazy.value
    }

    private fun getAssetsConfig(): JSONObject {
        return assetsConfigLazy.value
    }

    fun getHashValue(): String {
        return getSp().getString("3722ddf8bed6e91a3f48a1cf7896daaa", "") ?: ""
    }

    private var localConfig: JSONObject? = null

    private var rewardVipInfo: JSONObject? = null

    /**
     * A stored JSON string takes precedence. An empty or unparsable one falls back to the bundled
     * default. The result is memoised, so a later write to "LocalConfig=====>" is not seen in this
     * process.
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
     * A missing or unrecognised style string maps to Green. CoreApp.context must be set before the
     * first call.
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

    fun isProxyAllApp(): Boolean {
        return getSp().getBoolean("ProxyAllApp", true)
    }

    /**
     * Throws if the cached string is not valid JSON. A successful parse is memoised.
     */
    @Throws(JSONException::class)
    fun getLocalPurchase(): JSONObject? {
        if (localPurchase == null) {
            localPurchase =
                JSONObject(Core.app.readCachedString("localPurchase", "{}"))
        }
        return localPurchase
    }

    /**
     * Expired once more than rateRangeDay days have passed since "RateTime". For example, 3 days
     * is 3 * 86,400,000 = 259,200,000 ms. Without a usable real time it reports not expired.
     */
    fun isRateExpired(): Boolean {
        if (ServerClock.isRealTimeOverUnit()) {
            val now = ServerClock.getRealTime()
            val rateTime = getSp().getLong("RateTime", 0)
            val timeSpan =
                AppConfig.rateRangeDay * 24 * 60 * 60 * 1000L

            return now > rateTime + timeSpan
        } else {
            return false
        }
    }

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

    private var reConnectList: ArrayList<Long>? = null
    /**
     * This is persisted as a string set, so duplicate values collapse and order is lost on reload.
     * The in-memory list keeps both until the process restarts.
     */
    fun setReConnectCount(value: ArrayList<Long>) {
        this.reConnectList = value
        getSp().edit().putStringSet("reConnectCount", value.map {
            it.toString()
        }.toSet()).apply()
    }

    /**
     * Blank entries are skipped. A non-numeric entry throws NumberFormatException.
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
     * protocol_state is JSON text keyed by the telephony networkOperator code. An unknown or empty
     * operator key falls back to the "Def" entry. If neither exists, the result is "".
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

    fun getLoginChannel(): LoginChannel {
        val loginChannel = getSp().getString("loginChannel", "") ?: ""
        return when (loginChannel) {
            LoginChannel.Google.toString() -> LoginChannel.Google
            LoginChannel.Facebook.toString() -> LoginChannel.Facebook
            LoginChannel.Email.toString() -> LoginChannel.Email
            else -> LoginChannel.Unknown
        }
    }

    private var lastCheckTime = 0L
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
     * The first call stores the current wall-clock time. Every later call returns that same stored
     * value.
     */
    fun getFirstOpenTime(): Long {
        var firstOpenTime = getSp().getLong("firstOpenTime", 0L)
        if (firstOpenTime == 0L) {
            firstOpenTime = System.currentTimeMillis()
            getSp().edit().putLong("firstOpenTime", firstOpenTime).apply()
        }
        return firstOpenTime
    }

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

    fun getDisplayName(): String {
        return getSp().getString("displayName", "") ?: ""
    }

    fun getConnectCountryName(): String {
        return getSp().getString("connect_country_name", "") ?: ""
    }

    fun removeCache(key: String) {
        getCacheSp().edit().remove(key).apply()
    }

    /**
     * On only when the state's first character is '1'. An empty state is off.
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
     * Prefers ANDROID_ID. Only when that is null does it fall back to a UUID, which is generated
     * once and kept in "user" prefs.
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

    fun getGroupId(): Int {
        return getSp().getInt("group_id", -1)
    }

    /**
     * Only for non-VIP users. Group ids of the "FREETEAM" node's children are sorted with
     * KeyComparator and joined with a trailing ';' (1 then 3 gives "1;3;"). That string is
     * compared with FREE_TEAM_IDS. A recorded change stays true on later calls without
     * recomputing, until FREE_NODE_CHANGED is reset elsewhere.
     */
    fun refreshFreeNodeChanged(): Boolean {
        if (!AppStyleManager.isVip()) {
            if (getSp().getBoolean("FREE_NODE_CHANGED", false)) return true
            val freeNodes =
                NodeManager.pendingNodes.firstOrNull { it.flag == "FREETEAM" }?.children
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
            if (freeNodeIdsStr != (getSp().getString("FREE_TEAM_IDS", "") ?: "")) {
                getSp().edit().putString("FREE_TEAM_IDS", freeNodeIdsStr).apply()
                changed = true
            }
            getSp().edit().putBoolean("FREE_NODE_CHANGED", changed).apply()
            return changed
        }
        return false
    }

    private var enabled: Boolean = true

    /**
     * A stored value takes precedence over the asset value. The "[]" default applies only if the
     * stored string is null.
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
     * Printed only when logging is enabled, for pro users, or in a dev version.
     */
    fun logDebug(tag: String, message: String) {
        if (!AppConfig.loggable && !AppUtils.isProUser(CoreApp.context!!) && !AdController.isDevVersion(CoreApp.context!!)) return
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
     * -1 means no mode was ever saved. In that case the mode is 1 when the protocol is on and its
     * second character is '2', and 0 otherwise. For example, "12" gives 1 and "10" gives 0.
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
     * Compared via toString, so an unchanged value is not rewritten. A null info is stored as the
     * text "null".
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
     * Drops duplicates, keeping first-seen order, and joins with ';' without a trailing separator.
     * For example, [a, b, a] gives "a;b". It persists and calls updateFavorites only when the
     * result differs from what is stored.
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
            CoroutineScope(Dispatchers.c).launch {
                AppApi.updateFavorites(tmpStr)
            }
        }
    }

    /**
     * Returns "{}" when the key is absent or the local config is null. A malformed stored value
     * throws JSONException.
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
}
