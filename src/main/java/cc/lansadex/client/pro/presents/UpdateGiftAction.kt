/*
 * No-argument callback that asks the home view to update its gift state.
 */
package cc.lansadex.client.pro.presents

internal class UpdateGiftAction(
    private val presenter: HomePresenter<*>
) : () -> Unit {
    override fun invoke() = presenter.onHomePresent.updateGift()
}
