/*
 * Watches received-traffic totals from periodic bundles and flags when recent traffic is too low.
 * setExtras records the byte increase since the previous bundle in a window sized by
 * RuleTarget.trafficCheckMins. When the thresholds are crossed, it sets limitExceeded. run() later
 * consumes that flag to report a NO_TRAFFIC disconnect and close the core. VIP users never get
 * flagged.
 */
package cc.cool.core.utils

import android.os.Bundle
import cc.cool.core.data.CloseAction
import cc.cool.core.data.ConnectionReporter
import cc.cool.core.data.RuleTarget
import cc.lansadex.core.BundleListener
import cc.lansadex.core.Core
import cc.lansadex.core.utils.readCachedString

class TrafficMonitor2 : BundleListener, Runnable {
    private var trafficWindow: FixSizeLinkedList<Long>? = null
    private var lastRxTotal = 0L
    private var checkCount = 0L

    /**
     * Set only by setExtras. Cleared by run() or by a VIP call to setExtras, so a later non-VIP
     * bundle with enough traffic does not unset it.
     */
    private var limitExceeded = false

    override fun setExtras(extras: Bundle) {
        if (readCachedString(Core.app, "app_style", "") == "Vip") {
            limitExceeded = false
            return
        }

        if (Core.profile?.isVip == true) {
            limitExceeded = false
            return
        }

        // The first non-VIP bundle must carry trafficCheckCount 1. Otherwise trafficWindow is
        // still null and the !! below throws.
        checkCount = extras.getLong("trafficCheckCount")
        // 首次检测时重置流量窗口
        if (checkCount == 1L) {
            trafficWindow = FixSizeLinkedList(RuleTarget.trafficCheckMins!!)
            lastRxTotal = 0L
            trafficWindow!!.clear()
        }
        // 记录本次接收流量增量
        val rxTotal = extras.getLong("rxTotal")
        // rxTotal is cumulative, so the delta is the traffic since the previous bundle. After a
        // reset lastRxTotal is 0, so the first delta equals rxTotal. Example: previous 1000, now
        // 1500 gives 500.
        val rxDelta = rxTotal - lastRxTotal
        trafficWindow!!.add(rxDelta)
        lastRxTotal = rxTotal

        // All three must hold: enough checks done, enough total received, and the window's sum
        // below trafficCheckTotal.
        if (checkCount > RuleTarget.enableTrafficTime!! && rxTotal > RuleTarget.enableTrafficTotal!! && trafficWindow!!.sum() < RuleTarget.trafficCheckTotal!!) {
            // 流量过低，准备断开VPN
            limitExceeded = true
        }
    }

    override fun run() {
        // Clearing the flag first makes each flagged state cause only one report and close.
        if (limitExceeded) {
            limitExceeded = false
            ConnectionReporter.reportDisconnect(Core.app, CloseAction.NO_TRAFFIC)
            Core.close()
        }
    }
}
