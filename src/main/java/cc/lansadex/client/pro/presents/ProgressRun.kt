/*
 * Drives the splash progress count from 0 to 100 by reposting itself on the presenter's handler,
 * one step per progressStep milliseconds. Each step first checks the remote app version and may
 * show a single update dialog. The step is handed to that dialog, so the loop pauses until the
 * dialog calls it. At 100 it opens HomeActivity with the available node count and the last request
 * time. It goes straight there when isFromAppOpen is set, and otherwise goes there after the
 * app-enter interstitial.
 */
package cc.lansadex.client.pro.presents

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import cc.cool.core.CoolProHelper
import cc.cool.core.ads.AdController
import cc.cool.core.data.AppConfig
import cc.cool.core.data.ApiClient
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.splash.SplashActivity
import cc.lansadex.client.pro.ui.splash.dialogs.DialogUpdate as UpdateDialog

class ProgressRun(val presenter: SplashPresenter) : Runnable {
    override fun run() {
        presenter.apply {
            if (progress < 100) {
                // This is the only place the runnable is reposted. When this lambda goes to the
                // update dialog instead of running, progress stops until the dialog calls it.
                val action: () -> Unit = {
                    progress++
                    handler?.postDelayed(this@ProgressRun, progressStep.toLong())
                }
                val versionCode = try {
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // If the package lookup fails, the version is treated as 0, so any remote
                    // version above 0 brings up the update dialog.
                    0
                }
                // dialogShown makes the dialog appear at most once. Later steps then skip this
                // branch even though the versions still differ.
                if (AppConfig.remoteAppVersion > versionCode && !dialogShown) {
                    dialogShown = true
                    UpdateDialog(progressView as SplashActivity, action).apply {
                        setCanceledOnTouchOutside(false)
                    }.show()
                } else {
                    action.invoke()
                }
            } else {
                // Clears any post still queued, for example when SplashPresenter jumped progress
                // to 100, so HomeActivity is not started twice by this runnable.
                handler?.removeCallbacks(this@ProgressRun)
                if (!isFromAppOpen) {
                    activity.runOnUiThread { showAppEnterAd(presenter) }
                } else {
                    (progressView as SplashActivity).apply {
                        val bundle = Bundle()
                        bundle.putInt(
                            "availablePingSize",
                            CoolProHelper.countAvailableNodes()
                        )
                        bundle.putLong(
                            "time",
                            ApiClient.lastRequestTime,
                        )

                        startActivity(Intent(this, HomeActivity::class.java).putExtras(bundle))
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts the same two extras as the direct path, availablePingSize and time, but only after
         * the interstitial callback runs.
         */
        fun showAppEnterAd(presenter: SplashPresenter) {
            AdController.loadInterstitial(
                presenter.activity,
                "inter_app_enter",
                presenter.adSlot,
                {
                    (presenter.progressView as SplashActivity).apply {
                        startActivity(
                            Intent(this, HomeActivity::class.java)
                                .putExtra("availablePingSize", CoolProHelper.countAvailableNodes())
                                .putExtra("time", ApiClient.lastRequestTime)
                        )
                        finish()
                    }
                }
            )
        }
    }
}
