package cc.lansadex.client.pro.widgets.banners

import android.content.Context
import android.view.View
import cc.cool.core.data.enums.AppStyle

/**
 * One page of the home banner. Pages are sorted by [index]; a click is routed by [bannerName],
 * which is the simple class name of the page (e.g. "BannerInvite").
 */
abstract class BaseBanner(val index: Int) {
    open fun bannerName(): String = javaClass.simpleName

    abstract fun createView(context: Context, style: AppStyle): View
}
