/*
 * Callback that, only on true, clears lock mode in LocalConfig before opening the VPN; false does
 * nothing.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.data.LocalConfig

internal class DoConnectAction(
    private val presenter: HomePresenter<*>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            LocalConfig.isLockMode = false
            presenter.openVpn()
        }
    }
}
