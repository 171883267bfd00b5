/*
 * Applies a connection update to the home views, choosing the step by kind. Kind 0 expects a
 * service state, kind 1 an integer result code, and any other kind a TrafficStats sample. The
 * two-argument constructor always uses kind 2 for traffic. The payload is cast to the type its
 * kind expects, so a mismatched payload throws ClassCastException inside run().
 */
package cc.lansadex.client.pro.ui.home

import android.view.View
import binding.HomeTipsBinding
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.widgets.ConnectButton
import cc.lansadex.client.pro.widgets.ConnectState
import cc.lansadex.client.pro.widgets.RtxView
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.background.BaseService
import com.google.firebase.analytics.FirebaseAnalytics

class HomeStateRunnable : Runnable {
    private var kind: Int
    private var activity: HomeActivity
    private var payload: Any?

    constructor(activity: HomeActivity, traffic: TrafficStats) {
        this.kind = 2
        this.activity = activity
        this.payload = traffic
    }

    constructor(payload: Any?, activity: HomeActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
        this.payload = payload
    }

    override fun run() {
        when (kind) {
            0 -> {
                val state = payload as BaseService.State
                val connectState: ConnectState
                // Connecting maps to ConnectingToConnected and Stopping to ConnectingToDisConnect.
                // Connected also hides the tips and restyles the rtx view, and every other state
                // becomes UnConnected.
                when (state) {
                    BaseService.State.Connecting -> connectState = ConnectState.ConnectingToConnected
                    BaseService.State.Connected -> {
                        connectState = ConnectState.Connected
                        (activity.binding.tips as HomeTipsBinding).root.visibility = View.GONE
                        val rtxView = activity.binding.rtxView as RtxView
                        rtxView.onStyleChanged(AppStyleManager.currentStyle())
                    }
                    BaseService.State.Stopping -> connectState = ConnectState.ConnectingToDisConnect
                    else -> {
                        connectState = ConnectState.UnConnected
                        // The prompt needs rtx enabled and at least 3 connects, so a count of 2
                        // shows nothing and 3 shows the prompt.
                        if (AppStyleManager.isRtxEnabled() && LocalConfig.connectCount() >= 3) {
                            activity.showDisconnectedPrompt()
                        }
                    }
                }
                (activity.binding.connectButton as ConnectButton).setConnected(connectState)
                (activity.binding.rtxView as RtxView).onConnectedStateChanged(connectState)
            }
            1 -> {
                // A null or non-zero code leaves the button unconnected. Only code 0 logs
                // tutorial_begin and marks the button connected.
                val code = payload as Int?
                if (code == null || code != 0) {
                    (activity.binding.connectButton as ConnectButton).setConnected(ConnectState.UnConnected)
                } else {
                    FirebaseAnalytics.getInstance(activity).logEvent("tutorial_begin", null)
                    (activity.binding.connectButton as ConnectButton).setConnected(ConnectState.Connected)
                }
            }
            else -> {
                val traffic = payload as TrafficStats
                // Traffic samples are dropped unless rtx is enabled.
                if (AppStyleManager.isRtxEnabled()) {
                    (activity.binding.rtxView as RtxView).onSpeedChanged(traffic)
                }
            }
        }
    }
}
