/*
 * Runs home presenter steps that reload or start the VPN, chained by type code. Type 0 refreshes
 * country info and reopens the VPN when already connected; otherwise it posts type 2 onto the UI
 * thread. Type 1 reports a failed connect and redraws the current state. Type 2 may show a log-in
 * tip before opening the VPN.
 */
package cc.lansadex.client.pro.presents

import android.widget.Toast
import app.core.CallbackRunner
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.CloseAction
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.core.bg.BaseService

/**
 * Runs one [HomePresenter] action, chosen by [type].
 */
class PresentTask(val presenter: HomePresenter, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                presenter.refreshCountryInfo()
                if (presenter.state == BaseService.State.Connected) {
                    presenter.openVpn(true, CloseAction.USER_RELOAD)
                } else {
                    // Posting a new type 2 task makes the log-in check and openVpn run on the UI
                    // thread rather than on the calling thread.
                    presenter.activity.runOnUiThread(PresentTask(presenter,2))
                }
            }
            1 -> {
                Toast.makeText(presenter.activity, R.string.connect_failed, Toast.LENGTH_SHORT).show()
                (presenter.view as HomeActivity).showState(presenter.state)
            }
            else -> {
                // A user who is not logged in gets the log-in tip once before the VPN starts
                val next = if (!UserSession.isLoggedIn() && RemoteConfig.instance.showLoginDialog) {
                    // The tip needs all three: the user is not logged in, the remote flag allows
                    // it, and RuleTarget.proxyCached is true. proxyCached is then cleared so later
                    // runs skip the tip, and when it is false, next2 is simply that false.
                    var proxyCached = RuleTarget.proxyCached
                    val next2 = if (proxyCached) {
                        RuleTarget.proxyCached = false
                        true
                    } else {
                        proxyCached
                    }
                    next2
                } else {
                    false
                }
                // With the tip, opening is left to CheckToOpenVpnCallback. Without it, openVpn
                // runs directly with false, unlike type 0, which passes true.
                if (next) {
                    (presenter.view as HomeActivity).runOnUiThread(
                            CallbackRunner(
                                    (presenter.view as HomeActivity),
                                    if (AppStyleManager.isVip()) R.string.log_in_first_tips else R.string.log_in_first_tips_for_free,
                                    1,
                                    CheckToOpenVpnCallback(presenter)
                            )
                    )
                } else {
                    presenter.openVpn(false, CloseAction.USER_RELOAD)
                }
            }
        }
    }
}
