/*
 * Turns Tapsell ad-request callbacks into mediation request results on the CPU executor. When an
 * ad id arrives, the id and its zone are cached in the provider's ads map under the mediation
 * request id before success is reported.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.TapsellAdRequestListener

internal class FullScreenAdRequestListener(
        private val provider: FullScreenAdProvider,
        private val listener: AdNetworkRequestListener,
        private val mediationRequestId: String,
        private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) = cpuExecutor {
        if (adId != null) {
            // The ad is cached before onSuccess, so it is already in the map when the listener
            // learns of the success.
            provider.ads[mediationRequestId] = FullScreenAdProvider.CachedAd(zoneId, adId)
            listener.onSuccess(mediationRequestId, emptyList())
        } else {
            listener.onFailure(mediationRequestId, "Ad id is null", emptyList())
        }
    }

    override fun onError(message: String?) = cpuExecutor {
        // A null message is passed on as an empty string.
        listener.onFailure(mediationRequestId, message ?: "", emptyList())
    }
}
