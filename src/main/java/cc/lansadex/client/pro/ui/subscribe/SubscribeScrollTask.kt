package cc.lansadex.client.pro.ui.subscribe

/**
 * Posted on the scroll view so it runs after layout: mode 0 sets the "continue" hint as a
 * finished scroll would.
 */
class SubscribeScrollTask(private val activity: SubscribeActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.onScrollEnd()
        }
    }
}
