/*
 * Keeps the user's subscription state in one shared instance and works it out from a backend
 * query, the Play Billing client and an expiry time cached in LocalConfig. connectSever is the
 * entry point. For a logged-in user it asks BusinessCenter for the user state, and the billing
 * connection then only refreshes the product lists. For other users, or when the server answer is
 * not enough, the Play purchases decide the state. The paths end in callback, which reports the
 * result, resets a non-VIP user to normal and hands an (isVip, code) pair once to the callback
 * stored by connectSever or subscribe. Purchases are kept locally under a token hash and are sent
 * to the server until it confirms them.
 */
package cc.cool.core.data

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import cc.cool.core.CoreApp
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.enums.UserState
import cc.cool.core.data.enums.isVip
import cc.cool.core.utils.isJSON
import cc.cool.core.utils.md5
import cc.lansadex.core.Core
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.toDate1
import cc.evrofen.sdk.Crypto
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.unity3d.services.ads.video.SU.uiGHm
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Result codes passed as the second argument of callback; the code below uses the same numbers as
 * literals, for example 10010 for a VIP answer from the server and 10011 for a VIP answer from the
 * cached expiry time.
 */
const val QUERY_SERVER_OK = 10010
const val QUERY_CACHE_OK = 10011
const val ERROR_OUT_OF_EXPIRED_TIME = 10084
const val ERROR_EMPTY_USER_INFO = 10085
const val ERROR_FULL_DEVICES = 10086
const val ERROR_OUT_OF_EXPIRED_TIME_BY_CACHE = 10087
const val ERROR_TIME = 10088

/**
 * The private constructor and the companion instance mean one object holds the state for the whole
 * app, and it is reached only through getInstance.
 */
class BillingCenter private constructor() {

    /**
     * Held only in memory, so it starts as Normal on each launch until a query path calls
     * setState; the expiry time, by contrast, is persisted in LocalConfig.
     */
    private var state: UserState = UserState.Normal
    private var renewsTime: Long = 0

    private var period: String = ""
    private var channel: String = ""
    private var freeTrialPeriod: Int? = null
    private var startTime: Long = 0

    fun getState(): UserState = state
    fun isVip() = state.isVip()
    fun getStartTime(): Long = startTime
    fun setStartTime(value: Long) {
        this.startTime = value
    }
    fun getChannel(): String = channel
    fun getPeriod(): String = period
    /**
     * Builds a readable length from the stored period code: the number comes from getProductPeriod
     * and the word from the string resource that the period's unit maps to. An empty period gives
     * an empty string rather than being parsed.
     */
    fun getPeriodDetail(): String {
        if (period.isEmpty()) {
            return ""
        }
        val unit = period.toProductPeriod().getProductPeriodUnit()
        val num = period.getProductPeriod()
        return "$num ${Core.app.getString(unit)}"
    }
    fun getRenewsTime(): Long = renewsTime
    fun getFreeTrialPeriod(): Int? {
        return this.freeTrialPeriod
    }

    private var newUserSku: SkuDetails? = null

    fun getNewUserSku(): SkuDetails? = newUserSku

    /**
     * Linear search of the queried subscription details for the id configured on the first-launch
     * activity; it gives null when that activity is absent or when no queried sku matches.
     */
    fun getFirstLaunchSku(): SkuDetails? {
        skuDetails.forEach {
            if (it.sku == ActivityManager.firstLaunchActivity?.firstLaunchSkuId) {
                return it
            }
        }
        return null
    }

    /**
     * Same lookup as getFirstLaunchSku, driven by the gift activity's limited target id.
     */
    fun getLimitedTargetSku(): SkuDetails? {
        skuDetails.forEach {
            if (it.sku == ActivityManager.giftActivity?.limitedTargetSkuId) {
                return it
            }
        }
        return null
    }

    /**
     * Same lookup, driven by the gift activity's limited-time id.
     */
    fun getLimitedTimeSku(): SkuDetails? {
        skuDetails.forEach {
            if (it.sku == ActivityManager.giftActivity?.limitedTimeSkuId) {
                return it
            }
        }
        return null
    }


    /**
     * disPlaySkuDetails is the subset of skuDetails shown for purchase; both are copy-on-write
     * lists because the billing callbacks refill them while UI code may be iterating.
     */
    private val disPlaySkuDetails = CopyOnWriteArrayList<SkuDetails>()
    private val skuDetails = CopyOnWriteArrayList<SkuDetails>()
    /**
     * Has the same "brand product.deviceId" shape that buildDevicesInfo produces for server
     * entries, so the local device and remote devices look alike in deviceList.
     */
    val localDevicesInfo: String by lazy {
        "${Build.BRAND} ${Build.PRODUCT}.${LocalConfig.getDeviceId()}"
    }

    /**
     * Created on first use; every purchase result from a billing flow comes back through
     * purchasesUpdatedListener.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(CoreApp.app)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    fun getDisPlaySkuDetails() = disPlaySkuDetails


    val deviceList: LinkedHashSet<String> by lazy {
        LinkedHashSet<String>().apply {
            localDevicesInfo
        }
    }


    /**
     * Decides whether a Play Billing connection may change the user state: true on the Play-only
     * path, false when the server is the source of truth and Play is only asked for product lists.
     */
    private var changeUserStateAble = false
    /**
     * The caller's result callback; callback invokes it at most once and then clears it, so a
     * later result with no new caller reaches nobody.
     */
    private var _mCallBack: ((Boolean, Int) -> Unit)? = null
    /**
     * Remembered by subscribe so that callback can set freeTrialPeriod from the sku that was just
     * bought.
     */
    private var subscribeSkuDetail: SkuDetails? = null

    private var subscribeRunnable: SubscribeRunnable? = null
    private var handler: Handler? = null

    //更新vip信息
    fun updateVipInfo(json: JSONObject) {
        // Applies a server-sent VIP record; any parse failure, such as a missing device_info key,
        // is caught and printed, so the state then stays as it was.
        try {
            startTime = json.optLong("buy_time")
            // The server value is multiplied by 1000 before storing, so it is read as seconds and
            // stored as milliseconds.
            setExpiryTime(json.optLong(uiGHm.NZxCWEJB) * 1000)
            channel = json.optString("channel")
            period = json.optString("period")

            val deviceList = ArrayList<String>()
            val deviceInfo = json.getString("device_info")
            val array = JSONArray(deviceInfo)
            for (index in 0 until array.length()) {
                val jsonObject = array.getJSONObject(index)
                val deviceId = jsonObject.opt("device_id")
                if (null != deviceId) {
                    deviceList.add(deviceId.toString())
                }
            }

            // The expiry must be later than the current time, and the current time must be at
            // least the constant 1663180696348, so a device clock set earlier than that never
            // counts as VIP.
            val isVip = getExpiryTime() > Core.currentTime() && Core.currentTime() / 1663180696348L > 0

            // Membership is checked before the list is rebuilt, because rebuildDeviceList leaves
            // only the local device in deviceList.
            val inList = deviceList.contains(LocalConfig.getDeviceId())
            rebuildDeviceList(JSONArray())

            if (isVip && inList) {
                setState(UserState.Vip)
                rebuildDeviceList(array)
            } else {
                // A record that is expired or does not list this device is not trusted here; a
                // full restore query against the server decides instead.
                connectSever(isRestore = true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun setPeriod(period: String) {
        this.period = period
    }

    fun setRenewsTime(value: Long) {
        this.renewsTime = value
    }

    fun setFreeTrialPeriod(freeTrialPeriod: Int?) {
        this.freeTrialPeriod = freeTrialPeriod
    }

    /**
     * Clears the subscription fields and the device list. Lock mode and the node selection fall
     * back to their defaults only when LocalConfig says those features are not unlocked for
     * everyone.
     */
    fun resetToNoraml() {
        this.setState(UserState.Normal)
        startTime = 0
        this.setExpiryTime(0L)
        this.channel = ""
        this.period = ""
        this.rebuildDeviceList(JSONArray())

        if (!LocalConfig.isUnLockOpen()) {
            LocalConfig.setLockMode(false)
        }

        if (!LocalConfig.isProtocolOn()) {
            LocalConfig.setNodeSelectedState("auto")
        }
    }

    fun getExpiryTime(): Long {
        return LocalConfig.getExpiryTime()
    }

    internal fun setExpiryTime(value: Long) {
        LocalConfig.setExpiryTime(value)
    }

    /**
     * Each call notifies AppStyleController, even when the state did not change;
     * AppStyleController itself only tells its listeners when the resulting style differs.
     */
    internal fun setState(value: UserState) {
        val last = state
        this.state = value

        AppStyleController.vipChanged(state.isVip())

        Firebase.analytics.setUserProperty("vip", if (state.isVip()) "1" else "0")
        val trialDays = freeTrialPeriod
        // The freeTrial property is set only when the state changes into VIP with a known trial
        // length. For example, a 3-day trial ends 3 * 86400000 = 259200000 ms after startTime, and
        // the property is "1" while that moment is still ahead.
        if (last != state && null != trialDays && state.isVip()) {
            val trial = trialDays * 86400000L + startTime
            Firebase.analytics.setUserProperty(
                "freeTrial",
                if ((trial > Core.currentTime())) "1" else "0"
            )
        }
    }

    /**
     * Debounces purchase results on the main thread: any pending runnable is removed, so only the
     * latest result reaches callback. The result is delivered after 200 ms for response code 0
     * (OK) and after 5000 ms otherwise.
     */
    private fun subscribeCallback(isVip: Boolean, code: Int) {
        if (null == handler) {
            handler = Handler(Looper.getMainLooper())
        }
        if (null != subscribeRunnable) {
            handler!!.removeCallbacks(subscribeRunnable!!)
        }
        subscribeRunnable = SubscribeRunnable(isVip, code)
        handler!!.postDelayed(subscribeRunnable!!, if (code == 0) 200L else 5000L)
    }

    private inner class SubscribeRunnable(
        private val isVip: Boolean,
        private val stateCode: Int
    ) : Runnable {
        override fun run() {
            callback(isVip, stateCode)
        }
    }

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            LocalConfig.log(TAG, "PurchasesUpdatedListener: ${billingResult.responseCode}")
            purchasesUpdated(billingResult, purchases)
        }

    /**
     * Logs and reports the outcome first. With reconnectServerByGp it hands over to the Play path
     * and returns, leaving the loading dialog and the stored callback for that path's own call of
     * callback. ignoreReset keeps subscribeSkuDetail for a later call.
     */
    private fun callback(
        isVip: Boolean,
        code: Int,
        ignoreReset: Boolean = false,
        reconnectServerByGp: Boolean = false
    ) {
        LocalConfig.log(
            TAG, "connectSever " +
                    "isVip = $isVip " +
                    "code = $code " +
                    "reconnectServerByGp = $reconnectServerByGp"
        )

        ReportBox2.logEvent(
            "user_state", Bundle().apply {
                putBoolean("isVip", isVip)
                putInt("stateCode", code)
                putString("deviceId", LocalConfig.getDeviceId())
                putString("userId", LocalConfig.getUserId())
                putLong("expiryTime", getExpiryTime())
                putLong("now", CoreBackImpl.currentTime())
            }
        )

        if (reconnectServerByGp) {
            connectServerByGp()
            return
        }

        LoadingDialog.dismiss()
        if (!isVip) {
            // Any non-VIP result wipes the locally held subscription data, including a cached
            // expiry.
            resetToNoraml()
        }
        subscribeSkuDetail?.let {
            freeTrialPeriod =
                if (isVip)
                    it.freeTrialPeriod.getProductPeriod()
                else
                    null

            if (!ignoreReset)
                subscribeSkuDetail = null
        }
        _mCallBack?.apply {
            invoke(isVip, code)
            _mCallBack = null
        }
    }

    /**
     * Used when the server cannot give an answer: a cached expiry still in the future makes the
     * user VIP with 10011. Otherwise the result is 10087, or 10088 when the clock is below the
     * constant, and the Play path is tried when connectGp is true.
     */
    private fun checkToLoadCacheOrConnectGP(
        connectGp: Boolean = true
    ) {
        val now = CoreBackImpl.currentTime()
        val appReleaseTime = 1663180696348L

        if (now / appReleaseTime > 0) {
            if (now < getExpiryTime()) {
                setState(UserState.Vip)
                callback(true, 10011)
            } else {
                callback(false, 10087, false, connectGp)
            }
        } else {
            callback(false, 10088, false, connectGp)
        }
    }

    /**
     * Keys the configured target skus by their subscription period, so two targets with the same
     * period, such as two "P1M" skus, leave only the one iterated last.
     */
    fun getTargetSkus(): Map<String, SkuDetails> {
        val hashMap = HashMap<String, SkuDetails>()
        for (skuDetail in skuDetails) {
            if (RemoteConfig.instance.targetIds.contains(skuDetail.sku)) {
                hashMap[skuDetail.subscriptionPeriod] = skuDetail
            }
        }
        return hashMap
    }

    /**
     * The Play-only path: once setup finishes, the purchases found may rewrite the expiry and the
     * state, and queryPurchases then calls callback.
     */
    private fun connectServerByGp() {
        changeUserStateAble = true
        billingClient.startConnection(skuDetailsChangedListener)
    }

    fun connectSever(
        context: Activity? = null,
        withLoading: Boolean = true,
        isRestore: Boolean = false,
        callBack: ((Boolean, Int) -> Unit)? = null
    ) {
        if (withLoading) LoadingDialog.show(context)
        this._mCallBack = callBack

        if (!User.isLoggedIn()) {
            connectServerByGp()
            return
        }

        // Set before startConnection so the setup listener sees that this connection must not
        // touch the user state.
        changeUserStateAble = false
        billingClient.startConnection(skuDetailsChangedListener)

        connectServerByFireStore(isRestore)
    }

    /**
     * Puts the local device first, then each server entry as "brand mobile.device_id". An entry is
     * skipped when its text contains the local device id, so the local device is not listed twice;
     * passing an empty array leaves only the local device.
     */
    fun rebuildDeviceList(jsonArray: JSONArray) {
        val length = jsonArray.length()
        deviceList.clear()
        deviceList.add(localDevicesInfo)
        for (index in 0 until length) {
            val jsonObject = jsonArray.getJSONObject(index)
            val deviceInfo = buildDevicesInfo(jsonObject)
            if (!deviceInfo.contains(LocalConfig.getDeviceId())) {
                deviceList.add(deviceInfo)
            }
        }
    }


    private fun connectServerByFireStore(connectHard: Boolean) {
        // The result map is read by key. state must be 1 before any field is used; otherwise the
        // cache decides, without a Play fallback.
        BusinessCenter.queryUserState(connectHard) { result ->

            if (result?.get("state") != 1) {
                checkToLoadCacheOrConnectGP(false)
                return@queryUserState
            }

            val deviceList = ArrayList<String>()

            // Numeric fields go through toString and toLong, so a value that is present but not
            // numeric throws inside this callback instead of becoming null.
            val startTime = (result?.get("buy_time")?.toString())?.toLong()
            val channel = result?.get("channel")?.toString()
            val expiryTime = (result?.get("expire_time")?.toString())?.toLong()
            val period = result?.get("period")?.toString()

            result?.get("points")?.apply {
                LocalConfig.setPoints(Integer.parseInt(toString()))
            }

            val now = result?.get("current_time")?.toString()?.toLong()

            val deviceInfo = result?.get("device_info")?.toString()


            deviceInfo?.apply {
                if (isNotEmpty()) {
                    val array = JSONArray(this)
                    for (index in 0 until array.length()) {
                        val jsonObject = array.getJSONObject(index)
                        val deviceId = jsonObject.opt("device_id")
                        if (null != deviceId) {
                            deviceList.add(deviceId.toString())
                        }
                    }
                }
            }


            // Any of the four subscription fields missing gives 10085 and falls back to the Play
            // path.
            if (null == startTime
                || null == channel
                || null == expiryTime
                || null == period
            ) {
                callback(false, 10085, false, true)
            } else {
                this.setStartTime(startTime)
                this.setExpiryTime(expiryTime * 1000L)
                this.setChannel(channel)
                this.setPeriod(period)
                // Because && binds tighter than ||, a server time is enough on its own: an expiry
                // later than now * 1000 makes the user VIP whatever the local clock says. Without
                // a server time, the local clock and the constant check apply.
                val isVip = if (null != now) {
                    this.getExpiryTime() > now * 1000 ||
                            this.getExpiryTime() > Core.currentTime() &&
                            Core.currentTime() / 1663180696348L > 0
                } else {
                    this.getExpiryTime() > Core.currentTime() &&
                            Core.currentTime() / 1663180696348L > 0
                }

                val inList = deviceList.contains(LocalConfig.getDeviceId())

                rebuildDeviceList(JSONArray())

                // A VIP record that does not list this device gives 10086 and logs the user out.
                // This check comes before the expiry check, so an unlisted device is logged out
                // even when the record is expired.
                if (!inList) {
                    callback(false, 10086)
                    User.logout()
                } else if (!isVip) {
                    callback(false, 10084, false, true)
                } else {
                    setState(UserState.Vip)
                    if (!deviceInfo.isNullOrEmpty()) {
                        val array = JSONArray(deviceInfo)
                        rebuildDeviceList(array)
                    }
                    callback(true, 10010)
                }
            }
        }

    }


    fun buildDevicesInfo(json: JSONObject): String {
        val brand = json.optString("brand", "")
        val product = json.optString("mobile", "")
        val deviceId = json.optString("device_id", "")
        return "$brand $product.$deviceId"
    }

    /**
     * Shared by both paths; changeUserStateAble, read when setup finishes, tells them apart. A
     * failed setup falls back to the cache only on the Play path, and on the server path the
     * server answer already drives callback.
     */
    private val skuDetailsChangedListener = object : BillingClientStateListener {

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                querySkuDetails(changeUserStateAble)
            } else {
                if (changeUserStateAble) {
                    LocalConfig.log(TAG, "onBillingSetupFinished ${billingResult.responseCode}")
                    checkToLoadCacheOrConnectGP(false)
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            LocalConfig.log(TAG, "onBillingServiceDisconnected:" + " ${Thread.currentThread().name}")
        }
    }

    /**
     * Handles the result of a billing flow. Every returned purchase is stored locally. If any of
     * them is PURCHASED the user becomes VIP at once, and every other response code, including
     * USER_CANCELED, is passed on as a non-VIP result.
     */
    private fun purchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        var notifyResult = 0
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (null != purchases) {
                    for (purchase in purchases) {
                        recoredPurchase(purchase)
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            notifyResult = 2
                        }
                    }
                }
            }
            BillingResponseCode.USER_CANCELED -> {

            }
            -1 -> {
            }
            else -> {
            }
        }

        // Sends unreported purchases to the server without a UI refresh; state changes here come
        // only from the billing result.
        reportPurchase(false)

        when (notifyResult) {
            2, 1 -> {
                setState(UserState.Vip)
                subscribeCallback(true, billingResult.responseCode)
            }
            0 -> {
                LocalConfig.log(TAG, "purchasesUpdated ${billingResult.responseCode}")
                subscribeCallback(false, billingResult.responseCode)
            }
        }
    }

    /**
     * Asks Play only for the products configured as subscriptions. The details replace both lists
     * only when Play returns a non-null list, and only then does it go on to query the purchases.
     */
    private fun querySkuDetails(changeUserStateAble: Boolean) {
        val skuList = ArrayList<String>()
        val values = RemoteConfig.instance.remoteProducts.values
        for (value in values) {
            if (value.productType == ProductType.Subs) {
                skuList.add(value.productId)
            }
        }
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().let { it ->
                it.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                it.build()
            }
        ) { _, list ->
            if (list != null) {
                disPlaySkuDetails.clear()
                skuDetails.clear()
                skuDetails.addAll(list)
                for (details in skuDetails) {
                    // skip skus that are already shown
                    try {
                        // Keeps a sku from being added to the display list twice if Play returns
                        // it more than once.
                        if (disPlaySkuDetails.firstOrNull { it.sku == details.sku } != null) {
                            continue
                        }
                    } catch (e: Exception) {
                    }
                    if (RemoteConfig.instance.purchaseIds.contains(details.sku)) {
                        disPlaySkuDetails.add(details)
                    }
                    if (RemoteConfig.instance.productNewUserId == details.sku) {
                        newUserSku = details
                    }
                }
                queryPurchases(changeUserStateAble)
            }
        }
    }

    private fun queryProductDetails(changeUserStateAble: Boolean) {
        val productList = java.util.ArrayList<QueryProductDetailsParams.Product>()
        val values = RemoteConfig.instance.remoteProducts.values
        for (value in values) {
            if (value.productType == ProductType.Subs) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(value.productId)
                    .setProductType(BillingClient.SkuType.SUBS).build())
            }
        }
        QueryProductDetailsParams.newBuilder()
            .setProductList(productList).also {
                billingClient.queryProductDetailsAsync(it.build()) { _, _ ->
                }

            }

    }

    /**
     * Works out the expiry from the owned subscriptions. The sku with the longest period in days
     * sets the start time, expiry, trial, period and renewal time. Only the Play-only path may
     * change the expiry and the state, but every returned purchase is stored for reporting.
     */
    private fun queryPurchases(changeUserStateAble: Boolean) {
        billingClient
            .queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.SkuType.SUBS)
                    .build()
            ) { billingResult, purchases ->
                if (billingResult.responseCode == BillingResponseCode.OK && purchases.size > 0) {
                    // the longest subscription found so far decides the expiry time
                    var maxDays = 0
                    for (purchase in purchases) {
                        if (changeUserStateAble && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            var skuNames = ""
                            for (sku in purchase.skus) {
                                skuNames = "$skuNames$sku,"
                                try {
                                    val detail = skuDetails.firstOrNull { it.sku == sku } ?: continue
                                    LocalConfig.log(TAG, "onBillingSetupFinished: detail = $detail")
                                    val days = detail.subscriptionPeriod.toProductPeriodDays()
                                    // Ties and shorter periods are skipped, so the first purchase
                                    // found with the longest period wins.
                                    if (days <= maxDays) {
                                        continue
                                    }
                                    maxDays = days
                                    val date = Date(purchase.purchaseTime)
                                    val calendar = Calendar.getInstance()
                                    // Years and months are added with Calendar, which clamps to
                                    // the month's last day: a 3-month period from 31 January ends
                                    // on 30 April. Other units use a fixed day count; 7 days gives
                                    // 7 * 86400000 = 604800000 ms after purchaseTime.
                                    val expiry = when (detail.subscriptionPeriod.toProductPeriod()) {
                                        ProductPeriod.PY -> {
                                            calendar.time = date
                                            calendar.add(Calendar.YEAR, detail.subscriptionPeriod.getProductPeriod())
                                            calendar.timeInMillis
                                        }
                                        ProductPeriod.PM -> {
                                            calendar.time = date
                                            calendar.add(Calendar.MONTH, detail.subscriptionPeriod.getProductPeriod())
                                            calendar.timeInMillis
                                        }
                                        else -> days * 86400000L + purchase.purchaseTime
                                    }
                                    startTime = purchase.purchaseTime
                                    setExpiryTime(expiry)
                                    freeTrialPeriod = detail.freeTrialPeriod.getProductPeriod()
                                    period = detail.subscriptionPeriod
                                    // A renewal time is kept only for auto-renewing purchases and
                                    // is 0 for the rest.
                                    renewsTime = if (purchase.isAutoRenewing) expiry else 0L
                                } catch (e: Exception) {
                                    LocalConfig.log(TAG, "onBillingSetupFinished: e =$e")
                                }
                            }
                        }
                        recoredPurchase(purchase)
                    }
                } else {
                    // No owned subscription, or a failed query, drops the trial; the stored expiry
                    // is zeroed only on the Play-only path.
                    freeTrialPeriod = null
                    if (changeUserStateAble) {
                        setExpiryTime(0L)
                    }
                }
                if (changeUserStateAble) {
                    setState(
                        if (getExpiryTime() > Core.currentTime() && Core.currentTime() / 1663180696348L > 0)
                            UserState.Vip
                        else
                            UserState.Normal
                    )
                }
                reportPurchase(false)
                LocalConfig.log(
                    TAG,
                    "queryPurchasesAsync changeUserStateAble = $changeUserStateAble" +
                            " expiryTime = ${getExpiryTime()}" +
                            " data = ${getExpiryTime().toDate1()}"
                )
                if (changeUserStateAble) {
                    callback(isVip(), billingResult.responseCode)
                }
            }
    }

    /**
     * Stores the purchase once under the md5 of its token; repeated calls for the same token keep
     * the existing entry. The payload with device id, platform, package, token and skus is passed
     * through Crypto.encrypt and kept under "content".
     */
    private fun recoredPurchase(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
        val localPurchase = LocalConfig.getLocalPurchase()!!
        if (!localPurchase.has(purchaseToken.md5())) {
            val data = JSONObject().apply {
                put("device_id", LocalConfig.getDeviceId())
                put("platform", "ANDROID")
                put("pkg", CoreApp.app.packageName)
                put("purchase_token", purchaseToken)
                val skuArray = JSONArray()
                for (sku in purchase.skus) {
                    skuArray.put(sku)
                }
                put("skus", skuArray)
            }.toString()

            val token = purchaseToken.md5()

            val jsonObject = JSONObject().apply {
                put("content", Crypto.encrypt(data))
            }
            localPurchase.put(token, jsonObject)
        }
        LocalConfig.setLocalPurchase(localPurchase)
    }

    /**
     * Does nothing for logged-out users or when every stored purchase is already reported. After
     * the server confirms with result 1, the sent entries are marked reported. With updateUi, the
     * reply's vip_info is applied, or a full restore query runs when there is none.
     */
    fun reportPurchase(updateUi: Boolean = true) {
        if (!User.isLoggedIn()) return

        val buildRequestReq =
            buildRequestReq(User.getUid()) ?: return
        BusinessCenter.reportPurchase(buildRequestReq) { res ->

            if (null != res && res.isJSON()) {
                val jsonRes = JSONObject(res)
                val opt = jsonRes.getJSONObject("res")
                if (opt.opt("result") == 1) {
                    tagPurchase(buildRequestReq.getJSONArray("data"))
                }
                if (updateUi) {
                    if (opt.has("vip_info")) {
                        updateVipInfo(opt.optJSONObject("vip_info") ?: JSONObject())
                    } else {
                        connectSever(isRestore = true)
                    }
                }
            }
        }
    }

    /**
     * Collects the "content" of each stored purchase not yet marked "reported"; it returns null
     * when there is nothing to send, so no request is made.
     */
    fun buildRequestReq(uid: String): JSONObject? {
        val localPurchase = LocalConfig.getLocalPurchase()!!
        val iterator = localPurchase.keys()
        val req = JSONObject().apply {
            put("uid", uid)
        }
        val jsArr = JSONArray().apply {
            while (iterator.hasNext()) {
                val key = iterator.next()
                val jsonObject = JSONObject(localPurchase.getString(key))

                if (!jsonObject.has("reported")) {
                    put(jsonObject.optString("content"))
                }
            }
        }
        if (jsArr.length() > 0) {
            req.put("data", jsArr)
            return req
        }
        return null
    }

    @Throws(JSONException::class)
    fun tagPurchase(array: JSONArray) {
        val len = array.length()
        val localPurchase = LocalConfig.getLocalPurchase()!!
        val iterator = localPurchase.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val jsonObject = JSONObject(localPurchase.getString(key))

            var i = 0
            while (i < len) {
                val compareObj = array.optString(i).toString()
                val origin = jsonObject.optString("content").toString()
                if (origin == compareObj) {
                    jsonObject.put("reported", true)
                    break
                }
                i++
            }
            localPurchase.put(key, jsonObject.toString())
        }
        LocalConfig.setLocalPurchase(localPurchase)
    }

    /**
     * Starts the Play purchase flow for the given sku. The account id passed is the user id and
     * the lowercase md5 of the device id, joined by "&&". The outcome arrives later through
     * purchasesUpdatedListener, which leads through subscribeCallback to callback and callBack.
     */
    fun subscribe(
        activity: Activity,
        skuDetails: SkuDetails,
        callBack: ((Boolean, Int) -> Unit)? = null
    ) {
        LoadingDialog.show(activity)
        subscribeSkuDetail = skuDetails
        billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().let { billingFlow ->
                billingFlow.setSkuDetails(skuDetails)

                billingFlow.setObfuscatedAccountId("${User.getUid()}&&${LocalConfig.getDeviceId().md5().lowercase()}")
                billingFlow.build()
            },
        )
        _mCallBack = callBack
    }

    companion object {

        private const val TAG = "BillingCenter=====>"

        /**
         * Created eagerly when the class is first loaded; the billing client inside it is still
         * built only on first use.
         */
        private val instance = BillingCenter()

        fun getInstance() = instance
    }
}
