package cc.cool.core

import android.app.Application
import android.net.ConnectivityManager
import android.os.Bundle
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.cool.core.utils.TopActivity
import java.util.concurrent.ExecutorService

/**
 * Application base class of the app: keeps the application context for the core code, starts the
 * modules and analytics of the subclass, then the remote config, and keeps the current network type
 * for the reports.
 */
abstract class CoreApp : Application() {

    companion object {
        /** Set in [onCreate]; screens set it themselves when they start before it. */
        @JvmField
        var Context: android.content.Context? = null

        val context: android.content.Context? get() = Context

        val app: Application get() = Context!!.applicationContext as Application

        /** Network type ("wifi" / "cellular"), kept up to date by [NetworkStateCallback]. */
        @JvmField
        var processName: String = ""

        @JvmField
        var executor: ExecutorService? = null

        /** Network info added to the reports. */
        val network: Bundle get() = Bundle().apply { putString("network", processName) }
    }

    abstract fun initModules()

    abstract fun initAnalytics()

    override fun onCreate() {
        super.onCreate()
        Context = this
        registerActivityLifecycleCallbacks(TopActivity)
        initModules()
        initAnalytics()
        // The stored (or bundled) config first: RemoteConfig applies it while the fetch runs.
        LocalConfig.getLocalConfig()
        RemoteConfig.instance.initConfig()
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(NetworkStateCallback())
    }
}
