/*
 * Handles answers for a zone whose requests are tracked in provider.requestIds, inside
 * cpuExecutor. Each answer goes to whichever request id is first in that collection. If no request
 * is pending, the answer is dropped and nothing is reported. Unlike the single-request callback,
 * this one queues a RequestCleanupTask on success too, after the ad is cached. This releases the
 * request so that a later answer can match the next pending id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.RequestCleanupTask
import ir.tapsell.sdk.TapsellAdRequestListener

internal class RequestNewAdsCallback(
    private val provider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) {
        cpuExecutor {
            // The response is assigned to the first pending request.
            val requestId =
                provider.requestIds.firstOrNull()
                    ?: return@cpuExecutor

            // A null ad id still uses up the first pending request: failure is reported for it and
            // it is cleaned up.
            if (adId != null) {
                provider.cache[requestId] = PendingRequestCache.CachedAd(zoneId, adId)
                listener.onSuccess(
                    requestId,
                    emptyList(),
                )
                // Cleanup is queued after both the cache write and the success report.
                cpuExecutor(
                    RequestCleanupTask(provider, requestId),
                )
            } else {
                listener.onFailure(
                    requestId,
                    "Ad id is null",
                    emptyList(),
                )
                cpuExecutor(
                    RequestCleanupTask(provider, requestId),
                )
            }
        }
    }

    override fun onError(message: String?) {
        cpuExecutor {
            val requestId =
                provider.requestIds.firstOrNull()
                    ?: return@cpuExecutor

            // Like a null ad id, an error fails only the first pending request, and a null message
            // becomes an empty string.
            listener.onFailure(requestId, message ?: "", emptyList())
            cpuExecutor(
                RequestCleanupTask(provider, requestId),
            )
        }
    }
}
