package app.core

import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PingResult
import cc.cool.core.data.ServerNode
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.ui.BaseActivity

/**
 * Shared runnable; [kind] selects which action runs on [receiver] and [argument]. These are the
 * kinds the build calls, as in the left-out readable copy app/core/FeedBacksClickListener.kt.
 * A receiver or argument of the wrong type for the kind throws ClassCastException.
 */
class TaskDispatcher(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val profile = receiver as ServerNode
                val result = argument as PingResult
                val pingTime = NodeManager.INSTANCE.nodeResult(profile.id).time
                // The first ping time is seeded only once, from the first non-zero ping time.
                if (BusinessCenter.firstPingTime == 0L && pingTime != 0L) {
                    BusinessCenter.firstPingTime = pingTime
                    // Written to the app's provider as "realTime" (the readable copy's
                    // ProviderWriter(time, 0)).
                    CoreBackImpl.writeRealTime(BusinessCenter.firstPingTime)
                }
                if (result.state == NodeState.Normal) {
                    // Hosts are added only while the set holds fewer than 20 (0x14) entries.
                    if (BusinessCenter.hosts.size < 0x14) {
                        BusinessCenter.hosts.add(profile.host)
                    }
                }
            }
            8 -> {
                val activity = receiver as BaseActivity
                val appStyle = argument as AppStyle
                activity.applyStyle(appStyle)
            }
        }
    }
}
