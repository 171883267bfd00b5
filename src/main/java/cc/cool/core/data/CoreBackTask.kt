package cc.cool.core.data

/**
 * Queued by TrafficMonitor2.submitTask: kind 1 removes the traffic rule with the given id.
 */
class CoreBackTask(private val type: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> CoreBackImpl.removeRules(type)
        }
    }
}
