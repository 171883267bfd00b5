/*
 * Application subclass that plugs startup work into the CoreApp hooks. initModules sets up Core
 * and the ad controller. initAnalytics initializes Firebase with Play Integrity App Check,
 * attaches a Crashlytics log tree, moves and copies access-control rule files, and creates the
 * service notification channel. onCreate returns without calling the superclass when
 * Sdk.libLoadSuccess is false.
 */
package cc.lansadex.client.pro

import android.os.Build
import androidx.media.a_2
import cc.cool.core.CoreApp
import cc.cool.core.ads.AdController
import cc.lansadex.client.pro.ui.splash.SplashActivity
import cc.lansadex.core.CrashlyticsTree
import cc.lansadex.core.Core
import cc.lansadex.core.accesscontrol.AccessControl
import cc.lansadex.core.utils.noBackupDir
import cc.evrofen.sdk.Sdk
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import java.io.File
import java.io.IOException
import logging.ErrorLog

class App : CoreApp() {

    override fun initModules() {
        // Core is initialized before AdController, with SplashActivity passed as the class given
        // to Core.init.
        Core.init(this, SplashActivity::class)
        AdController.init(this)
    }

    override fun initAnalytics() {
        if (Build.VERSION.SDK_INT >= 24) {
            a_2.g(Core.deviceStorage, Core.app)

            // move the old custom rules file
            val acl = AccessControl.getFile("custom-rules-user", Core.app)
            // The move runs only while the old context-specific rules file exists and is readable.
            // Its text goes to the file returned without a context argument, and then the old copy
            // is deleted.
            if (acl.canRead()) {
                AccessControl.getFile("custom-rules-user").writeText(acl.readText())
                acl.delete()
            }
        }

        System.setProperty("kotlinx.coroutines.debug", "on")
        // Firebase is initialized before FirebaseAppCheck.getInstance is called, because App Check
        // needs an initialized default app.
        Firebase.initialize(Core.deviceStorage)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance(),
        )

        val crashlyticsTree = CrashlyticsTree()
        if (crashlyticsTree == ErrorLog.rootTree) throw IllegalArgumentException("Cannot plant Timber into itself.")
        // Adding under the trees lock and rebuilding treeArray in the same block keeps the array
        // snapshot in step with the list.
        synchronized(ErrorLog.trees) {
            ErrorLog.trees += crashlyticsTree
            ErrorLog.treeArray = ErrorLog.trees.toTypedArray()
        }

        if (Build.VERSION.SDK_INT >= 24) {
            // only initializes the lazy value
            Core.directBootSupported
        }

        // Each asset under "acl" is copied into noBackupDir under the same name, replacing any
        // existing file. An IOException stops the remaining copies and is only logged.
        if (Core.packageInfo.lastUpdateTime != -1L) {
            // extract bundled acl assets
            val assets = Core.app.assets
            try {
                for (file in assets.list("acl")!!) assets.open("acl/$file").use { input ->
                    File(
                        Core.deviceStorage.noBackupDir,
                        file,
                    ).outputStream().use {
                        input.copyTo(it)
                    }
                }
            } catch (e: IOException) {
                ErrorLog.printLog(e)
            }
        }
        Core.createServiceNotificationChannel()
    }

    override fun onCreate() {
        // When the SDK library did not load, super.onCreate is skipped, so none of the CoreApp
        // startup runs.
        if (!Sdk.libLoadSuccess) return
        super.onCreate()
    }

}
