/*
 * Keeps one main-thread handler and two started looper threads, one for background work and one
 * for publisher callbacks, and posts Runnables to each with no delay. Tasks posted to the same
 * thread run in posting order, and the looper getter exposes the background thread's looper so
 * other code can build handlers on it.
 */
package com.ironsource.environment.thread

import android.os.Handler
import android.os.Looper

object ThreadHandlers {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val backgroundThread: LooperThread = LooperThread("isadplayer-background").apply {
        start()
        createHandler()
    }

    @JvmStatic
    val looper: Looper get() = backgroundThread.looper

    private val publisherThread = LooperThread("isadplayer-publisher-callbacks").apply {
        start()
        createHandler()
    }

    fun postToMain(action: Runnable) {
        mainHandler.postDelayed(action, 0)
    }

    fun postToBackground(action: Runnable) {
        backgroundThread.postDelayed(action, 0)
    }

    fun postToPublisher(action: Runnable) {
        publisherThread.postDelayed(action, 0)
    }
}
