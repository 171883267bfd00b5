package cc.cool.core.data

/**
 * Queued on TrafficMonitor2.executor: kind 0 hands a server time (from a node ping) to
 * CoreBackImpl.writeRealTime, which stores it as the real time TrafficMonitor2 reads; kind 1
 * hands the remote speed (RemoteStateSync.cachedTime) to CoreBackImpl.speedUp.
 */
class SpeedTask(private val time: Long, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CoreBackImpl.writeRealTime(time)
            1 -> CoreBackImpl.speedUp(time)
        }
    }
}
