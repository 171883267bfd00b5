package cc.cool.core.data

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Builds the single-thread executor TrafficMonitor2 queues its rule and task work on.
 */
internal object CoreBackImplExecutor : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
