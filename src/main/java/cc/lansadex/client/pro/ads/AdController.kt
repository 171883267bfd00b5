/*
 * Manages a process-wide set of ads keyed by AdScenes: a shared ConcurrentHashMap holds one Ad per
 * scene, which cacheAds fills in the background and the show methods read from. Every show path
 * first calls checkAdConfig, which decides from the config's control mode, a 15-second gap between
 * full-screen ads and a first-launch delay whether the ad is skipped. Full-screen ads record their
 * display time in lastFullScreenAdDisplayTime after being shown, which feeds later interval
 * checks. Reward results are turned into extra connection minutes, applied either to the running
 * service or to the stored free time.
 */
package cc.lansadex.client.pro.ads

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ads.admob.Interstitial
import cc.lansadex.client.pro.ads.admob.Native
import cc.lansadex.client.pro.ads.admob.Reward
import cc.lansadex.client.pro.ads.dialog.LoadingDialog
import cc.lansadex.client.pro.data.RemoteConfig
import cc.lansadex.client.pro.data.Space
import cc.lansadex.client.pro.data.SpaceReporter
import cc.lansadex.client.pro.ui.connect.result.connected.success.dialog.RenewedDialog
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.readExecuteTime
import com.github.shadowsocks.utils.writeExecuteTime
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AdController private constructor() {

    /**
     * Minimum gap in milliseconds between full-screen ads; 15000 is 15 seconds.
     */
    private var maxDisplayTime = 15000

    /**
     * Epoch milliseconds of the last full-screen display; 0 means none yet, so the first interval
     * check always passes.
     */
    internal var lastFullScreenAdDisplayTime: Long = 0

    /**
     * Passing clearCache empties the shared map first, so every eligible scene is requested again
     * rather than kept.
     */
    fun cacheAds(context: Context, clearCache: Boolean = false) {
        // A non-empty saved string is handed to restAdsConfig before adConfig is scanned; an empty
        // or missing value leaves adConfig as it is.
        val savedConfig = context.getSharedPreferences("Config", Context.MODE_PRIVATE)
            .getString("ad_config_29", "")
        if (savedConfig != null && savedConfig.isNotEmpty()) {
            restAdsConfig(savedConfig)
        }


        val manualCacheAds = mutableListOf<AdConfig>()
        adConfig.values.forEach {
            // Only native, interstitial and Reward2 scenes are prefetched; banners load on demand
            // in showBanner.
            if (it.adType == AdType.Native || it.adType == AdType.Interstitial || it.adType == AdType.Reward2)
                manualCacheAds.add(it)
        }


        if (clearCache)
            caches.clear()

        cacheAds(context, manualCacheAds)
    }

    private fun cacheAds(
        context: Context,
        cacheConfigs: MutableList<AdConfig>
    ) {
        // Runs off the calling thread; runBlocking keeps this worker thread alive until every
        // scene request has been started.
        thread {
            runBlocking {
                // A pool of five threads bounds how many cacheNewAd calls run at once.
                val coroutineDispatcher =
                    Executors.newFixedThreadPool(5).asCoroutineDispatcher()
                val job = launch {
                    cacheConfigs.forEach { config ->
                        if (!checkAdConfig(config, context, true))
                            if (!isAdCacheAble(config))
                                async(coroutineDispatcher) {
                                    cacheNewAd(config, context)
                                }
                    }
                }
                // join waits for the async children as well, since they belong to this job; only
                // then is the pool closed.
                job.join()
                coroutineDispatcher.close()
            }
        }
    }

    /**
     * Skips the request when the scene already holds a loaded, unshown ad or one in the Created
     * state; otherwise it requests and replaces whatever ad the scene held.
     */
    internal fun cacheAd(ad: Ad) {
        if (isAdCacheAble(ad.config))
            return
        ad.requestAd()
        caches[ad.config.scenes] = ad
    }

    fun cacheNewAd(config: AdConfig, context: Context) {
        when (config.adType) {
            AdType.Native -> {
                val nativeAd = Native(config, context)
                cacheAd(nativeAd)
            }
            AdType.Interstitial -> {
                // Interstitial and reward ads are built on the main looper, so the async task that
                // calls this returns once the post is queued, before the ad exists.
                Handler(Looper.getMainLooper()).post {
                    val ad = Interstitial(config, context)
                    cacheAd(ad)
                }
            }
            AdType.Reward2 -> {
                Handler(Looper.getMainLooper()).post {
                    val ad = Reward(config, context)
                    cacheAd(ad)
                }
            }
            else -> {
            }
        }
    }

    fun showNative(
        config: AdConfig,
        context: Context,
        showedCallback: (Ad) -> Unit
    ) {
        // checkAdConfig returning true means the ad must not be shown.
        if (checkAdConfig(config, context))
            return
        (caches[config.scenes] as? Native)?.show(context, showedCallback)
    }

    fun showBanner(
        config: AdConfig, adView: AdView
    ) {
        // Kept hidden until onAdLoaded fires, so a failed or skipped load leaves no empty space.
        adView.visibility = View.GONE
        val context = adView.context
        if (checkAdConfig(config, context))
            return
        val adRequest = AdRequest.Builder().build()
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                super.onAdLoaded()
            }
        }
        adView.loadAd(adRequest)
    }

    fun showInterstitial(
        config: AdConfig,
        context: AppCompatActivity,
        intent: Intent,
        requestCode: Int? = null
    ) {
        // The intent is always started: at once when the ad is blocked or not cached, or from the
        // show callback once the ad finishes.
        if (checkAdConfig(config, context)) {
            startToInterstitialResultActivity(context, intent, requestCode)
            return
        }
        val ad = caches[config.scenes]

        if (ad != null) {
            ad.show(context) {
                // A disPlayTime of -10086 is ignored, so only other values move the interval
                // timer.
                if (it is Interstitial && it.disPlayTime != -10086L) {
                    lastFullScreenAdDisplayTime = it.disPlayTime
                }
                startToInterstitialResultActivity(context, intent, requestCode)
            }
        } else {
            startToInterstitialResultActivity(context, intent, requestCode)
        }
    }

    private fun startToInterstitialResultActivity(
        context: AppCompatActivity, intent: Intent, requestCode: Int?
    ) {
        if (requestCode != null) context.startActivityForResult(intent, requestCode)
        else context.startActivity(intent)
        // Runs after both startActivity and startActivityForResult, so the same transition applies
        // to both.
        context.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
    }

    /**
     * Returns true to block the ad. Example: an interstitial with ignoreInterval false, shown
     * 10000 ms after the last one, gives 10000 < 15000 and is blocked.
     */
    private fun checkAdConfig(
        config: AdConfig,
        context: Context,
        ignoreInterval: Boolean = false
    ): Boolean {
        if (config.adControl == AdControl.Close)
            return true
        val currentTimeMillis = System.currentTimeMillis()

        // Only interstitial and Reward2 types are rate-limited; native and banner ads skip the
        // interval test.
        if (!ignoreInterval && (config.adType == AdType.Interstitial || config.adType == AdType.Reward2)) {
            if (currentTimeMillis - lastFullScreenAdDisplayTime < maxDisplayTime)
                return true
        }
        if (config.adControl == AdControl.Auto) {
            return checkAutoMode(context)
        }
        return false
    }

    // In auto mode ads stay hidden until about 05:00 local time on the day after the first launch
    private fun checkAutoMode(context: Context): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val firstLauncher = context.getSharedPreferences("Config", Context.MODE_PRIVATE)
            .getLong("FirstLauncher", currentTimeMillis)
        val daySs = TimeUnit.DAYS.toMillis(1)
        // Floors the first-launch time to midnight UTC, then subtracts the zone offset and adds 5
        // hours plus a day. Example: in UTC+8 with first launch at 02:00 UTC on day D, the limit
        // is D 00:00 UTC − 8 h + 5 h + 24 h = D 21:00 UTC. A missing FirstLauncher defaults to
        // now, which keeps ads hidden.
        val dayZeroTimeStamp = firstLauncher / daySs * daySs
        return currentTimeMillis < dayZeroTimeStamp - TimeZone.getDefault().rawOffset + TimeUnit.HOURS.toMillis(
            5
        ) + daySs
    }

    /**
     * onFinish is called only from RenewedDialog, so outcomes that earn no minutes never call it.
     */
    fun showRewardWrapper(
        config: AdConfig?,
        context: AppCompatActivity,
        ignoreInterval: Boolean = false,
        space: SpaceReporter,
        state: BaseService.State = BaseService.State.Connected,
        onFinish: () -> Unit
    ) {
        showReward(config, context, ignoreInterval, space) {
            var renewTime = 0L
            when (it) {
                RewardState.IsReward -> {
                    // Example: a remoteRenewTime of 10 gives 10 × 60 × 1000 = 600000 ms.
                    renewTime = RemoteConfig.instance.remoteRenewTime * 60 * 1000L
                }
                RewardState.RequestFailed -> {
                    // A failed request still grants a fixed 30 minutes (1800000 ms); NoConfig,
                    // UnReward and UserCanceled grant 0.
                    renewTime = 30 * 60 * 1000L
                }
                else -> {
                }
            }

            //获取免费连接剩余时间
            val executeTime = readExecuteTime(context)
            report(it, space)
            // With the service connected the time goes to Core.renew, even when it is 0; otherwise
            // it is added to the stored free time read earlier.
            if (state == BaseService.State.Connected) {
                Core.renew("cc.lansadex.client.pro.RENEW.AD.REWARD", renewTime)
            } else {
                //持久化当前免费连接时长
                writeExecuteTime(context, executeTime + renewTime)
            }
            if (renewTime != 0L) {
                // Converts back to whole minutes, e.g. 1800000 / 60 / 1000 = 30.
                val rewardMinute = (renewTime / 60 / 1000).toInt()
                Handler(Looper.getMainLooper()).post {
                    RenewedDialog.show(
                        context,
                        rewardMinute
                    ) {
                        onFinish()
                    }
                }
            }
        }
    }

    private fun showReward(
        config: AdConfig?,
        context: AppCompatActivity,
        ignoreInterval: Boolean,
        reporter: SpaceReporter,
        function: (RewardState) -> Unit
    ) {
        // A null config counts as no config and goes straight to NoConfig.
        if (config == null || checkAdConfig(config, context, ignoreInterval)) {
            function(RewardState.NoConfig)
            return
        }
        val ad = caches[config.scenes]

        // Without a loaded cached Reward, LoadingDialog supplies the ad; a null ad with isFailed
        // set gives RequestFailed, otherwise the user is taken to have cancelled.
        if (ad == null || ad.ad == null || ad !is Reward) {
            LoadingDialog.show(config, context) { ad, isFailed ->
                if (ad != null) {
                    ad.show(context) {
                        // If the shown ad is not a Reward, function is never called and the
                        // wrapper grants nothing.
                        if (it is Reward) {
                            if (it.disPlayTime != -10086L) {
                                lastFullScreenAdDisplayTime = it.disPlayTime
                            }
                            if (it.isReward) {
                                function(RewardState.IsReward)
                            } else function(RewardState.UnReward)
                        }
                    }
                } else {
                    if (isFailed)
                        function(RewardState.RequestFailed)
                    else function(RewardState.UserCanceled)
                }
            }
        } else {
            // Only this cached path tags the ad with the reporter's uuid before showing it.
            ad.space = reporter.uuid
            ad.show(context) {
                if (it is Reward) {
                    if (it.disPlayTime != -10086L) {
                        lastFullScreenAdDisplayTime = it.disPlayTime
                    }
                    if (it.isReward) {
                        function(RewardState.IsReward)
                    } else function(RewardState.UnReward)
                }
            }
        }
    }

    fun isAdCached(config: AdConfig?): Boolean {
        if (config == null)
            return true
        // True only for a loaded, unshown ad; a missing entry makes isShown default to true, so it
        // returns false.
        return caches[config.scenes]?.ad != null && !(caches[config.scenes]?.isShown ?: true)
    }

    /**
     * True when the cached ConnectReward config is Open or Auto; no cached entry or Close gives
     * false.
     */
    fun checkRewardAdState(): Boolean {
        val scenes = AdScenes.ConnectReward
        if (caches[scenes]?.config?.adControl == AdControl.Open)
            return true

        if (caches[scenes]?.config?.adControl == AdControl.Auto)
            return true

        return false
    }

    /**
     * Collects the cached ads tied to a screen; absent scenes are skipped, and spaces not listed
     * give an empty list.
     */
    fun getSpaceAds(space: Space): ArrayList<Ad> {
        val scenes = arrayListOf<Ad>()
        when (space) {
            Space.HOME -> {
                caches[AdScenes.HomeNative]?.let {
                    scenes.add(it)
                }
                caches[AdScenes.ConnectReward]?.let {
                    scenes.add(it)
                }
            }
            Space.CONNECTED -> {
                caches[AdScenes.ConnectedNative]?.let {
                    scenes.add(it)
                }
                caches[AdScenes.ConnectReward]?.let {
                    scenes.add(it)
                }
                caches[AdScenes.ConnectedInterstitial]?.let {
                    scenes.add(it)
                }
            }
            Space.DISCONNECT -> {
                caches[AdScenes.DisconnectedNative]?.let {
                    scenes.add(it)
                }
                caches[AdScenes.DisconnectedInterstitial]?.let {
                    scenes.add(it)
                }
            }
            Space.NODE_LIST -> {
                caches[AdScenes.LocationBanner]?.let {
                    scenes.add(it)
                }
                caches[AdScenes.LocationInterstitial]?.let {
                    scenes.add(it)
                }
            }
            else -> {
            }
        }
        return scenes
    }

    fun getCachedAd(config: AdConfig): Ad? {
        return caches[config.scenes]
    }

    /**
     * On a cache miss this starts a request, but interstitial and reward ads are posted to the
     * main looper, so the call can still return null.
     */
    fun checkAdState(config: AdConfig, context: Context): AdState? {
        if (caches[config.scenes] == null) {
            cacheNewAd(config, context.applicationContext)
        }
        return caches[config.scenes]?.adState
    }

    /**
     * Returns true when the scene has a loaded, unshown ad, or has no loaded ad but is in the
     * Created state; no entry gives false. Callers treat true as meaning no new request is needed.
     */
    internal fun isAdCacheAble(
        config: AdConfig
    ): Boolean {
        val cache = caches[config.scenes]
        if (cache != null && cache.ad != null)
            return !cache.isShown
        return cache?.adState == AdState.Created
    }

    companion object {
        val instance: AdController = Instance.instance
        /**
         * Shared by every caller through the single instance; the concurrent map lets pool threads
         * and the main thread write scenes at the same time.
         */
        private val caches = ConcurrentHashMap<AdScenes, Ad>()
    }

    private object Instance {
        val instance = AdController()
    }
}
