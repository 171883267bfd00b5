/*
 * Each call starts a new HandlerThread and returns a Handler bound to its looper.
 */
package cc.lansadex.client.pro.presents

import android.os.Handler
import android.os.HandlerThread

internal object HomeHandlerFactory : () -> Handler {
    override fun invoke() = HandlerThread("CooLIO").apply { start() }.let { Handler(it.looper) }
}
