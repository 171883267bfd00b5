/*
 * Repeating checks for the home presenter that reschedule themselves on presenter.handler. Type 0
 * polls every 500 ms and shows at most one pending state hint per tick, setting that hint's flag
 * so it is not chosen again. Type 1 runs every two minutes and refreshes country info. When a
 * refresh is pending and a minute has passed since the last ping, type 1 also tests the current
 * node and logs the remote-config load state once. Any other type clears the hint by showing code
 * 0.
 */
package cc.lansadex.client.pro.presents

import android.os.Bundle
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.ErrorReporter
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RuleTarget
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Repeating [HomePresenter] tasks, chosen by [type].
 */
class PresentTimerTask(val presenter: HomePresenter, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Each state hint is shown once, after 10s, 25s, 45s and 60s since the last open
                var showHint = true
                val cur = System.currentTimeMillis()
                val curCount = cur - HomePresenter.lastOpenTime
                // Conditions are checked in order and the first match wins. At 30000 ms with
                // firstNodeChecked and proxyStarted both false, code 1 is chosen and code 2 waits
                // for a later tick.
                val code = when {
                    curCount > 10000 && !presenter.firstNodeChecked -> 1
                    curCount > 25000 && !presenter.proxyStarted -> 2
                    curCount > 45000 && !presenter.vpnReady -> 3
                    curCount > 60000 && !presenter.tipsShown -> 4
                    else -> {
                        showHint = false
                        0
                    }
                }
                if (showHint) {
                    (presenter.view as HomeActivity).showStateHint(code)
                    when (code) {
                        1 -> presenter.firstNodeChecked = true
                        2 -> presenter.proxyStarted = true
                        3 -> presenter.vpnReady = true
                        else -> presenter.tipsShown = true
                    }
                    presenter.scheduleDeferredState(10000L, false)
                }
                // The repost is unconditional, so the 500 ms polling continues whether or not a
                // hint was shown.
                presenter.handler.postDelayed(this, 500L)
            }
            1 -> {
                presenter.refreshCountryInfo()
                val uptime = Core.getUptime()
                // Returning here skips the repost at the end. The loop therefore stops when the
                // state is not Connected and a request time is set, or when there is no profile.
                if (presenter.state != BaseService.State.Connected && BusinessCenter.lastRequestTime != 0L) {
                    return
                }
                if (Core.profile == null) {
                    return
                }
                // lastPingTime throttles the node test. With uptime 200000 and lastPingTime
                // 130000, the gap is 70000, which exceeds 60000, so the test runs and lastPingTime
                // becomes 200000.
                if (ErrorReporter.refreshPending && uptime - presenter.lastPingTime > 60 * 1000) {
                    presenter.lastPingTime = uptime
                    ErrorReporter.testSingleNode(Core.profile!!.id, Core.profile!!.host, Core.profile!!.network, Core.profile!!.protocol)
                    // The preference defaults to true and is set to false after logging, so the
                    // analytics event is sent only while the stored value is still true.
                    if (RuleTarget.getSp().getBoolean("remoteConfigReported", true)) {
                        RuleTarget.getSp().edit().putBoolean("remoteConfigReported", false).apply()
                        FirebaseAnalytics.getInstance(presenter.activity).logEvent("remote_config_load_state", Bundle().apply { putBoolean("state", RemoteConfig.instance.remoteLoadSuccess) })
                    }
                    presenter.refreshCountryInfo()
                }
                presenter.handler.postDelayed(this, 2 * 60 * 1000L)
            }
            else -> {
                (presenter.view as HomeActivity).showStateHint(0)
            }
        }
    }
}
