package cc.lansadex.client.pro.ui.home

import cc.lansadex.client.pro.widgets.RtxView
import cc.lansadex.core.aidl.TrafficStats

/**
 * Shows the latest traffic speeds on the home screen; must run on the UI thread.
 */
class HomeTrafficRunnable(private val activity: HomeActivity, private val stats: TrafficStats) : Runnable {
    override fun run() {
        (activity.binding.linearRoot as RtxView).onSpeedChanged(stats)
    }
}
