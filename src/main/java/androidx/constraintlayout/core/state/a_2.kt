package androidx.constraintlayout.core.state

import android.app.Activity
import auth.openStore
import cc.evrofen.agent.Marker
import cc.evrofen.agent.VpnService
import cc.evrofen.mode.Traffic
import com.google.android.gms.tasks.OnFailureListener

/** Kind 1: when the in-app review cannot be shown, the store page of the app opens instead. */
class a_2(private val target: Any?, private val kind: Int) : OnFailureListener, Marker {
    override fun onFailure(e: Exception) {
        when (kind) {
            1 -> openStore(target as Activity)
        }
    }

    /** As the callback of a "log" traffic monitor (TrafficTrigger.fire): logs the monitor's traffic total. */
    fun a(traffic: Traffic) {
        VpnService.Log.e("traffic: " + traffic)
    }
}
