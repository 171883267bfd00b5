// Stand-in for the Tapsell SDK's executors (ir.tapsell.ExecutorHolder, ir.tapsell.TapsellExecutor), which
// are not among the SDK sources copied into src and cannot be had here. Written from the callers in
// ir/tapsell/internal/ExecutorsKt.kt: a CPU and an IO executor that also run work after a delay, and the
// main thread.
package ir.tapsell

import android.os.Handler
import android.os.Looper
import ir.tapsell.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TapsellExecutor(name: String) : ScheduledThreadPoolExecutor(1, { runnable ->
    Thread(runnable, name).apply { isDaemon = true }
}) {
    fun schedule(delay: Time, f: () -> Unit) {
        schedule({ f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}

object ExecutorHolder {
    val cpuExecutor: TapsellExecutor by lazy { TapsellExecutor("tapsell-cpu") }
    val ioExecutor: TapsellExecutor by lazy { TapsellExecutor("tapsell-io") }
    val uiExecutor: Executor by lazy {
        val handler = Handler(Looper.getMainLooper())
        Executor { handler.post(it) }
    }
}
