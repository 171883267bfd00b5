/*
 * Lazily creates one shared Handler whose messages run on a dedicated background thread.
 */
package cc.lansadex.core.utils

import android.os.Handler
import android.os.HandlerThread

val IBinderOperateManagerHandler: Handler by lazy {
    HandlerThread("CooLBG").run {
        // The thread must start before its looper is read; unstarted, looper is null.
        start()
        Handler(looper)
    }
}
