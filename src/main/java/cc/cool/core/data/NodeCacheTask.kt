/*
 * Wraps one of two deferred jobs as a Runnable, and the constructor used decides which. Kind 0
 * records a node's ping in a NodeManager's results map and mirrors it to the speed
 * SharedPreferences, and kind 1 passes its three values to ActivityLifecycleTracker.b.
 */
package cc.cool.core.data

import android.content.Context
import cc.cool.core.data.enums.NodeState
import com.facebook.appevents.internal.ActivityLifecycleTracker

class NodeCacheTask : Runnable {
    private val time: Long
    private val data: Any
    /**
     * Fixed by the constructor, so the casts in run always match the types that constructor
     * stored.
     */
    private val kind: Int
    private val owner: Any?
    constructor(owner: NodeManager, time: Long, data: PingResult) {
        kind = 0
        this.owner = owner
        this.time = time
        this.data = data

    }

    constructor(time: Long, owner: String, data: Context) {
        kind = 1
        this.owner = owner
        this.time = time
        this.data = data
    }

    override fun run() {
        when (kind) {
            0 -> {
                val owner = owner as NodeManager
                val time = time
                val ping = data as PingResult
                // time serves as the node key both in results and in the preferences entry below.
                owner.results[time] = ping
                if (ping.state === NodeState.Normal) {
                    // Stored under the node key as "ping&currentTimeMillis", e.g. "120&" followed
                    // by the millis.
                    RuleTarget.getSpeedSp().edit().putString(
                        time.toString(),
                        (ping.ping.toString() + "&" + System.currentTimeMillis())
                    ).apply()
                } else {
                    // A non-Normal result deletes the stored entry for that key instead of saving
                    // it.
                    RuleTarget.getSpeedSp().edit().remove(time.toString())
                        .apply()
                }
                return
            }
            else -> ActivityLifecycleTracker.b(time, owner as String, data as Context)
        }
    }
}
