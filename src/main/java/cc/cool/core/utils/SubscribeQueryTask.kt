/*
 * Starts VpnService with the extras of the last bundle given, then clears that bundle. A later run
 * without setBundle therefore starts the service with no extras, and reset does nothing.
 */
package cc.cool.core.utils

import android.content.Intent
import android.os.Bundle
import cc.cool.core.CoreApp
import cc.lansadex.core.BundleRunnable

class SubscribeQueryTask : BundleRunnable {
    private var bundle: Bundle? = null

    override fun setBundle(bundle: Bundle) {
        this.bundle = bundle
    }

    override fun run() {
        CoreApp.app.startService(
            Intent(CoreApp.app, VpnService::class.java).apply {
                bundle?.also { putExtras(it) }
            }
        )
        bundle = null
    }

    override fun reset(by: String) {
    }
}
