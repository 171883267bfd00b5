package cc.lansadex.client.pro.ui.tunnelling

/**
 * Runs on the UI thread after TunnellingTask 2: shows the new proxy-all state on the switch and
 * refreshes the rows with the given list.
 */
class ApplyProxyAllTask(
    private val activity: SplitTunnellingActivity,
    private val enableProxy: Boolean,
    private val items: ArrayList<TunnelItem>,
) : Runnable {
    override fun run() {
        activity.binding.proxyAllSwitch.isChecked = enableProxy
        activity.adapter.update(items)
    }
}
