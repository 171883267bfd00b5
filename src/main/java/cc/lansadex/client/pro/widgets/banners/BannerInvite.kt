package cc.lansadex.client.pro.widgets.banners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.BannerInviteBinding

/**
 * Home banner page "BannerInvite"; HomeResultCallback.onBannerClicked routes its click by that name.
 */
class BannerInvite(index: Int) : BaseBanner(index) {
    override fun createView(context: Context, style: AppStyle): View =
        BannerInviteBinding.inflate(LayoutInflater.from(context)).root
}
