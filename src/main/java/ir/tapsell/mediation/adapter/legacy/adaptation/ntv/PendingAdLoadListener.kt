/*
 * Routes each native video ad load outcome to the first id in the provider's pendingRequestIds,
 * rather than to an id fixed at construction. Each callback hops onto cpuExecutor and reads that
 * id inside provider.run. It reports failure or success to the AdNetworkRequestListener, then
 * queues a RequestCleanupTask for the same id as a separate executor task. A filled ad goes into
 * cachedAds before onSuccess, so the listener can look it up by that id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.RequestCleanupTask
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class PendingAdLoadListener(
    private val provider: NativeVideoProvider,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
) : TapsellNativeVideoAdLoadListener {

    override fun onError(message: String) {
        cpuExecutor {
            provider.run {
                // With no pending id the callback ends silently: nothing is reported, no cleanup
                // is queued, and a filled ad is dropped without being cached.
                val pendingId = pendingRequestIds.firstOrNull() ?: return@cpuExecutor
                listener.onFailure(pendingId, message, listOf())
                cpuExecutor(RequestCleanupTask(this, pendingId))
            }
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            provider.run {
                val pendingId = pendingRequestIds.firstOrNull() ?: return@cpuExecutor
                listener.onFailure(pendingId, "No ad available", listOf())
                cpuExecutor(RequestCleanupTask(this, pendingId))
            }
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            provider.run {
                val pendingId = pendingRequestIds.firstOrNull() ?: return@cpuExecutor
                listener.onFailure(pendingId, "No connection.", listOf())
                cpuExecutor(RequestCleanupTask(this, pendingId))
            }
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        cpuExecutor {
            provider.run {
                val pendingId = pendingRequestIds.firstOrNull() ?: return@cpuExecutor
                cachedAds[pendingId] = PendingRequestCache.CachedAd(zoneId, tapsellNativeVideoAd)
                listener.onSuccess(pendingId, listOf())
                cpuExecutor(RequestCleanupTask(this, pendingId))
            }
        }
    }
}
