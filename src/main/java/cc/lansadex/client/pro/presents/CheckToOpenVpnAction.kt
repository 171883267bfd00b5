/*
 * Dispatches a dialog result: ACTION_OK starts login, ACTION_SKIP opens the VPN, anything else is
 * ignored.
 */
package cc.lansadex.client.pro.presents

internal class CheckToOpenVpnAction(
    private val presenter: HomePresenter<*>
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        when (it) {
            ACTION_OK -> presenter.onHomePresent.startLogin(false)
            ACTION_SKIP -> presenter.openVpn()
        }
    }
}
