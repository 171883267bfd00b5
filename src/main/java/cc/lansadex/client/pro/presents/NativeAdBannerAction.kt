/*
 * Delivers a loaded banner to the presenter on its handler.
 */
package cc.lansadex.client.pro.presents

import com.android.afmxpub.ad.XBanner

internal class NativeAdBannerAction(
    private val presenter: HomePresenter
) : (XBanner?) -> Unit {

    companion object {
        fun applyNativeBanner(xBanner: XBanner?, presenter: HomePresenter) {
            // A null banner keeps the old one, yet loading is still marked done.
            xBanner?.let { presenter.xBanner = it }
            presenter.isNativeLoading = false
        }
    }

    override fun invoke(it: XBanner?) {
        presenter.handler.post { applyNativeBanner(it, presenter) }
    }
}
