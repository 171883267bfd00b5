/*
 * Runs as a background thread that checks every 200 ms whether each requested ad has resolved,
 * meaning that filled plus failed has reached the size of requests, or whether the timeout
 * measured from startTime has passed. Other threads fill the two concurrent queues while it polls,
 * so it works from snapshots once the loop ends. It then dismisses the custom dialog and picks one
 * of two paths. If the target interstitial is usable, it posts a DelayedAdTask to the activity's
 * UI thread. Otherwise it reports the request and its timeout or error, then calls onClose.
 */
package ad.cache

import cc.cool.core.CoolProHelper
import cc.cool.core.ads.AdAction
import cc.cool.core.ads.DelayedAdTask
import cc.cool.core.ads.InterstitialParams
import cc.cool.core.data.SpaceReporter
import app.dialog.LoadingDialog
import com.android.afmxpub.bean.AdConfig as AdEntry
import app.core.StringUtils
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class AdLoadWaiter(
    val timeoutSeconds: Int,
    val startTime: Long,
    val requests: List<AdEntry>,
    val filled: ConcurrentLinkedQueue<AdEntry?>,
    val failed: ConcurrentLinkedQueue<AdEntry?>,
    val request: InterstitialParams
) : Thread() {
    override fun run() {
        var currentTime = System.currentTimeMillis()
        // Converts the limit to milliseconds, e.g. timeoutSeconds = 5 gives 5000.
        val timeout = (1000 * timeoutSeconds).toLong()
        while (currentTime - startTime < timeout) {
            // The loop ends early once every request sits in one of the two queues, e.g. 3
            // requests with 2 filled and 1 failed.
            if (requests.size == filled.size + failed.size) {
                break
            }
            try {
                sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            currentTime = System.currentTimeMillis()
        }
        var state = 0 // 0为成功,1为超时,2为失败
        // State stays 0 only when every request filled. An unfilled request gives 1 if the
        // deadline passed and 2 if some failed in time.
        if (requests.size != filled.size) {
            state = if (currentTime - startTime >= timeout) 1 else 2
        }
        // Snapshots keep the searches below stable while loader threads may still add to the
        // queues.
        val filledCopy = ArrayList<AdEntry?>(filled)
        val failedCopy = ArrayList<AdEntry?>(failed)
        val kind = request.kind
        val interTargetId = request.interTargetId
        val context = request.context
        val onClose = request.onClose
        val ads = request.ads
        val reporter = request.reporter
        val dialog = LoadingDialog.current
        CoolProHelper.dismissCustomDialog()
        if (state != 0) {
            var target: AdEntry? = null
            for (e in filledCopy) { //查看目标广告是否加载成功
                // A null entry in filled throws NullPointerException here.
                if (e!!.unitId == interTargetId) {
                    target = e
                    break
                }
            }
            // Reached only on timeout or failure when the target unit did not fill. Reporting
            // needs an "inter" entry in ads, whose state becomes the error code.
            if (target == null) {
                var entry: AdEntry? = null
                for (e in ads) {
                    if (e.adType == "inter") {
                        entry = e
                        break
                    }
                }
                if (entry != null) { //上报埋点
                    reporter.reportRequest(kind, interTargetId)
                    if (state == 1) {
                        reporter.reportTimeout(interTargetId)
                    } else {
                        val code = entry.state
                        reporter.reportEvent(AdAction.Error, interTargetId,
                            description = StringUtils.join("errorCode =", code))
                    }
                }
                onClose()
                return
            }
        }
        // Reached on success, or on timeout or failure when the target still filled. An empty
        // target id just closes.
        if (interTargetId.isNotEmpty()) { //展示广告
            val task = DelayedAdTask(
                context, interTargetId,
                reporter, kind, onClose, 0)
            context.runOnUiThread(task)
        } else {
            onClose()
        }
    }
}
