/*
 * Routes clicks on the settings screen by a type code fixed when the listener is built. The codes
 * close the screen, request notification permission, open the about page or open boost; any other
 * code opens protocol selection.
 */
package app.settings

import android.Manifest
import android.view.View

import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.boost.BoostActivity
import cc.lansadex.client.pro.ui.protocol.SelectProtocolActivity
import cc.lansadex.client.pro.ui.settings.SettingsActivity

import util.IntentUtils

internal class SettingsClickListener(
    private val activity: SettingsActivity,
    private val type: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // The Companion.let wrappers only scope each branch; no branch uses the companion
            // value.
            0 -> SettingsActivity.Companion.let {
                activity.finish()
            }
            1 -> SettingsActivity.Companion.let {
                // The permission screen's result returns to this activity tagged with request code
                // 1025.
                activity.startActivityForResult(
                    IntentUtils.permissionIntent(
                        activity,
                        IntentUtils.asList(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                    ), 1025
                )
            }

            2 -> SettingsActivity.Companion.let {
                AboutActivity.LIST_CONFIG.openPage(activity)
            }

            3 -> SettingsActivity.Companion.let { companion ->
                BoostActivity.start(activity)
            }

            else -> SettingsActivity.Companion.let {
                // Any type outside 0 to 3, including negative values, lands here.
                SelectProtocolActivity.start(activity)
            }
        }
    }
}
