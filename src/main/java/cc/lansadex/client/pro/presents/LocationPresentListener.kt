package cc.lansadex.client.pro.presents

import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.presents.base.BaseView

/**
 * The locations screen a [LocationsPresenter] drives: it makes the two location pages.
 */
interface LocationPresentListener : BaseView {
    fun createVipFragment(): BaseLocationFragment

    fun createSpecialFragment(): BaseLocationFragment
}
