package scheduler

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the ad load checks one after another off the main thread. */
object AdLoadScheduler {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun schedule(task: Runnable) {
        executor.execute(task)
    }
}
