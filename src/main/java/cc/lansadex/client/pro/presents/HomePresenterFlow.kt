package cc.lansadex.client.pro.presents

import android.os.SystemClock
import androidx.constraintlayout.helper.widget.ActionRunnable
import callback.GiftQueryCallback
import cc.cool.core.data.CloseAction
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.PopulateResult
import cc.cool.core.data.PopulateResultState
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.ServerNode
import cc.lansadex.client.pro.ui.home.HomeActionRunnable
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.home.HomeDisconnectRunnable
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.AppUtils
import cc.lansadex.core.utils.ServiceStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The connect flow of HomePresenter: button actions, the VPN permission answer, filling the
 * profile from the node list and the checks run once connected.
 */

/**
 * VPN permission answer of VpnPermissionContract, which is true when the permission was refused.
 * Held: the node list is populated and the profile handed to the service; refused: the session
 * started by openVpn is closed again.
 */
fun vpnResultCallback(presenter: HomePresenter, refused: Boolean) {
    if (!refused) {
        presenter.job = CoroutineScope(Dispatchers.Main).launch {
            val result = populate(presenter)
            presenter.handler.post(PresentDispatchTask(presenter, result, 0))
        }
    } else {
        presenter.stopVpn(CloseAction.USER_RELOAD)
    }
}

/**
 * Builds the node list of the selected group, leaving out nodes that already failed in this
 * session, and lets ProfileWrapper pick the node.
 */
private suspend fun populate(presenter: HomePresenter): PopulateResult = withContext(Dispatchers.IO) {
    val nodes = HashMap<Long, ServerNode>()
    HomePresenter.getProfileResults(presenter).values.forEach { nodes[it.id] = it }
    val ignores = LocalConfig.getReConnectCount() ?: arrayListOf()
    ProfileWrapper.instance.populateProfiles(nodes, ignores)
}

/**
 * Second step of openVpn: asks for the VPN permission; the answer arrives in vpnResultCallback.
 */
suspend fun openVpn(presenter: HomePresenter, isReConnect: Boolean) {
    presenter.vpnPermissionLauncher.launch(null)
}

/**
 * Result of populating the profile: a usable node is the service profile and the service runs
 * with it; anything else ends the session.
 */
object HomePresenterOpenVpn {
    fun onResult(presenter: HomePresenter, result: PopulateResult?) {
        val node = result?.des
        if (result == null || result.state != PopulateResultState.NORMAL || node == null) {
            presenter.stopVpn(CloseAction.USER_RELOAD)
            return
        }
        presenter.refreshCountryInfo()
        runStoredNode?.let(presenter.handler::removeCallbacks)
        AppUtils.choosingNode = false
        runStoredNode = RunStoredNode(presenter).also { it.run() }
    }

    private var runStoredNode: Runnable? = null

    /** The session is left to end (disconnect, cancel, failure): no stored node is started for it any more. */
    fun cancel(presenter: HomePresenter) {
        runStoredNode?.let(presenter.handler::removeCallbacks)
        runStoredNode = null
        AppUtils.choosingNode = false
    }
}

/**
 * populateProfiles has stored the node as the profile (Core.switchProfile, which closes a session on another node
 * and reloads one on the same); the starts of openVpn were held back while the node was chosen (AppUtils.choosingNode),
 * and a start that reaches a running service stops it. So this looks at the service until it runs the stored node:
 * stopped with no start on its way, it is started once; a session stopping, or one on the node before, is waited for;
 * it ends when home shows the session connected, or after the reconnect timeout.
 */
private class RunStoredNode(private val presenter: HomePresenter) : Runnable {
    private val until = SystemClock.uptimeMillis() + RemoteConfig.instance.reconnectTimeoutSeconds * 1000L

    override fun run() {
        val state = ServiceStateHolder.state
        if (state == BaseService.State.Connected && presenter.state == BaseService.State.Connected) return
        if (state == BaseService.State.Stopped && !AppUtils.startPending) {
            Core.startService()
            return
        }
        if (SystemClock.uptimeMillis() < until) presenter.handler.postDelayed(this, 200)
    }
}

/**
 * Reconnect after a failed node check: the failed node is already on the ignore list, so the
 * session is restarted on another node.
 */
class HomePresenterReConnect(private val presenter: HomePresenter, private val action: CloseAction?) : Runnable {
    override fun run() {
        presenter.activity.runOnUiThread {
            presenter.openVpn(true, action ?: CloseAction.USER_RELOAD)
        }
    }
}

/**
 * Shows the final state once the connect ads are done; Connected also opens the result screen.
 */
class ChangeStateCallback(private val presenter: HomePresenter, private val state: BaseService.State) : () -> Unit {
    override fun invoke() {
        val activity = presenter.view as HomeActivity
        // the ad waiter calls back on its own thread; views change on the UI thread
        activity.runOnUiThread {
            activity.showState(state)
            if (state == BaseService.State.Connected) HomeActionRunnable(activity, 5).run()
        }
    }
}

/**
 * After the node-changed dialog, whatever the answer, the connect ads run and then callback.
 */
class LaunchConnectCallback(private val presenter: HomePresenter, private val callback: () -> Unit) : (Boolean?) -> Unit {
    override fun invoke(answer: Boolean?) {
        presenter.launchConnectInter(callback)
    }
}

/**
 * Answer of the log-in tips dialog: 1 (ok) starts sign-in, 2 (skip) connects, 0 (cancel) does
 * nothing.
 */
class CheckToOpenVpnCallback(private val presenter: HomePresenter) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            1 -> presenter.refreshView()
            2 -> presenter.openVpn(false, CloseAction.USER_RELOAD)
        }
    }
}

/**
 * The disconnect that runs once the disconnect ads are done: the disconnected screen opens for
 * the current country; that screen reports the close and stops the service.
 */
fun buttonClick(presenter: HomePresenter): () -> Unit = {
    val info = presenter.refreshCountryInfo()
    presenter.activity.runOnUiThread(HomeDisconnectRunnable(presenter.view as HomeActivity, info, 1))
}

fun launchDisConnect(disConnect: () -> Unit): () -> Unit = { disConnect() }

/**
 * A connect cancelled by the user: the service that openVpn started is stopped.
 */
suspend fun buttonClick3(presenter: HomePresenter) {
    withContext(Dispatchers.IO) { Core.stopService() }
}

/**
 * Start-up work of the home screen: the shown country and the gift state.
 */
suspend fun onCreate(presenter: HomePresenter) {
    presenter.refreshCountryInfo()
    requestGiftActivity(presenter)
}

/**
 * The host of the current profile changed: the shown country is refreshed.
 */
suspend fun onProfileHostChanged(presenter: HomePresenter) {
    withContext(Dispatchers.Main) { presenter.refreshCountryInfo() }
}

/**
 * After the location interstitial the locations screen opens.
 */
fun launchLocationInter(presenter: HomePresenter): () -> Unit = {
    val activity = presenter.view as HomeActivity
    activity.runOnUiThread(HomeActionRunnable(activity, 4))
}

/**
 * Refreshes the gift view of the home screen, and again once the business server answered the
 * active-gift query (ActionRunnable 2) with a gift.
 */
suspend fun requestGiftActivity(presenter: HomePresenter) {
    val activity = presenter.view as HomeActivity
    activity.runOnUiThread(HomeActionRunnable(activity, 2))
    withContext(Dispatchers.IO) {
        ActionRunnable(GiftQueryCallback { activity.runOnUiThread(HomeActionRunnable(activity, 2)) }, 2).run()
    }
}

/**
 * Checks that traffic really passes the tunnel of the other protocols: the tunnel gateway first,
 * then the operator's touch page (touchURL, country_config's connectionTouchUrl) through the tunnel.
 */
suspend fun getGoogle() {
    withContext(Dispatchers.IO) {
        touchURL()
    }
}
