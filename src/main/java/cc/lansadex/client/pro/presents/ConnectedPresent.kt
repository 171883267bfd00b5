/*
 * Presenter for a connected screen that loads an interstitial ad for the "inter_connect_exit"
 * placement, reported against a CONNECTED ad space, and offers a static helper that clamps limit
 * values.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.ads.AdController
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.presents.base.BasePresenter
import app.task.DelayedAction

class ConnectedPresent(val onConnectedPresent: ConnectedView) : BasePresenter(onConnectedPresent) {
    val handler by lazy { ConnectedPresentHandler }
    val delayedTask = DelayedAction(this, 1)
    val adSpace = SpaceReporter(Space.CONNECTED, true, 2)

    companion object {
        // Values outside 1..998 fall back to 9999
        @JvmStatic
        fun clampLimit(limit: Int): Int {
            // The accepted range is 1..998 inclusive, so clampLimit(998) returns 998, while
            // clampLimit(999) and clampLimit(0) both return 9999.
            val isValid = 1 <= limit && limit < 999
            return if (isValid) limit else 9999
        }
    }

    fun loadInter() {
        // getActivity() comes from BasePresenter, and the callback is built around this presenter.
        AdController.loadInterstitial(getActivity(), "inter_connect_exit",
                adSpace, LoadInterCallback(
                this
        ))
    }
}
