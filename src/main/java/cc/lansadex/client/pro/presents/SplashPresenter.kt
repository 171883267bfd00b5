/*
 * Runs the splash screen. It checks the app signature, reads whether the launch came from an
 * app-open ad, starts loading ads, and then either shows the tunnel screen or starts the
 * ProgressRun loop. ProgressRun reads and writes this presenter's progress, dialogShown, handler
 * and progressStep, so those fields are shared state. The ad load callback sets progress to 100,
 * which ends the loop on its next step.
 */
package cc.lansadex.client.pro.presents

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.android.afmxpub.bean.AdConfig as AdEntry
import cc.cool.core.CoolProHelper
import cc.cool.core.ads.AdController
import cc.cool.core.data.AppConfig
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.base.BasePresenter
import cc.lansadex.client.pro.ui.splash.dialogs.AppCheckerActivity
import cc.lansadex.client.pro.ui.splash.SplashActivity
import cc.lansadex.core.utils.AppUtils
import cc.evrofen.sdk.Sdk
import com.android.installreferrer.api.InstallReferrerClient
import common.TunnelHelper

class SplashPresenter(onProgressLoading: ProgressListener) :
    BasePresenter(onProgressLoading) {
    var progress = 0
    private var startTime = 0L
    var dialogShown: Boolean = false
    private var lastCheckTime = 0L
    var referrerClient: InstallReferrerClient? = null
    var isResumed: Boolean = false
    val handler: Handler? by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Read from the launching intent, and false when the intent or the extra is missing. When
     * true, inter_app_enter is not loaded and ProgressRun skips the enter ad.
     */
    var isFromAppOpen: Boolean = false
    val progressView: ProgressListener = onProgressLoading
    var progressStep = 30
    private val progressRunnable = ProgressRun(this)
    var adSlot = SpaceReporter(Space.SPLASH)

    fun onCreated() {
        adSlot.sendEvent(null)

        // Only a genuine signed build with the native library loaded may continue
        val signatureHash =
            AppUtils.getAppSignatureHash(activity, activity.packageName)
        // On failure the user is sent to AppCheckerActivity and onCreated returns before any ad or
        // progress setup.
        if (!Sdk.libLoadSuccess || signatureHash != "0cc46ef7ee42676ccb9776bf8e2d166f" ||
            signatureHash == "Just a friendly tips. VPN key of Premium is verified on server, Don't waste your time on cracking. No online game has ever been cracked :)"
        ) {
            (progressView as SplashActivity).apply {
                startActivity(Intent(this, AppCheckerActivity::class.java))
                overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
                finish()
            }
            return
        }

        isFromAppOpen =
            activity.intent?.getBooleanExtra("isAppOpenAdShownOrFirstOpen", false) ?: false

        CoolProHelper.runOnBackground({ lastCheckTime = System.currentTimeMillis() }, true)

        // The load timeout is the per-slot value for inter_app_enter, falling back to
        // AppConfig.interLoadTime when the config has no such key.
        AdController.loadAll(
            activity,
            arrayListOf(
                AdEntry("banner_home", "banner"),
            ).apply {
                if (!isFromAppOpen) {
                    add(
                        AdEntry(
                            "inter_app_enter",
                            "inter",
                        )
                    )
                }
            },
            "",
            adSlot,
            RuleTarget.getAdLoadTimeConfig().optInt(
                "inter_app_enter",
                AppConfig.interLoadTime
            ),
            { progress = 100 }
        )
        // In this branch the progress runnable is never posted, so ProgressRun does not start from
        // here.
        if (CoolProHelper.isChinaRegion(progressView as SplashActivity)) {
            TunnelHelper.show(progressView as SplashActivity)
        } else {
            if (RemoteConfig.instance.splashTime == null) {
                // This is cached into RemoteConfig so later reads skip preferences, with a default
                // of 3 seconds.
                RemoteConfig.instance.splashTime = AppConfig.getPreferences()!!.getInt("splashTime", 3)
            }
            // delay in ms between two progress steps
            progressStep = (RemoteConfig.instance.splashTime!! * 1000 / 3) / 90
            startTime = System.currentTimeMillis()
            handler?.post(progressRunnable)
            // Copied into a local so the UI lambda shows the value at this moment and not whatever
            // progress holds when it runs.
            val currentProgress = progress
            (progressView as SplashActivity).apply {
                runOnUiThread { updateProgress(currentProgress) }
            }
        }
    }
}
