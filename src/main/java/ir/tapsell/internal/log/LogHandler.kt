/*
 * Callback that receives TapsellLogger.LogItem values once registered.
 */
package ir.tapsell.internal.log

interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}
