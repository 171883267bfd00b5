/*
 * Sealed base for ad network adapters, each tied to one ad type; requestNewAd may throw
 * TapsellException, and throwInvalidAdapterError gives subclasses a shared failure naming their
 * type when a request doesn't fit.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

sealed class Adapter {

    abstract val type: AdType

    @Throws(TapsellException::class)
    abstract fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener)

    @Throws(TapsellException::class)
    fun throwInvalidAdapterError() {
        throw TapsellException("Invalid request type was received in ad network adapter with $type type")
    }
}
