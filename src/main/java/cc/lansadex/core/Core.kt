/*
 * Holds process-wide state in a single object that init must fill first, since nearly every member
 * reads app. Profile, session id and start time are read from the app's cache, and the parsed
 * profile is kept in memory after first access. Control actions run their suspend work under
 * runBlocking on the caller's thread, then notify other components with RELOAD or CLOSE broadcasts
 * limited to this package.
 */
package cc.lansadex.core

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.UserManager
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.content.getSystemService
import androidx.work.Configuration
import cc.cool.core.data.TrafficMonitor2
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.AppUtils
import cc.lansadex.core.utils.loadProfile
import cc.lansadex.core.utils.readCachedString
import cc.lansadex.core.utils.writeCache
import cc.lansadex.core.utils.writeProfile
import cc.lansadex.core.utils.setIsRelConnected
import cc.evrofen.sdk.Sdk
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking

object Core : Configuration.Provider {
    /**
     * A new Configuration is built on every access; work runs in the ":bg" process, and both
     * executors post onto the app's main executor.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setDefaultProcessName("${app.packageName}:bg")
            .setMinimumLoggingLevel(Log.INFO)
            .setExecutor { Core.app.mainExecutor.execute(it) }
            .setTaskExecutor { app.mainExecutor.execute(it) }
            .build()

    /**
     * Set only by init; reading it earlier, directly or through any lazy value below, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Application

    lateinit var coreCallback: (Context) -> Intent

    lateinit var configureClass: KClass<out Any>

    lateinit var coreBack: CoreBackend

    /**
     * Calls startService with byUser false, so the priority is raised rather than removed.
     */
    private val jobRunnable = lazy { Runnable { startService(false) } }

    private val vpnStopRunnable = lazy { Runnable { close() } }

    private val trafficRunnable = lazy { Runnable { writeSessionId() } }

    val connectivity: ConnectivityManager by lazy { app.getSystemService<ConnectivityManager>()!! }

    private val notification: NotificationManager by lazy { app.getSystemService<NotificationManager>()!! }

    private val activity = lazy { app.getSystemService<ActivityManager>()!! }

    val user = lazy { app.getSystemService<UserManager>()!! }

    val packageInfo by lazy {
        app.packageManager.run {
            getPackageInfo(app.packageName, PackageManager.GET_CONFIGURATIONS or PackageManager.GET_META_DATA)
        }
    }

    /**
     * Below API 24 this is the app itself; from 24 on it is wrapped in DeviceStorageApp.
     */
    val deviceStorage: Application by lazy { if (Build.VERSION.SDK_INT < 24) app else DeviceStorageApp(app) }

    /**
     * True when the meta-data entry is absent or empty, including when there is no metaData
     * bundle; a null applicationInfo makes !! throw.
     */
    val directBootSupported by lazy {
        packageInfo.applicationInfo!!.metaData?.getString("android.unsupported_direct_boot_modes").isNullOrEmpty()
    }

    // Parsed from the stored profile on first access, then reused.
    private var cachedProfile: Profile? = null

    /**
     * Assigns app before anything reads it; coreCallback builds an explicit Intent for the
     * configure class, which configureIntent wraps.
     */
    fun init(app: Application, config: KClass<out Any>) {
        this.app = app
        this.configureClass = config
        coreBack = TrafficMonitor2
        Sdk.configure(app)
        coreCallback = { context -> Intent(context, config.java) }
    }

    var ready = true
        private set

    val profile: Profile? @JvmName("profile") get() = getProfile()

    val currentProfile: Profile? get() = getProfile()

    /**
     * A null parse result is not remembered, so while no profile is stored every call loads and
     * parses again.
     */
    fun getProfile(): Profile? {
        if (cachedProfile == null) {
            cachedProfile = Profile.parse(app.loadProfile())
        }
        return cachedProfile
    }

    /**
     * Throws ClassCastException if coreBack is ever given a backend other than TrafficMonitor2;
     * getUptime has the same cast.
     */
    fun getStateCode() = (coreBack as TrafficMonitor2).level

    val stateCode: Int @JvmName("stateCode") get() = getStateCode()

    /**
     * The account type cached for this device under "accountType"; 0 when none was stored.
     */
    fun accountType() = app.readCachedString("accountType", "0").trim().toIntOrNull() ?: 0

    /**
     * Holds the "ssid:inRun" pair written by writeSessionIdAsync, or an empty string after metrics
     * were unavailable.
     */
    fun getSessionId() = app.readCachedString("sessionId", "")

    val sessionId: String @JvmName("sessionId") get() = getSessionId()

    fun readSessionId() = getSessionId()

    fun getUptime() = (coreBack as TrafficMonitor2).realTime

    val uptime: Long @JvmName("uptime") get() = getUptime()

    fun currentTime() = getUptime()

    /**
     * A missing value defaults to "0"; a stored value that is not a whole number makes toLong
     * throw NumberFormatException.
     */
    fun getStartTime() = app.readCachedString("startTime", "0").trim().toLong()

    val startTime: Long @JvmName("startTime") get() = getStartTime()

    fun writeSessionId() = runBlocking {
        writeSessionIdAsync()
    }

    @WorkerThread
    private suspend fun writeSessionIdAsync() {
        // With ssid "s1" and inRun 42, sessionId becomes "s1:42" and startTime "42"; without
        // metrics both are reset and getStartTime then reads 0.
        val metrics = Sdk.getMetrics()
        if (metrics != null) {
            val sessionId = metrics.ssid
            val startTime = metrics.inRun
            app.writeCache("sessionId", "$sessionId:$startTime")
            app.writeCache("startTime", "$startTime")
        } else {
            app.writeCache("sessionId", "")
            app.writeCache("startTime", "0")
        }
    }

    /**
     * The state is stored before the RELOAD broadcast so receivers read the new value; a failed
     * store is only logged and the broadcast is still sent.
     */
    fun saveConnectState(state: Boolean) {
        runBlocking { saveConnectStateAsync(state) }
        app.sendBroadcast(Intent("cc.lansadex.core.RELOAD").setPackage(app.packageName))
    }

    @WorkerThread
    private suspend fun saveConnectStateAsync(state: Boolean) {
        try {
            app.setIsRelConnected(state)
        } catch (e: Exception) {
            Logger.e("saveConnectStateAsync $state", e)
        }
    }

    fun startService(byUser: Boolean = true) = runBlocking {
        startServiceAsync(byUser)
    }

    @WorkerThread
    private suspend fun startServiceAsync(byUser: Boolean) {
        // A user start removes the priority and any other start raises it; every failure,
        // including from startVpnService, is logged and swallowed.
        try {
            if (byUser) {
                Sdk.removePriority()
            } else {
                Sdk.increasePriority()
            }
            AppUtils.startVpnService(null)
        } catch (e: Exception) {
            Logger.e("startServiceAsync", e.localizedMessage)
        }
    }

    fun switchProfile(profile: Profile): Unit = runBlocking {
        switchProfileAsync(profile)
    }

    @WorkerThread
    private suspend fun switchProfileAsync(profile: Profile) {
        try {
            // awaited, so a service started after the switch reads this profile
            val previous = getProfile()
            // A null JSON result is written as an empty string. If the !! below throws, this write
            // has already happened but no broadcast is sent, and cachedProfile stays null, so the
            // next getProfile parses the new profile from storage.
            app.writeProfile(profile.toJsonObj() ?: "").join()
            // The id compared is the one of the profile in use before this switch, which the new
            // profile then replaces. A different id closes and the same id reloads. With no stored
            // profile, !! throws and the catch logs it.
            val action = if (profile.id != previous!!.id) "cc.lansadex.core.CLOSE" else "cc.lansadex.core.RELOAD"
            // Set after the write so later getProfile calls return the new profile without parsing
            // storage.
            cachedProfile = profile
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
        } catch (e: Exception) {
            Logger.e("switchProfileAsync", e.localizedMessage ?: "network problem")
        }
    }

    /**
     * Opens the configured activity (coreCallback) from the notification.
     */
    fun configureIntent(context: Context): PendingIntent =
        PendingIntent.getActivity(context, 0, coreCallback(context), PendingIntent.FLAG_IMMUTABLE)

    fun stopService() = close()

    fun close() {
        app.sendBroadcast(Intent("cc.lansadex.core.CLOSE").setPackage(app.packageName))
    }


    /**
     * Channels exist only from API O, so older versions skip this; the channel is silent and uses
     * minimum importance from P onward, low before that.
     */
    fun createServiceNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.createNotificationChannels(listOf(NotificationChannel(
                    "traffic-service",
                    app.getText(R.string.service_vpn),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) NotificationManager.IMPORTANCE_MIN
                    else NotificationManager.IMPORTANCE_LOW).apply {
                setSound(null, null)
                enableVibration(false)
                enableLights(false)
            }))
            Core.notification.deleteNotificationChannel("service-nat")
        }
    }

}
