/*
 * Wraps another uncaught-exception handler, drops any throwable whose class simple name is
 * CannotDeliverBroadcastException, whatever its package, and passes every other throwable and its
 * thread to the wrapped handler.
 */
package cc.cool.core.utils

class BroadcastExceptionFilter(private val defaultHandler: Thread.UncaughtExceptionHandler) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // 忽略 CannotDeliverBroadcastException
        if (exception::class.simpleName == "CannotDeliverBroadcastException") {
            return
        }
        defaultHandler.uncaughtException(thread, exception)
    }
}
