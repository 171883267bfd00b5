package a7

import logging.ErrorLog

/** Static shortcut of logging.ErrorLog. */
object c_2 {
    /** Logs [t] as an error through every planted tree. */
    @JvmStatic
    fun a(t: Throwable) {
        ErrorLog.printLog(t)
    }
}
