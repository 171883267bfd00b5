package cc.lansadex.client.pro.widgets.banners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.BannerTunnellingBinding

/**
 * Home banner page "BannerTunnelling"; HomeResultCallback.onBannerClicked routes its click by that name.
 */
class BannerTunnelling(index: Int) : BaseBanner(index) {
    override fun createView(context: Context, style: AppStyle): View =
        BannerTunnellingBinding.inflate(LayoutInflater.from(context)).root
}
