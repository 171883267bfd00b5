/*
 * Base class for interstitial adapters. It fixes the type as INTERSTITIAL and routes the generic
 * requestNewAd to the typed overload, and showAd then plays an ad by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter() {

    /**
     * This is final, so a subclass cannot report another type. AdapterRegistry.withType compares
     * this value against the key the adapter is registered under.
     */
    final override val type = AdType.INTERSTITIAL

    abstract fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener)

    abstract fun showAd(id: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial)

    @Throws(TapsellException::class)
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        if (request is AdapterRequest.Interstitial) requestNewAd(request, activity, listener)
        else throwInvalidAdapterError()
    }
}
