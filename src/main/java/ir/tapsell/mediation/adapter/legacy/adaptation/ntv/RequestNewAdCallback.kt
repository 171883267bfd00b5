/*
 * Handles the legacy SDK's answer to a single native ad request for one requestId and zone, with
 * each answer handled inside cpuExecutor. A non-null ad id is cached under requestId and success
 * is reported, and the cache entry is kept. A null id or an error reports failure and then queues
 * a RequestCleanupTask for that request.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.RequestCleanupTask
import ir.tapsell.sdk.TapsellAdRequestListener

internal class RequestNewAdCallback(
    private val provider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) {
        cpuExecutor {
            if (adId != null) {
                provider.cache[requestId] = PendingRequestCache.CachedAd(zoneId, adId)
                listener.onSuccess(
                    requestId,
                    emptyList(),
                )
            } else {
                listener.onFailure(
                    requestId,
                    "Ad id is null",
                    emptyList(),
                )
                // Cleanup runs as a separate queued task, after the failure has already been
                // reported.
                cpuExecutor(
                    RequestCleanupTask(provider, requestId),
                )
            }
        }
    }

    override fun onError(message: String?) {
        cpuExecutor {
            // A null message is passed on as an empty string.
            listener.onFailure(requestId, message ?: "", emptyList())
            cpuExecutor(
                RequestCleanupTask(provider, requestId),
            )
        }
    }
}
