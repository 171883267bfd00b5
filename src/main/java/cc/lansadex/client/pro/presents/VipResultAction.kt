/*
 * Passes a VIP result JSON object straight to the home view's vipResult.
 */
package cc.lansadex.client.pro.presents

import org.json.JSONObject

internal class VipResultAction(private val presenter: HomePresenter<*>) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) = presenter.onHomePresent.vipResult(it)
}
