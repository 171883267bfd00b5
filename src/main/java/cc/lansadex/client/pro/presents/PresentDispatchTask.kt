/*
 * Runs deferred home-screen actions chosen by an integer type code. Type 0 hands a populate result
 * to HomePresenterOpenVpn, and type 1 slides a view off to the right. Type 2 decides between
 * giving up on a reconnect and retrying it. Type 3 starts the connect flow, possibly behind a
 * one-time dialog, and any other code shows the argument as a toast. Each branch casts target and
 * argument to the types it needs, so callers must pair each type with matching arguments or the
 * cast throws.
 */
package cc.lansadex.client.pro.presents

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import cc.cool.core.data.CloseAction
import cc.cool.core.data.PopulateResult
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RuleTarget
import cc.lansadex.client.pro.presents.base.BasePresenter
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.home.dialog.CallbackDialog
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.database.Profile

/**
 * Runs one deferred presenter action with its [argument], chosen by [type].
 */
class PresentDispatchTask(val target: BasePresenter, val argument: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                HomePresenterOpenVpn.onResult(target as HomePresenter, argument as PopulateResult?)
            }
            1 -> {
                val view = argument as View
                // Animates translationX from 0 to the view's current width over 1000 ms, so a view
                // 300 px wide ends 300 px to the right.
                val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, view.width.toFloat())
                objectAnimator.interpolator = AccelerateDecelerateInterpolator()
                objectAnimator.duration = 1000
                objectAnimator.start()
            }
            2 -> {
                val presenter = target as HomePresenter
                val elapsed = System.currentTimeMillis() - HomePresenter.lastOpenTime
                // The remote timeout is in seconds, so a value of 30 gives up once more than 30000
                // ms have passed since lastOpenTime. Otherwise the profile id is counted as a
                // reconnect attempt and a retry is posted.
                if (elapsed > RemoteConfig.instance.reconnectTimeoutSeconds * 1000) {
                    presenter.stopVpn(CloseAction.RE_CONNECT_ERROR_OUT_OF_RANGE)
                    presenter.scheduleDeferredState(0, true)
                } else {
                    RuleTarget.getReConnectCount()!!.add((argument as Profile).id)
                    kotlin.jvm.internal.g_2.Z(HomePresenterReConnect(presenter, null))
                }
            }
            3 -> {
                val presenter = target as HomePresenter
                val callback = ChangeStateCallback(presenter, argument as BaseService.State)
                // A stored value of 1 means the dialog is due. It is set to 2 first so later runs
                // take the else branch, and the connect then continues through
                // LaunchConnectCallback.
                if (RuleTarget.getSp().getInt("onFirstNodeChanged", 0) == 1) {
                    RuleTarget.setOnFirstNodeChanged(2)
                    CallbackDialog.show(
                            presenter.view as HomeActivity,
                            LaunchConnectCallback(presenter, callback)
                    )
                } else {
                    presenter.launchConnectInter(callback)
                }
            }
            else -> {
                val presenter = target as HomePresenter
                // Any type outside 0 to 3 lands here, so argument must be a String.
                Toast.makeText(presenter.activity, argument as String, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
