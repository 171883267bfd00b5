/*
 * Asks for VPN permission through the activity result API and starts the service through Core once
 * permission exists. getSynchronousResult runs first. If VpnService.prepare returns an intent, it
 * is kept, and returning null makes the framework call createIntent, which hands that intent over
 * once. The Boolean result is true only when the user declines.
 */
package cc.lansadex.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import cc.lansadex.core.Core
import logging.ErrorLog

class VpnPermissionContract(val connectOnResult: Boolean) : ActivityResultContract<Void?, Boolean>() {

    var pendingPrepareIntent: Intent? = null

    override fun createIntent(context: Context, input: Void?): Intent {
        // Throws if no prepare intent is pending. Each stored intent is used only once.
        return pendingPrepareIntent!!.also { pendingPrepareIntent = null }
    }

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if ("vpn" == "vpn") {
            val intent = VpnService.prepare(context)
            if (intent != null) {
                pendingPrepareIntent = intent
                return null
            }
        }
        Core.startService(connectOnResult)
        return SynchronousResult(false)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK) {
            Core.startService(connectOnResult)
            false
        } else {
            ErrorLog.instance.error("Failed to start VpnService: $intent")
            true
        }
}
