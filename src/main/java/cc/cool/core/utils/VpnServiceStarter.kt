/*
 * A Runnable that starts VpnService. It holds the latest bundle from setExtras and attaches it to
 * the start intent. Each bundle is used for at most one start.
 */
package cc.cool.core.utils

import android.content.Intent
import android.os.Bundle
import cc.cool.core.CoreApp
import cc.lansadex.core.BundleListener

// 服务启动 Runnable
class VpnServiceStarter : BundleListener, Runnable {
    private var extras: Bundle? = null

    override fun setExtras(extras: Bundle) {
        this.extras = extras
    }

    override fun run() {
        // Needs CoreApp.Context to be set before run. If it is null, the !! throws.
        val context = CoreApp.Context!!
        val intent = Intent(CoreApp.Context!!, VpnService::class.java)
        extras?.let {
            intent.putExtras(it)
        }
        context.startService(intent)
        // Cleared after starting, so a run without a new setExtras starts the service with no
        // extras.
        extras = null
    }
}
