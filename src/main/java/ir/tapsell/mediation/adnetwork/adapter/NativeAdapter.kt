/*
 * Base class for native adapters. The generic requestNewAd narrows the request to the Native
 * overload, showAd binds an ad by id into a NativeAdView, and destroyAd takes that same id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter() {

    final override val type = AdType.NATIVE

    abstract fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener): Unit

    abstract fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native)

    abstract fun destroyAd(id: String): Unit

    @Throws(TapsellException::class)
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        if (request is AdapterRequest.Native) requestNewAd(request, activity, listener)
        else throwInvalidAdapterError()
    }

}
