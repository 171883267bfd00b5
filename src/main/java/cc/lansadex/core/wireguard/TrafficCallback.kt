/*
 * Receives service callbacks. On each traffic update it writes the current send and receive rates
 * into the notification text and the totals into its subtext, then reposts the notification on the
 * given channel.
 */
package cc.lansadex.core.wireguard

import android.text.format.Formatter
import cc.lansadex.core.R
import cc.lansadex.core.aidl.ShadowsocksServiceCallbackStub
import cc.lansadex.core.aidl.TrafficStats

class TrafficCallback(
    val notification: ServiceNotification,
    val channel: String,
) : ShadowsocksServiceCallbackStub() {

    /**
     * Runs on whichever thread delivers the update. Only the repost is synchronized, so builds
     * cannot overlap with the one made during init.
     */
    override fun onTrafficUpdate(profileId: Long, stats: TrafficStats) {
        notification.builder.setContentText(
            notification.service.getString(
                R.string.traffic,
                notification.service.getString(
                    R.string.speed,
                    Formatter.formatFileSize(notification.service, stats.txRate)
                ),
                notification.service.getString(
                    R.string.speed,
                    Formatter.formatFileSize(notification.service, stats.rxRate)
                ),
            )
        )
        notification.builder.setSubText(
            notification.service.getString(
                R.string.traffic,
                Formatter.formatFileSize(notification.service, stats.txTotal),
                Formatter.formatFileSize(notification.service, stats.rxTotal),
            )
        )
        notification.startForegroundWithChannel(channel)
    }

    /**
     * State changes and ticks are ignored; only traffic updates change the notification.
     */
    override fun onStateChanged(state: Int, profileName: String?, msg: String?) {
    }

    override fun onTick(profileId: Long) {
    }
}
