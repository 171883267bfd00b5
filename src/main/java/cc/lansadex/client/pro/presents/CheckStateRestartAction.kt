/*
 * Callback that starts or reloads the presenter's service with both flags true.
 */
package cc.lansadex.client.pro.presents

internal class CheckStateRestartAction(
    private val presenter: HomePresenter<*>
) : () -> Unit {
    override fun invoke() = presenter.startOrReloadService(true, true)
}
