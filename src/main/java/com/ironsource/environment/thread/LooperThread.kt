/*
 * Wraps a HandlerThread whose handler exists only after createHandler is called following start;
 * until then postDelayed does nothing.
 */
package com.ironsource.environment.thread

import android.os.Handler
import android.os.HandlerThread

class LooperThread(name: String) : HandlerThread(name) {
    var handler: Handler? = null
    fun createHandler() {
        handler = Handler(looper)
    }

    fun postDelayed(task: Runnable, delay: Long) {
        handler?.postDelayed(task, delay)
    }
}
