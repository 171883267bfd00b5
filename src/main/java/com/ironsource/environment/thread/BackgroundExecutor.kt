/*
 * Offers static helpers that run Runnables on the main thread or on one shared background looper
 * thread after a delay in ms, and builds a fixed-size thread pool; removeFromMain only cancels
 * tasks posted to the main handler.
 */
package com.ironsource.environment.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object BackgroundExecutor {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * start() must come before createHandler(), because the handler needs the thread's looper; the
     * object initializer runs both once, on first use.
     */
    private val backgroundThread: LooperThread = LooperThread("background").apply {
        start()
        createHandler()
    }

    @JvmStatic
    fun createExecutor(): ThreadPoolExecutor {
        // Core and maximum sizes both equal the processor count, so 8 cores gives 8 threads and
        // extra tasks wait in the unbounded queue.
        return ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Runtime.getRuntime().availableProcessors(),
            Long.MAX_VALUE,
            TimeUnit.NANOSECONDS,
            LinkedBlockingQueue()
        )
    }

    @JvmStatic
    fun removeFromMain(action: Runnable) {
        mainHandler.removeCallbacks(action)
    }

    @JvmStatic
    fun postToMain(action: Runnable, delay: Long) {
        mainHandler.postDelayed(action, delay)
    }

    @JvmStatic
    fun postToBackground(action: Runnable, delay: Long) {
        backgroundThread.postDelayed(action, delay)
    }

    fun postNowToMain(action: Runnable) {
        postToMain(action, 0)
    }

    fun postNowToBackground(action: Runnable) {
        postToBackground(action, 0)
    }
}
