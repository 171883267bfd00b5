/*
 * Routes the screen's two click targets: id 0 calls the activity's saving finish(), and any other
 * id queues task 2 to toggle proxy-all.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.view.View

class TunnellingClickListener(private val activity: SplitTunnellingActivity, private val clickId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> {
                activity.finish()
            }
            else ->{
                activity.executor.execute(TunnellingTask(activity, 2))
            }
        }
    }
}
