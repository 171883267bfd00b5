/*
 * Base class for app-open adapters. The generic requestNewAd narrows the request to the typed
 * overload that a subclass implements, and showAd displays an ad by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AppOpenAdapter : Adapter() {

    final override val type = AdType.APP_OPEN

    abstract fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?, listener: AdNetworkRequestListener)

    abstract fun showAd(id: String, options: AdOptions.AppOpen?, activity: Activity, listener: AdapterAdStateListener.AppOpen)

    @Throws(TapsellException::class)
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        if (request is AdapterRequest.AppOpen) requestNewAd(request, activity, listener)
        else throwInvalidAdapterError()
    }
}
