/*
 * Shows a modal dialog that waits for the ad described by config to be cached. onCreate starts a
 * worker thread that polls AdController every 200 ms until the ad is Cached or 100 polls have
 * passed, then closes the dialog from that thread. The overridden dismiss posts onDismiss to the
 * main looper with the cached ad, or null, and a flag that is true when the poll limit was
 * reached.
 */
package cc.lansadex.client.pro.ads.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ads.Ad
import cc.lansadex.client.pro.ads.AdConfig
import cc.lansadex.client.pro.ads.AdController
import cc.lansadex.client.pro.ads.AdState

import kotlin.concurrent.thread

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * 等待广告缓存完成的加载弹窗，最多轮询 100 次（每次 200ms）
 */
class LoadingDialog(
    val config: AdConfig,
    private val activity: AppCompatActivity,
    val onDismiss: (ad: Ad?, requestFail: Boolean) -> Unit,
) : Dialog(activity, R.style.CustomDialog) {


    companion object {
        fun show(
            config: AdConfig,
            activity: AppCompatActivity,
            dismiss: (ad: Ad?, requestFail: Boolean) -> Unit,
        ) {
            // Nothing is shown for a finishing activity, and onDismiss is never called then;
            // if show throws, dismiss is called with no ad.
            if (!activity.isFinishing) {
                try {
                    LoadingDialog(config, activity, dismiss).apply {
                        setCanceledOnTouchOutside(false)
                        show()
                        window?.apply {
                            // The width is set after show() so the window already exists.
                            attributes = attributes.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
                        }
                    }
                } catch (e: Exception) {
                    dismiss(null, true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // Resets the counter so each creation gets the full 100 polls.
        requestSecond = 0
        // Polling runs off the main thread; join blocks this worker thread until the loop ends.
        thread {
            runBlocking {
                async {
                    while (true) {
                        // The loop stops as soon as the ad is cached; if it never is, 100 delays
                        // of 200 ms make about 20 s.
                        if (AdController.instance.checkAdState(
                                config, context
                            ) == AdState.Cached || requestSecond >= 100
                        ) {
                            break
                        }
                        delay(200)
                        requestSecond++
                    }
                }.join()
            }
            // The state is checked again because the loop may have ended on the limit rather than
            // on a cached ad.
            if (AdController.instance.checkAdState(
                    config, context
                ) == AdState.Cached
            ) {
                // ad is set before dismissDialog, so onDismiss receives it.
                ad = AdController.instance.getCachedAd(config)
                dismissDialog()
            } else {
                dismissDialog()
            }
        }
    }

    var ad: Ad? = null
    /**
     * Counts 200 ms polls, not seconds.
     */
    var requestSecond = 0

    /**
     * Skips dismissal if the activity is finishing or the dialog is not showing, and swallows
     * exceptions; in those cases onDismiss is not called.
     */
    private fun dismissDialog() {
        activity?.let {
            if (!it.isFinishing) {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                // For example, an ad cached at the third poll gives requestSecond 3, so
                // requestFail is false.
                onDismiss(ad, requestSecond >= 100)
            }
        })

    }
}
