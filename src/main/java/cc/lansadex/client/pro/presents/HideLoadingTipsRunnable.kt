/*
 * Runnable that calls popLoadingTips(0) on the presenter's home view.
 */
package cc.lansadex.client.pro.presents

class HideLoadingTipsRunnable(
    private val presenter: HomePresenter<*>
) : Runnable {
    override fun run() = presenter.onHomePresent.popLoadingTips(0)
}
