/*
 * Watches a connection's cumulative received-byte count and, for non-VIP users, warns and later
 * stops the connection when recent traffic stays low. setBundle, run and reset only post work to
 * one handler thread, so all the state fields are changed on that thread in call order. setBundle
 * adds a sample to a fixed-size window and may set stopAble. run turns stopAble into a warning
 * plus a delayed check. reset cancels a pending stop and moves the baseline.
 */
package cc.cool.core.utils

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.enableTrafficTime
import cc.cool.core.data.enableTrafficTotal
import cc.cool.core.data.trafficCheckTime
import cc.cool.core.data.trafficCheckTotal
import cc.lansadex.core.BundleRunnable
import cc.lansadex.core.Core
import cc.lansadex.core.utils.readCache

class TrafficTask : BundleRunnable {
    private val TAG = "TrafficTask=====>"
    var isStopping = false
    var rxTotal = 0L
    var stopAble = false
    var trafficCheckCount = 0L
    private val handler: Handler by lazy {
        HandlerThread("CooLStop").apply {
            start()
        }.run {
            Handler(looper)
        }
    }

    private var checkStopRunnable = CheckStopRunnable()

    /**
     * Returns the number after the first ':' in the stored reward recorder, but only when the
     * recorder starts with the part of sessionId before "&&". For example, recorder "abc:30" with
     * sessionId "abc&&x" gives 30. Every other case, including a non-numeric value, gives 0.
     */
    private fun buildRewardTime(reward: String?): Long {
        val rewardBeforeConnect = LocalConfig.rewardEnableTimeRecorder
        if (!reward.isNullOrEmpty() && rewardBeforeConnect.startsWith(
                reward.split("&&")[0]
            )
        ) {
            try {
                rewardBeforeConnect.split(":").run {
                    if (this.size > 1) {
                        return this[1].toLong()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * 解析流量记录，计算流量合计
     */
    private fun FixSizeLinkedList<Long>.countTrafficRecords(): Long {
        // Sums the samples held in the window, working on an ArrayList copy of it.
        return ArrayList(this).fold(0L) { acc, i -> acc + i }
    }

    private var trafficRecords: FixSizeLinkedList<Long>? = null
    private fun setBundleTask(bundle: Bundle) {
        // VIP users are never stopped for low traffic
        if (Core.app.readCache("app_style", "") == "Vip" || Core.currentProfile?.isVip == true) {
            stopAble = false
            return
        }
        val protocol = (Core.currentProfile ?: return).protocol
        trafficCheckCount = bundle.getLong("trafficCheckCount")
        // A count of 1 marks a fresh connection, so the window, the counters and the persisted
        // baseline are cleared to keep old samples out.
        if (trafficCheckCount == 1L || trafficRecords == null) {
            trafficRecords = FixSizeLinkedList(trafficCheckTime(protocol))
            rxTotal = 0
            isStopping = false
            stopAble = false
            LocalConfig.currentConnectionRecordCount = 0
            LocalConfig.currentConnectionRecordTotal = 0
            trafficRecords?.clear()
        }

        val rxTotalNew = bundle.getLong("rxTotal")
        // The bundle carries a running total, so only the growth since the last sample is stored.
        // A total of 5000 after 3000 adds 2000.
        val currentTotal = rxTotalNew - rxTotal

        trafficRecords?.add(currentTotal)
        rxTotal = rxTotalNew
        // Both limits are measured from the LocalConfig baseline that resetTask moves. The reward
        // time only lengthens how many samples must pass before a stop is allowed.
        val rewardTime = buildRewardTime(bundle.getString("sessionId"))
        // 至少已经运行了enableTrafficTime,且总流量超过enableTrafficTotal
        if (trafficCheckCount - LocalConfig.currentConnectionRecordCount
            > enableTrafficTime(protocol) + rewardTime
            && rxTotalNew - LocalConfig.currentConnectionRecordTotal
            > enableTrafficTotal(protocol)) {
            // 且采样周期内流量合计小于trafficCheckTotal
            if (trafficRecords!!.countTrafficRecords() < trafficCheckTotal(protocol)) {
                stopAble = true
            }
        }
    }

    inner class CheckStopRunnable : Runnable {
        override fun run() {
            val protocol = (Core.currentProfile ?: return).protocol
            // Re-checks the window after the delay, since traffic may have picked up after the
            // warning.
            if (trafficRecords!!.countTrafficRecords() < trafficCheckTotal(protocol)) {
                handler.post(VpnStopTask())
            } else {
                reset("use traffic")
            }
        }
    }

    private fun runTask() {
        if (stopAble && !isStopping) {
            stopAble = false
            isStopping = true
            CoreBackImpl.showDisconnectWarning()
            // 300000 ms gives a five-minute gap between the warning and the stop check.
            handler.postDelayed(checkStopRunnable, 300000)
        }
    }

    private fun resetTask(by: String) {
        // Acts only while a stop is pending. Moving the baseline to the current count and total
        // means the run and volume limits must be met again before the next warning.
        if (isStopping) {
            LocalConfig.currentConnectionRecordCount = trafficCheckCount
            LocalConfig.currentConnectionRecordTotal = rxTotal
            isStopping = false
            stopAble = false
            handler.removeCallbacks(checkStopRunnable)
            CoreBackImpl.cancelDisconnectWarning("reset by $by")
        }
    }

    override fun setBundle(bundle: Bundle) {
        handler.post { setBundleTask(bundle) }
    }

    override fun reset(by: String) {
        handler.post { resetTask(by) }
    }

    override fun run() {
        handler.post { runTask() }
    }
}
