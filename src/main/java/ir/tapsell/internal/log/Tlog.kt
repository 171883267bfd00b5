/*
 * Shared logger whose addLogListener wraps a plain function in a registered LogHandler, so callers
 * receive each item's fields without the LogItem type.
 */
package ir.tapsell.internal.log

object Tlog : TapsellLogger() {
    /**
     * Levels arrive as names, and the logcat level name is null when an item has none.
     */
    fun addLogListener(onLog: (message: String, tags: Set<String>, logLevel: String, throwable: Throwable?, logCatLogLevel: String?, logData: Map<String, Any?>) -> Unit) {
        addHandler(object : LogHandler {
            override fun onLog(logItem: LogItem) {
                onLog(
                    logItem.message,
                    logItem.tags,
                    logItem.level.name,
                    logItem.throwable,
                    logItem.logCatLevel?.name,
                    logItem.logData
                )
            }
        })
    }
}
