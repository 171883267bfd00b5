/*
 * Runs each accepted local socket in its own coroutine on the IO dispatcher under a supervisor
 * job, so one failing handler does not cancel the others and its exception is logged. Shutdown
 * clears the running flag, cancels the scope, and then waits for the job in the caller's scope.
 */
package cc.lansadex.core.net

import android.net.LocalSocket
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class ConcurrentLocalSocketListener @Throws(IOException::class) constructor(
    name: String,
    socketFile: File
) : LocalSocketListener(socketFile, name), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + ListenerExceptionHandler()

    override fun handleSocket(socket: LocalSocket) {
        launch { super.handleSocket(socket) }
    }

    override fun shutdown(scope: CoroutineScope) {
        running = false
        cancel()
        super.shutdown(scope)
        val job = coroutineContext[Job]!!
        scope.launch { job.join() }
    }
}
