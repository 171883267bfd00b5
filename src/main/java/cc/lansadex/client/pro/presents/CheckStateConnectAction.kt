/*
 * Boolean callback that flags the presenter for connecting and shows the captured service state on
 * the home button.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.ServiceBinder
import cc.cool.core.data.LocalConfig
import cc.lansadex.core.bg.BaseService

internal class CheckStateConnectAction(
    private val presenter: HomePresenter<*>,
    private val state: BaseService.State
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        presenter.apply {
            tunToConnect = true
            onHomePresent.onFabStateChanged(state)
            // Launches with the flag only off the back-home path while the binder reports
            // Connected.
            if (!LocalConfig.isOnBackHome && ServiceBinder.mConnectState == BaseService.State.Connected) {
                onHomePresent.launchConnect(it)
            }
        }
    }
}
