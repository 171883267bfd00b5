package base.lib.android.util.intent

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Links that leave the app.
 */
object Links {

    /**
     * Opens the store's subscription settings of this app, where a subscription is cancelled.
     * Without an app to open it, nothing happens.
     */
    fun openSubscriptionSettings(activity: Activity) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}")
                )
            )
        } catch (e: Exception) {
        }
    }
}
