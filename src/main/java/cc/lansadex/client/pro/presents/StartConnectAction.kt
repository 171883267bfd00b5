/*
 * Binds the reload flag and session id so a callback receiving profiles, or null, forwards them to
 * doConnect.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.data.ProFileDes

internal class StartConnectAction(
    private val presenter: HomePresenter<*>,
    private val isReload: Boolean,
    private val sessionId: String
) : (List<ProFileDes>?) -> Unit {
    override fun invoke(it: List<ProFileDes>?) {
        presenter.doConnect(isReload, sessionId, it)
    }
}
