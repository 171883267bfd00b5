/*
 * Wraps another uncaught-exception handler and drops exceptions whose class name matches. Every
 * other exception goes to the wrapped handler with the same thread.
 */
package cc.cool.core.utils

class CustomUncaughtExceptionHandler(
    private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Swallow CannotDeliverBroadcastException, forward everything else to the wrapped handler
        when {
            shouldAbsorb(exception) -> {
                // absorb
            }

            else -> uncaughtExceptionHandler.uncaughtException(thread, exception)
        }
    }

    /**
     * Only the simple name is compared, so a class of that name in any package matches, and a
     * subclass with a different name does not.
     */
    private fun shouldAbsorb(exception: Throwable): Boolean =
        exception::class.simpleName == "CannotDeliverBroadcastException"
}
