/*
 * Decides for each screen whether an ad is preloaded, loaded or shown, skips all of it for VIP
 * users, and reports every step through the caller's SpaceReporter. Full-screen units are taken
 * from AdCache when a ready ad is cached and are shown at once. Otherwise the call either loads an
 * ad while a timer or loading dialog races the load, sharing two Ref.BooleanRef flags with the
 * load listener, or preloads for next time and hands the caller false. The object also listens to
 * the bound service and keeps its last state, and isConnected, read when each request is made, is
 * passed into every AdCache call.
 */
package cc.cool.core.ads

import ad.cache.AdCache
import ad.cache.AdLoadListener
import ad.cache.AdLoadWaiter
import ad.cache.AppOpenAdLoader
import ad.cache.InterstitialAdLoader
import ad.cache.RewardAdLoader
import admob.AdUtils
import ads.BaseAd as RewardedAdBase
import config.AdConfigManager
import com.android.afmxpub.bean.AdConfig as AdEntry
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.CoolProHelper
import cc.cool.core.CoreApp
import cc.cool.core.data.AppConfig
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.core.aidl.BaseServiceListener
import cc.lansadex.core.aidl.ShadowsocksService
import cc.lansadex.core.aidl.TrafficMonitor2
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.constraintState
import kotlinx.coroutines.isFullscreenAdIntervalPassed
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.bouncycastle.x509.k_2

/**
 * One shared instance; of the service callbacks, only the state ones do anything.
 */
object AdController : BaseServiceListener {
    val serviceCallback = TrafficMonitor2()
    /**
     * Last known service state; it is Idle until setService or onStateChanged replaces it.
     */
    private var state: BaseService.State = BaseService.State.Idle
    /**
     * Parked work that runs once on the next setService and is then cleared; it stays pending
     * until a service is set.
     */
    var pendingCallback: (() -> Unit)? = null
    /**
     * Warms AdCache for every configured unit, using one connection flag, read at the start, for
     * all of them.
     */
    fun preloadCache(context: AppCompatActivity) {
        val vpn = isConnected()
        // The config manager instance must already exist; a null instance throws here.
        val cacheList = AdConfigManager.instance!!.getCacheList()
        // A null or empty list is logged and nothing is preloaded.
        if (cacheList.isNullOrEmpty()) {
            org.slf4j.helpers.c_2.Z("cache_list cache config empty")
            return
        }
        cacheList.forEach { entry ->
            val unitId = entry.key
            val adType = entry.value
            // Entries with an empty unit id or empty type are logged and skipped.
            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(adType)) {
                org.slf4j.helpers.c_2.e0("unknown unitId-->$unitId or adType-->$adType")
            } else {
                // Every recognised type makes the same preload call; the when only drops type
                // strings other than these five, without logging them.
                when (adType) {
                    "inter" -> {
                        AdCache.preload(context, unitId, adType, vpn)
                    }

                    "native" -> {
                        AdCache.preload(context, unitId, adType, vpn)
                    }

                    "appopen" -> {
                        AdCache.preload(context, unitId, adType, vpn)
                    }

                    "banner" -> {
                        AdCache.preload(context, unitId, adType, vpn)
                    }

                    "reward" -> {
                        AdCache.preload(context, unitId, adType, vpn)
                    }
                }
            }
        }
    }

    /**
     * True when the installed version name contains "dev": "2.1-dev" gives true, while "2.1" or a
     * null name gives false.
     */
    fun isDevVersion(context: Context): Boolean {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return versionName != null && versionName.contains("dev")
    }

    /**
     * VIP users get afterLoad at once. Others go through loadInter with its defaults, and
     * afterLoad runs when loadInter reports a result, whatever that result is.
     */
    fun loadInterstitial(
        context: Activity,
        adUnit: String,
        reporter: SpaceReporter,
        afterLoad: () -> Unit
    ) {
        if (!AppStyleManager.isVip()) {
            loadInter(context, adUnit, reporter, onResult = interstitialCallback(afterLoad))
        } else {
            afterLoad()
        }
    }

    /**
     * Runs for non-VIP users only, and only while adContainer has no child, so repeat calls do
     * nothing once an ad view is in place. The request is reported with a load time of 0, which
     * also opens a new session id for the unit, before AdViewLoadListener gets the result along
     * with the container.
     */
    fun loadNativeAd(context: Activity, adContainer: FrameLayout, adUnit: String, reporter: SpaceReporter) {
        if (!AppStyleManager.isVip()) {
            if (adContainer.childCount <= 0) {
                reporter.reportRequest(0, adUnit)
                val connected = isConnected()
                AdCache.loadAd(
                    context, adUnit,
                    AdViewLoadListener(context, reporter, adUnit, adContainer, 1),
                    "native", connected
                )
            }
        }
    }


    /**
     * Preloads one interstitial unit for non-VIP users without reporting anything.
     */
    fun cacheInterstitial(context: Activity, adUnit: String) {
        if (!AppStyleManager.isVip()) {
            AdCache.preload(context, adUnit, "inter", isConnected())
        }
    }

    /**
     * Shows a cached app-open ad. With none cached, needLoad decides between loading one under a
     * timer and giving up at once with a preload for next time. onResult may be null, and then no
     * one is told the outcome.
     */
    fun loadAppOpen(
        context: Activity,
        adUnit: String,
        reporter: SpaceReporter,
        needLoad: Boolean,
        onResult: ((Boolean) -> Unit)?
    ) {
        // VIP status here comes from RuleTarget's app style; the caller gets false and nothing is
        // reported.
        if (RuleTarget.getAppStyle() == AppStyle.Vip) {
            onResult?.invoke(false)
            return
        }
        if (needLoad) {
            // appOpenLoadTime is in seconds, and reportRequest turns it into milliseconds, so 5
            // becomes loading_time 5000.
            reporter.reportRequest(AppConfig.appOpenLoadTime, adUnit)
        }
        // A non-null result that is not an AppOpenAdLoader would throw a ClassCastException at
        // this cast.
        val fsLoader =
            AdCache.obtainAd(context, adUnit, "appopen", isConnected()) as AppOpenAdLoader?
        if (fsLoader != null) {
            // The close listener is attached before show, so it is in place by the time the ad
            // closes.
            fsLoader.closeListener = MultiTaskCallback(1, fsLoader, onResult)
            // A loader without a loaded holder is not shown, yet the fill is still reported.
            if (fsLoader.adHolder != null && fsLoader.adHolder!!.holder.isLoaded) {
                fsLoader.adHolder!!.holder.show(context)
            }
            reporter.reportFilled(fsLoader, adUnit)
        } else {
            if (needLoad) {
                // Shared with the timer coroutine and the load listener: the timer reads hasLoaded
                // and sets hasLoadTimeout once appOpenLoadTime runs out without an ad.
                var hasLoadTimeout = Ref.BooleanRef()
                val hasLoaded = Ref.BooleanRef()
                val currentTimeMillis = System.currentTimeMillis()
                // The timer starts before loadAd and counts from the currentTimeMillis taken just
                // above.
                CoroutineScope(l0_2.c).launch {
                    appOpenLoadCallback(hasLoaded, currentTimeMillis, hasLoadTimeout, onResult)
                }
                val isConnected = isConnected()
                AdCache.loadAd(
                    context, adUnit,
                    InterstitialLoadListener(hasLoaded, hasLoadTimeout, onResult, reporter, adUnit, context),
                    "appopen", isConnected
                )
            } else {
                // With no cached ad and no load wanted, a null ad is reported, the unit is
                // preloaded for the next call and the caller gets false now.
                reporter.reportNullAd(adUnit)
                AdCache.preload(context, adUnit, "appopen", isConnected())
                onResult?.invoke(false)
            }
        }
    }


    /**
     * Shows an interstitial for adUnit and gives onResult false on each early exit. The order is a
     * 200 ms repeat guard, then the full-screen interval check, then the cached ad or, with
     * needLoad, a load under a loading dialog of loadTime seconds. loadTime defaults to the unit's
     * entry in the load-time config, else AppConfig.interLoadTime.
     */
    fun loadInter(
        activity: Activity, adUnit: String,
        reporter: SpaceReporter, needLoad: Boolean = true,
        loadTime: Int = RuleTarget.getAdLoadTimeConfig().optInt(adUnit, AppConfig.interLoadTime),
        onResult: (Boolean) -> Unit
    ) {
        val fsLoader: InterstitialAdLoader?
        val currentTime = SystemClock.elapsedRealtime()
        var oldTime: Long
        val file =
            File("${CoreApp.app!!.filesDir.absolutePath}/ActivityInterval")
        // The last check time comes from the ActivityInterval file when it holds a number; a
        // missing, empty or unparsable file falls back to RuleTarget.lastCheckTime.
        if (!file.exists()) {
            oldTime = RuleTarget.lastCheckTime
        } else {
            oldTime = try {
                file.readText().let {
                    if (it.isEmpty()) RuleTarget.lastCheckTime else it.toLong()
                }
            } catch (e: Exception) {
                RuleTarget.lastCheckTime
            }
        }

        // Times are elapsedRealtime milliseconds, and only needLoad calls are dropped: a last time
        // of 10000 and a current time of 10150 give 150 < 200 and false. A call with needLoad
        // false always passes and refreshes the stamp.
        if (abs(currentTime - oldTime) < 200 && needLoad) {
            //防止重复弹出广告
            onResult.invoke(false)
            return
        } else {
            // Each call that passes the guard stamps the time in memory and in the file, even if
            // no ad is shown afterwards.
            RuleTarget.lastCheckTime = currentTime
            val file =
                File(CoreApp.app!!.filesDir.absolutePath + "/ActivityInterval")
            if (!file.exists()) {
                file.createNewFile()
            }
            try {
                file.writeText(RuleTarget.lastCheckTime.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (needLoad) {
            // loadTime is in seconds, so 3 is reported as loading_time 3000.
            reporter.reportRequest(loadTime, adUnit)
        }
        // Inside the interval the unit is still preloaded, so an ad is ready once the interval has
        // passed.
        if (!isFullscreenAdIntervalPassed(adUnit)) {
            reporter.reportEvent(AdAction.Error, adUnit, description = "limit time")
            AdCache.preload(activity, adUnit, "inter", isConnected())
            onResult.invoke(false)
            return
        }
        // Only a unit with a cached ad is obtained; without one, "no ad is ready" is reported and
        // the needLoad branch below decides what happens.
        fsLoader = if (!isFullscreenAdIntervalPassed(adUnit) ||
            !AdCache.hasCachedAd(adUnit, "inter")
        ) {
            reporter.reportEvent(AdAction.Error, adUnit, description = "no ad is ready")
            null
        } else {
            AdCache.obtainAd(activity, adUnit, "inter", isConnected()) as InterstitialAdLoader?
        }
        if (fsLoader != null) {
            // Attached before show, as in loadAppOpen.
            fsLoader.closeListener = MultiTaskCallback(0, fsLoader, onResult)
            if (fsLoader.adHolder != null && fsLoader.adHolder!!.holder.isLoaded) {
                fsLoader.adHolder!!.holder.show(activity)
            }
            reporter.reportFilled(fsLoader, adUnit)
        } else {
            if (needLoad) {
                val hasLoadTimeout = Ref.BooleanRef()
                val hasLoaded = Ref.BooleanRef()
                val currentTimeMillis = System.currentTimeMillis()
                // The dialog goes up before loadAd is called; its callback and the load listener
                // share the two flags created just above.
                CoolProHelper.showCustomDialog(
                    activity,
                    loadTime,
                    interLoadCallback(
                        loadTime,
                        currentTimeMillis,
                        hasLoadTimeout,
                        hasLoaded,
                        onResult
                    )
                )
                val isConnected = isConnected()
                AdCache.loadAd(
                    activity, adUnit,
                    InterstitialLoadListener(
                        hasLoadTimeout, hasLoaded, reporter, adUnit, activity, onResult
                    ),
                    "inter", isConnected
                )
            } else {
                // Same give-up path as in loadAppOpen: report a null ad, preload, then return
                // false.
                reporter.reportNullAd(adUnit)
                AdCache.preload(activity, adUnit, "inter", isConnected())
                onResult.invoke(false)
            }
        }
    }


    /**
     * Every state change replaces the stored state; requests already made keep the connection flag
     * they were given.
     */
    override fun onStateChanged(state: BaseService.State, msg: String?) {
        this.state = state
    }

    /**
     * The traffic and connection callbacks are not needed here and do nothing.
     */
    override fun onTrafficUpdated(stats: TrafficStats) {}
    override fun onConnected() {}
    override fun onDisconnected() {}
    override fun onStopped() {}

    override fun setService(service: ShadowsocksService) {
        state = try {
            // The service reports its state as an index into State.values(); a RemoteException
            // from the call leaves the state at Idle.
            BaseService.State.values()[service.state]
        } catch (e: RemoteException) {
            BaseService.State.Idle
        }
        // Runs after the state is set, so the parked work sees the fresh state.
        pendingCallback?.invoke()
        pendingCallback = null
    }

    /**
     * True only for Connected; any other state, including the initial Idle, counts as not
     * connected.
     */
    fun isConnected() = state == BaseService.State.Connected

    /**
     * Sets up the ads once at app start: the Mobile Ads SDK, then the ad config state that
     * AdConfigManager and the sessions' reports wait for.
     */
    fun init(context: Context) {
        AdUtils.init(context)
        val adState = androidx.constraintlayout.core.state.b_2()
        // The same new state object is given to both AdConfigManager and constraintState, so both
        // see one shared state.
        AdConfigManager.instance!!.state = adState
        constraintState = adState
    }

    /** A rewarded ad of this unit is cached and loaded. */
    fun isLoaded(adUnit: String) = AdCache.hasCachedAd(adUnit, "reward")

    /**
     * Shows the cached rewarded ad of adUnit. Once it is closed, onReward gets the amount the ad
     * granted; closing it before the reward grants nothing. With no ad ready, the unit is loaded
     * for next time and noAdsIntent is started through launcher (the screen reads its result).
     * Within the full-screen interval nothing is shown unless ignoreInterval. VIP users get no ad.
     */
    fun showReward(
        activity: Activity,
        adUnit: String,
        reporter: SpaceReporter,
        noAdsIntent: Intent,
        launcher: ActivityResultLauncher<Intent>,
        ignoreInterval: Boolean = false,
        onReward: (Int) -> Unit
    ) {
        if (AppStyleManager.isVip()) return
        // ignoreInterval skips this check; a blocked call preloads but, unlike the no-ad path,
        // launches no intent.
        if (!ignoreInterval && !isFullscreenAdIntervalPassed(adUnit)) {
            reporter.reportEvent(AdAction.Error, adUnit, description = "limit time")
            AdCache.preload(activity, adUnit, "reward", isConnected())
            return
        }
        // A load time of 0 is reported, and the unit gets a new session id for the events that
        // follow.
        reporter.reportRequest(0, adUnit)
        val loader = if (isLoaded(adUnit)) {
            AdCache.obtainAd(activity, adUnit, "reward", isConnected()) as RewardAdLoader?
        } else null
        // The payload must be a rewarded ad that reports itself loaded. A missing loader, a
        // missing payload or an unloaded one all take the no-ad path, and a payload of another
        // type would throw at this cast.
        val holder = loader?.adHolder?.payload as RewardedAdBase?
        if (loader == null || holder == null || !holder.isLoaded) {
            reporter.reportNullAd(adUnit)
            AdCache.preload(activity, adUnit, "reward", isConnected())
            launcher.launch(noAdsIntent)
            return
        }
        // loader.onShow is called from the close listener, so it runs when the ad closes rather
        // than when it opens; an amount of 0 or less skips onReward.
        loader.closeListener = { amount ->
            loader.onShow()
            if (amount > 0) onReward(amount)
        }
        holder.show(activity)
        reporter.reportFilled(loader, adUnit)
    }

    /** Premium users get no ads: the ad cache and checks treat them as VIP. */
    fun setPremium(premium: Boolean) {
        k_2.l = premium
    }

    /** The interstitial result does not matter to loadInterstitial callers: afterLoad runs either way. */
    private fun interstitialCallback(afterLoad: () -> Unit): (Boolean) -> Unit = { afterLoad() }

    /**
     * Waits up to AppConfig.appOpenLoadTime seconds from startTime for the app-open ad. If it has
     * not arrived by then, the late ad is marked to be ignored and the caller gets false.
     */
    private suspend fun appOpenLoadCallback(
        hasLoaded: Ref.BooleanRef,
        startTime: Long,
        hasLoadTimeout: Ref.BooleanRef,
        onResult: ((Boolean) -> Unit)?
    ) {
        // Polls every 100 ms until the ad arrives or the limit passes, so an appOpenLoadTime of 5
        // gives 5000 ms, about 50 polls.
        while (!hasLoaded.element && System.currentTimeMillis() - startTime < AppConfig.appOpenLoadTime * 1000L) {
            delay(100)
        }
        if (!hasLoaded.element) {
            hasLoadTimeout.element = true
            // onResult runs on the main dispatcher.
            withContext(Dispatchers.Main) { onResult?.invoke(false) }
        }
    }

    /**
     * Runs when the loading dialog closes (after loadTime seconds from startTime at the latest). If
     * the interstitial has not loaded by then, the late ad is marked to be ignored and the caller
     * gets false.
     */
    private fun interLoadCallback(
        loadTime: Int,
        startTime: Long,
        hasLoadTimeout: Ref.BooleanRef,
        hasLoaded: Ref.BooleanRef,
        onResult: (Boolean) -> Unit
    ): (Long?) -> Unit = {
        if (!hasLoaded.element) {
            hasLoadTimeout.element = true
            onResult(false)
        }
    }

    /**
     * Loads every listed entry at once, then hands the waiting to an AdLoadWaiter. The waiter gets
     * the queues, waitSeconds, startTime and props, an InterstitialParams holding afterLoad,
     * trafficTag and the reporter. VIP users get afterLoad at once, and all loads use one
     * connection flag read at the start.
     */
    fun loadAll(
        context: AppCompatActivity, adUnits: ArrayList<AdEntry>,
        trafficTag: String, reporter: SpaceReporter,
        waitSeconds: Int, afterLoad: () -> Unit
    ) {
        if (AppStyleManager.isVip()) {
            afterLoad()
        } else {
            val vpn = isConnected()
            val props = InterstitialParams(waitSeconds, trafficTag, context, afterLoad, adUnits, reporter)
            // The listeners get these queues and the waiter reads them, so they are concurrent
            // queues shared across callbacks.
            var loadedSlotIds = ConcurrentLinkedQueue<AdEntry?>()
            var failedSlotIds = ConcurrentLinkedQueue<AdEntry?>()
            val startTime = System.currentTimeMillis()
            adUnits.forEach {
                val listener = AdLoadListener(it, loadedSlotIds, failedSlotIds)
                // An entry whose type is not one of these five gets no load call, so it never
                // appears in either queue.
                when (it.adType) {
                    "banner" -> {
                        AdCache.loadAd(context, it.unitId, listener, "banner", vpn)
                    }

                    "native" -> {
                        AdCache.loadAd(context, it.unitId, listener, "native", vpn)
                    }

                    "appopen" -> {
                        AdCache.loadAd(context, it.unitId, listener, "appopen", vpn)
                    }

                    "inter" -> {
                        AdCache.loadAd(context, it.unitId, listener, "inter", vpn)
                    }

                    "reward" -> {
                        AdCache.loadAd(context, it.unitId, listener, "reward", vpn)
                    }
                }
            }
            // 等待全部广告加载完成
            AdLoadWaiter(
                waitSeconds, startTime, adUnits,
                loadedSlotIds, failedSlotIds, props
            ).start()
        }
    }
}
