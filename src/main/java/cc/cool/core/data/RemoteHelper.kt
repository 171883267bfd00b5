/*
 * Default queryState action: report a LIMITED_USER disconnect, then close the core.
 */
package cc.cool.core.data

import cc.lansadex.core.Core
import kotlinx.coroutines.CoroutineScope

var queryState: suspend CoroutineScope.() -> Unit = {
    ConnectionReporter.reportDisconnect(Core.app, CloseAction.LIMITED_USER)
    Core.close()
}
