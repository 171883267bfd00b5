/*
 * Callback for an ad network request's outcome, carrying sub-network fill results either way.
 */
package ir.tapsell.mediation.ad.request

interface AdNetworkRequestListener {
    fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>)
    fun onFailure(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>)
}
