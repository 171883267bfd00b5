/*
 * Base class for pre-roll adapters, whose typed methods take no Activity. A request is routed by
 * variant to the Default or Ima overload. getVastUrl answers through an AdapterPreRollAdListener,
 * and showAd and destroyAd act on an ad id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class PreRollAdapter : Adapter() {
    final override val type = AdType.PRE_ROLL

    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener)

    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener)

    abstract fun getVastUrl(id: String, options: AdOptions.PreRoll?, listener: AdapterPreRollAdListener)

    abstract fun showAd(id: String, options: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll)

    abstract fun destroyAd(id: String)

    @Throws(TapsellException::class)
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        if (request is AdapterRequest.PreRoll.Default) requestNewAd(request, listener)
        else if (request is AdapterRequest.PreRoll.Ima) requestNewAd(request, listener)
        else throwInvalidAdapterError()
    }

}
