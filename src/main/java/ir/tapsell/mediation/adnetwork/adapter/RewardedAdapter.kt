/*
 * Base class for rewarded adapters. The generic requestNewAd narrows the request to the Rewarded
 * overload that a subclass implements, and showAd plays an ad by id with a Rewarded state
 * listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter() {

    final override val type = AdType.REWARDED

    abstract fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener)

    abstract fun showAd(id: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded)

    @Throws(TapsellException::class)
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        if (request is AdapterRequest.Rewarded) requestNewAd(request, activity, listener)
        else throwInvalidAdapterError()
    }
}
