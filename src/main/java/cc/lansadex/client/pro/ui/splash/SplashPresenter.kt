/*
 * Runs a splash screen that records launch analytics, checks whether the app must be disabled, and
 * shows a ticking progress value before opening HomeActivity. startSplash is the entry point: it
 * either reports Disable at once or starts the host check, the ProgressRun ticks on a private
 * handler thread and a proxy-service connection. ProgressRun raises progress, waiting once for a
 * splash ad when enabled, and at 100 opens HomeActivity with whether the service was Connected.
 * The ticks, the service callbacks and the host check share the progress fields, the connected
 * flag and the handler thread. shutdown releases the connection, the profile hold, the referrer
 * client and the thread.
 */
package cc.lansadex.client.pro.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.RemoteException

import androidx.appcompat.app.AppCompatActivity

import app.client.main.ui.launch.splash.ReferrerListener
import app.client.main.ui.launch.splash.SplashGuard
import app.client.main.ui.launch.splash.ads.SplashAd
import app.core.base.store.LocalStore
import app.core.base.store.UserIdentity
import app.core.base.util.ExemptionCheck

import cc.cool.core.ads.AdController
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RequestManager
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.evrofen.sdk.Package

import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.CoreApp

import vpn.service.bridge.aidl.ProxyService
import vpn.service.bridge.aidl.ServiceCallback

class SplashPresenter(private val activity: AppCompatActivity, val onProgressChanged: (AppState, Int) -> Unit) : ServiceCallback {

    companion object {
        /**
         * Shared by every presenter instance; startSplash asks it before any timing or connection
         * work starts.
         */
        val guard = SplashGuard(null)
    }

    /**
     * Ranges from 0 to 100; reaching 100 makes the next tick open HomeActivity.
     */
    private var progress = 0
    private var connected = false
    private var startTime = 0L
    /**
     * Makes sure at most one splash ad is shown per presenter, even though every tick goes through
     * showAdThen.
     */
    private var adShown = false
    /**
     * Extra milliseconds added to each tick delay; it grows by 150 per step from 90 to 99 and is
     * set to minus tickInterval so the final tick runs with no delay.
     */
    private var timeShift = 0L

    private var referrerClient: InstallReferrerClient? = null

    private var timeoutSeconds = 3
    /**
     * Milliseconds between ticks; the default gives 100 ticks in 3 seconds, and startSplash
     * replaces it.
     */
    private var tickInterval = 3 * 1000 / 100

    private val progressRun = ProgressRun()
    private val connection = ShadowsocksConnection(true)
    /**
     * Lazy, so the thread is created and started only when something first posts to it, and
     * shutdown can skip threads that never existed.
     */
    private val handlerLazy = lazy {
        val thread = HandlerThread("CooLIO").also { it.start() }
        Handler(thread.looper)
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) = Unit

    /**
     * Drops the binding once the remote process dies; connected keeps whatever value it already
     * had.
     */
    override fun onBinderDied() {
        super.onBinderDied()
        connection.disconnect(activity)
    }

    override fun onServiceConnected(service: ProxyService) {
        val state = try {
            // The remote state is an ordinal of BaseService.State, and only a RemoteException
            // falls back to Idle.
            BaseService.State.values()[service.state]
        } catch (e: RemoteException) {
            BaseService.State.Idle
        }
        // Only ever set to true, so one Connected report is enough for HomeActivity to get
        // isConnected.
        if (state == BaseService.State.Connected) {
            connected = true
        }
    }

    fun logPackageResult() {
        val validateResult = Package.validate(true)
        // The result alternates keys and values; a key without a value is logged as empty.
        val map = validateResult.foldIndexed(mutableMapOf<String, String>()) { i, acc, value ->
            if (i % 2 == 0) {
                acc[value] = ""
            } else {
                acc[validateResult[i - 1]] = value
            }
            acc
        }
        // For example, the result ["a","1","b"] logs a=1 and b empty; a repeated key keeps its
        // last value.
        FirebaseAnalytics.getInstance(activity).logEvent("package_result", Bundle().apply {
            map.forEach { (k, v) -> putString(k, v) }
        })
    }

    fun trackLaunch() {
        LocalStore.run {
            when {
                // A stored value of -1 means no launch has been recorded yet, so this launch is
                // saved as the first one.
                firstLaunchTime() == -1L -> {
                    saveFirstLaunch()
                    Firebase.analytics.logEvent("first_launch", Bundle().apply {
                        putString("device_id", deviceId())
                    })
                    AppEventsLogger.newLogger(activity).logEvent("first_open")
                }
                else -> {
                    val current = System.currentTimeMillis()
                    // Start of the first launch day in local time, shifted by five hours
                    val first = firstLaunchTime() / 86400000L * 86400000L - TimeZone.getDefault().rawOffset + 18000000
                    // The day-one event fires in the window from one to two days after the shifted
                    // start; a first launch on day D gives a window from D+1 05:00 to D+2 05:00.
                    if (!isRetentionLogged() && current < first + 172800000 && current >= first + 86400000) {
                        setRetentionLogged(true)
                        Firebase.analytics.logEvent("retention_launch", null)
                        AppEventsLogger.newLogger(activity).logEvent("retention_launch")
                    } else if (!isRetentionSevenLogged() && current < first + 604800000 && current >= first + 518400000) {
                        setRetentionSevenLogged(true)
                        Firebase.analytics.logEvent("retention_launch_seven", null)
                        AppEventsLogger.newLogger(activity).logEvent("retention_launch_seven")
                    }
                }
            }
        }
    }

    fun trackNotificationDisplay() {
        activity.intent?.run {
            val sid = getStringExtra("notification_display_sessionid")
            if (sid != null) {
                // Nothing is logged without a session id or with state 0; any other state is
                // logged as state plus 3.
                when (val state = getIntExtra("notification_display_state", 0)) {
                    0 -> Unit
                    else -> {
                        Firebase.analytics.logEvent("show_notification", Bundle().apply {
                            putLong("notification_display_state", state + 3L)
                            putString("notification_display_sessionid", sid)
                        })
                    }
                }
            }
        }
    }

    private fun showAdThen(onShown: () -> Unit) {
        // The ad path runs onShown only when SplashAd calls it back, so ticks stop while the ad is
        // showing.
        if (RemoteConfig.getInstance().splashAdLevel() <= 125 || adShown) onShown() else {
            adShown = true
            SplashAd.show(activity, onShown)
        }
    }

    fun disableRequest(host: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher; the app is disabled only for a device that is not exempt
            // and only when queryHost returns 0.
            if (!ExemptionCheck.isExempt(activity)) if (RequestManager.queryHost(host) == 0) {
                LocalStore.setDisabled(true)
                // The disable is handed to the handler thread so that removing the pending ticks
                // cannot race with a tick on that thread.
                getHandler()?.run {
                    post {
                        removeCallbacks(progressRun)
                        onProgressChanged.invoke(AppState.Disable, 0)
                        // shutdown quits the looper, so any later post to this handler is ignored.
                        shutdown()
                    }
                }
            }
        }
    }

    private fun getHandler(): Handler? = handlerLazy.value

    fun startReferrerCheck() {
        // Once the referrer has been logged, neither the referrer client nor the package-result
        // event runs again.
        if (LocalStore.isReferrerLogged()) return
        // Kept in a field so that shutdown can end the connection.
        referrerClient = InstallReferrerClient.newBuilder(activity).build().also {
            it.startConnection(ReferrerListener(this))
        }
        logPackageResult()
    }

    fun initFacebook() {
        FacebookSdk.run {
            setAutoLogAppEventsEnabled(true)
            setAutoInitEnabled(true)
            setAdvertiserIDCollectionEnabled(true)
            fullyInitialize()
        }
    }

    fun startSplash() {
        CoreApp.initialize(true) {
            RemoteConfig.getInstance().refresh()
            UserIdentity.setDeviceId(LocalStore.deviceId())

            if (BillingCenter.getInstance().isSubscribed()) {
                AdController.setPremium(true)
            } else {
                AdController.preloadCache(activity)
            }
        }
        startReferrerCheck()
        initFacebook()
        trackNotificationDisplay()
        trackLaunch()
        // When the guard says disable, no host check, ticking or service connection starts.
        if (guard.shouldDisable(activity)) {
            onProgressChanged.invoke(AppState.Disable, 0)
        } else {
            disableRequest("203.0.113.10")
            // For example, a splashDuration of 9 gives timeoutSeconds 3 and a tick of 33 ms, so 90
            // ticks take about 3 seconds.
            timeoutSeconds = RemoteConfig.getInstance().splashDuration() / 3
            tickInterval = timeoutSeconds * 1000 / 90
            startTime = System.currentTimeMillis()
            getHandler()?.post(progressRun)
            connection.connect(activity, this)
            // Reports the starting value, normally 0, before the first tick has run.
            onProgressChanged.invoke(AppState.Pass, progress)
        }
    }

    fun shutdown() {
        connection.disconnect(activity)
        ProfileWrapper.getInstance().release("SplashPresenter")
        referrerClient?.endConnection()
        // quitSafely lets the messages already due run and then stops the thread.
        if (handlerLazy.isInitialized()) handlerLazy.value.looper.quitSafely()
    }

    inner class ProgressRun : Runnable {
        override fun run() {
            // Runs on the handler thread, so onProgressChanged and the activity calls below happen
            // on that thread.
            if (progress < 100) showAdThen {
                // Advance quickly to 90, then slow down until ready or 12 seconds have passed
                when {
                    progress < 90 -> progress++
                    System.currentTimeMillis() - startTime > 12000L || ProfileWrapper.isReady() -> {
                        progress = 100
                        timeShift = -tickInterval.toLong()
                    }
                    // Progress stops at 99, and from then on each tick waits tickInterval plus
                    // 1350 ms until the condition above becomes true.
                    progress < 99 -> {
                        progress++
                        timeShift += 150
                    }
                    else -> Unit
                }
                onProgressChanged.invoke(AppState.Pass, progress)
                getHandler()?.postDelayed(this, tickInterval + timeShift)
            } else {
                // Removes any tick still queued so that HomeActivity is started only once.
                getHandler()?.removeCallbacks(progressRun)
                activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                    putExtra("isConnected", connected)
                })
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                activity.finish()
            }
        }
    }
}
