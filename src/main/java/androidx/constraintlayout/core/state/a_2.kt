package androidx.constraintlayout.core.state

import android.app.Activity
import auth.openStore
import cc.cool.core.data.RemoteConfig
import cc.evrofen.agent.Marker
import cc.evrofen.agent.VpnService
import cc.evrofen.mode.Traffic
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Kind 1: when the in-app review cannot be shown, the store page of the app opens instead. Kind 3: once the fetched
 * remote config is activated, the RemoteConfig applies the Firebase values (setUpRemoteConfig).
 */
class a_2(private val target: Any?, private val kind: Int) : OnFailureListener, OnCompleteListener<Boolean>, Marker {
    override fun onComplete(task: Task<Boolean>) {
        when (kind) {
            3 -> if (task.isSuccessful) (target as RemoteConfig).setUpRemoteConfig()
        }
    }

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
