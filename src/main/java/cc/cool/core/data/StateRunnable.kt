package cc.cool.core.data

/**
 * Queued by BusinessCenter.selectHost: kind 0 makes the given host index the start of
 * BusinessCenter.rotatedHosts.
 */
class StateRunnable(private val value: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> BusinessCenter.hostRotor = value
        }
    }
}
