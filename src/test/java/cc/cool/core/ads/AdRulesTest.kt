package cc.cool.core.ads

import ad.cache.AdCache
import ad.cache.InterstitialAdLoader
import adconfig.TestDeviceConfig
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.test.core.app.ApplicationProvider
import app.ads.AdSession
import app.crypto.MultiHolder
import com.android.afmxpub.bean.AdConfig as AdEntry
import cc.cool.core.data.AppPreferences
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.ui.agreement.AgreementActivity
import cc.lansadex.client.pro.ui.noads.NoAdsActivity
import cc.lansadex.client.pro.ui.splash.SplashActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.TestAds
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import org.bouncycastle.x509.k_2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's ad rules, with ads served: each unit has an AdMob config in the local config, and this
 * device is registered as the AdMob test device, so the Mobile Ads stand-in fills with test ads.
 */
@RunWith(AppTestRunner::class)
class AdRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val reporter = SpaceReporter(Space.AGREEMENT_ACTIVITY)

    private fun scene(interval: Int) = JSONObject()
        .put("configs", JSONArray().put(JSONObject().put("network", "admob").put("placement", "test-unit").put("priority", 1)))
        .put("frequency", 100).put("interval", interval).put("delay", 0).put("gmtOffset", 99)

    private val adPrefs get() = MultiHolder.getInstance().payload as SharedPreferences
    private var style: AppStyle? = null

    @Before
    fun serveTestAds() {
        // the app's start applies the fetched remote config on the main thread, replacing the local config
        shadowOf(Looper.getMainLooper()).idle()
        LocalConfig.localConfig = JSONObject().put("app_open", scene(0)).put("inter_location_exit", scene(0))
            .put("inter_test", scene(0)).put("reward_connected", scene(0))
            .put("inter_connect_enter", scene(0)).put("native_connected", scene(0))
        k_2.k = TestDeviceConfig(TestAds.deviceId(app))
        style = LocalConfig.appStyle
        LocalConfig.appStyle = AppStyle.Green
        k_2.l = false
        // the ad caches and the ad preferences outlive one test
        listOf(AdCache.interCache, AdCache.appOpenCache, AdCache.rewardCache, AdCache.nativeCache).forEach { it.clear() }
        adPrefs.edit().clear().commit()
    }

    @After
    fun noMoreAds() {
        LocalConfig.localConfig = null
        k_2.k = null
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
        LocalConfig.appStyle = style
        k_2.l = false
    }

    private fun idleUntil(oneTask: Boolean = false, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 200) {
            if (done()) return
            if (!oneTask) looper.idleFor(Duration.ofMillis(50)) else if (!looper.isIdle) looper.runOneTask()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun queue(unit: String) = AdCache.interCache[unit] as ConcurrentLinkedQueue<*>?

    /** A returning user: the consent screen's app-open ad loads, is shown and closed, and splash learns it was shown. */
    @Test
    fun appOpenAdIsShownOnTheConsentScreenThenSplash() {
        AppPreferences.getSharedPreferences().edit().putBoolean("userAgreed", true).commit()
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        var toSplash: Intent? = null
        idleUntil { toSplash = shadowOf(app).nextStartedActivity; toSplash != null }
        assertEquals(SplashActivity::class.java.name, toSplash!!.component!!.className)
        assertTrue(toSplash!!.getBooleanExtra("isAppOpenAdShownOrFirstOpen", false))
        assertTrue(agreement.isFinishing)
    }

    /** On connect, the interstitial and the result screen's native load together; the interstitial is shown, then the screen goes on. */
    @Test
    fun connectAdsLoadTogetherThenTheInterstitialShows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var done = false
        AdController.loadAll(
            activity, arrayListOf(AdEntry("inter_connect_enter", "inter"), AdEntry("native_connected", "native")),
            "inter_connect_enter", reporter, 3
        ) { done = true }
        idleUntil { done }
        assertTrue(System.currentTimeMillis() - adPrefs.getLong("last_fullscreen_impression", 0) < 5_000)
        assertTrue(AdCache.hasCachedAd("native_connected", "native"))
    }

    /** Full-screen interval and the 200 ms guard decide whether a cached interstitial is shown. */
    @Test
    fun interstitialWithinTheIntervalIsNotShown() {
        LocalConfig.localConfig!!.put("inter_location_exit", scene(60))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdController.cacheInterstitial(activity, "inter_location_exit")
        idleUntil { AdCache.hasCachedAd("inter_location_exit", "inter") }

        // another full-screen ad closed 10 s ago: within the 60 s interval
        adPrefs.edit().putLong("last_fullscreen_impression", System.currentTimeMillis() - 10_000).commit()
        var closed = 0
        AdController.loadInterstitial(activity, "inter_location_exit", reporter) { closed++ }
        assertEquals(1, closed)
        assertTrue(AdCache.hasCachedAd("inter_location_exit", "inter"))

        // interval passed, but a second call within 200 ms is a repeat and shows nothing
        adPrefs.edit().putLong("last_fullscreen_impression", System.currentTimeMillis() - 61_000).commit()
        AdController.loadInterstitial(activity, "inter_location_exit", reporter) { closed++ }
        assertEquals(2, closed)
        assertTrue(AdCache.hasCachedAd("inter_location_exit", "inter"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        AdController.loadInterstitial(activity, "inter_location_exit", reporter) { closed++ }
        idleUntil { closed == 3 }
        // shown and closed: the close starts a new interval
        assertTrue(System.currentTimeMillis() - adPrefs.getLong("last_fullscreen_impression", 0) < 5_000)
    }

    /** The cache hands out remote ads first, whatever the load order. */
    @Test
    fun remoteAdsComeFirst() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdCache.preload(activity, "inter_test", "inter", false)
        AdCache.loadAd(activity, "inter_test", AdLoadListener(), "inter", true)
        idleUntil { (queue("inter_test")?.size ?: 0) == 2 }
        val first = AdCache.obtainAd(activity, "inter_test", "inter", false) as InterstitialAdLoader
        assertTrue(first.isRemote)
    }

    /** An ad cached more than 5 minutes ago is dropped when the next load of its unit comes in. */
    @Test
    fun expiredCacheEntryIsReplacedByTheNextLoad() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdCache.preload(activity, "inter_test", "inter", false)
        AdCache.loadAd(activity, "inter_test", AdLoadListener(), "inter", false)
        // one main-thread task at a time, so the first ad can age before the second comes in
        var old: AdSession? = null
        idleUntil(oneTask = true) { old = queue("inter_test")?.peek() as AdSession?; old != null }
        assertEquals(1, queue("inter_test")!!.size)
        old!!.lastReportTime -= 6 * 60 * 1000
        idleUntil { queue("inter_test")!!.peek() !== old }
        assertEquals(1, queue("inter_test")!!.size)
        assertFalse(queue("inter_test")!!.contains(old))
    }

    /** A rewarded ad watched to its end grants its reward; with no ad ready, the no-ads screen is opened instead. */
    @Test
    fun rewardGrantsTimeOrOpensTheNoAdsScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val launcher = activity.activityResultRegistry.register("renew", ActivityResultContracts.StartActivityForResult()) {}
        var minutes = 0
        AdController.showReward(activity, "reward_connected", reporter, Intent(activity, NoAdsActivity::class.java), launcher) { minutes += it }
        assertEquals(NoAdsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(0, minutes)

        // that call loaded the unit for next time
        idleUntil { AdController.isLoaded("reward_connected") }
        AdController.showReward(activity, "reward_connected", reporter, Intent(activity, NoAdsActivity::class.java), launcher) { minutes += it }
        idleUntil { minutes > 0 }
        assertEquals(10, minutes)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** VIP users get no ad: nothing is loaded and the screens go on at once. */
    @Test
    fun vipUserGetsNoAd() {
        LocalConfig.appStyle = AppStyle.Vip
        k_2.l = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var closed = false
        AdController.loadInterstitial(activity, "inter_location_exit", reporter) { closed = true }
        assertTrue(closed)
        var appOpen: Boolean? = null
        AdController.loadAppOpen(activity, "app_open", reporter, true) { appOpen = it }
        assertEquals(false, appOpen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(queue("inter_location_exit"))
        assertNull(AdCache.appOpenCache["app_open"])
    }

    private class AdLoadListener : com.android.afmxpub.core.callback.XAdListener {
        override fun onLoaded() {}
        override fun onError(error: com.android.afmxpub.bean.XAdError) {}
    }
}
