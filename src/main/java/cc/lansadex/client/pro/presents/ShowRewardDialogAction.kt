/*
 * No-argument callback that opens the reward dialog on the presenter's home view.
 */
package cc.lansadex.client.pro.presents

internal class ShowRewardDialogAction(private val presenter: HomePresenter<*>) : () -> Unit {
    override fun invoke() = presenter.onHomePresent.showRewardDialog()
}
