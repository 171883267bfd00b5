package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.annotation.StringRes
import cc.cool.core.data.SpaceReporter
import cc.lansadex.client.pro.ui.subscribe.dialogs.LogInTipsDialog
import cc.lansadex.client.pro.ui.web.WebViewActivity
import cc.lansadex.core.Core
import cc.lansadex.core.preference.DataStore

/**
 * Holder of helpers used by several screens and receivers. mode and index are the values its
 * static instances are built with (BootReceiver keeps one with mode 12).
 */
class Logger2(val mode: Int, val index: Int) {

    companion object {
        /**
         * Shows the log-in tips dialog; onDismiss gets 0 for cancel, 1 for ok and 2 for skip.
         */
        fun showDialog(activity: AppCompatActivity, @StringRes textId: Int, space: SpaceReporter, onDismiss: (Int) -> Unit) {
            LogInTipsDialog.show(activity, textId, space, onDismiss)
        }

        fun openPrivacyPolicy(activity: Activity) {
            WebViewActivity.openPrivacyPolicy(activity)
        }

        /**
         * After a reboot the VPN is started again only when it is set to persist across reboots.
         */
        fun onBootCompleted() {
            if (DataStore.persistAcrossReboot) {
                Core.startService(false)
            }
        }
    }
}
