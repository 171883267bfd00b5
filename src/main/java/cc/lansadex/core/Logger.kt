package cc.lansadex.core

import android.util.Log
import logging.ErrorLog

/**
 * Core's error log; writes to the app log (ErrorLog) under the failing step's name.
 */
object Logger {
    fun e(step: String, t: Throwable) = ErrorLog.rootTree.log(Log.ERROR, step, t)

    fun e(step: String, detail: String?) = ErrorLog.rootTree.log(Log.ERROR, "$step: $detail", null)
}
