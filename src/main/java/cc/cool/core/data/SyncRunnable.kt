package cc.cool.core.data

/**
 * Queued on BusinessCenter.executor: kind 0 refreshes the server list through
 * BusinessCenter.refreshServerList, which then calls callback (when given).
 */
class SyncRunnable(private val callback: (() -> Unit)?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> BusinessCenter.refreshServerList(callback)
        }
    }
}
