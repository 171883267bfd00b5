/*
 * Reports a native video ad load outcome for the one requestId it was built with. Unlike the
 * pending-id listener, it does no lookup and queues no cleanup task. Each callback runs its work
 * on cpuExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class RequestAdLoadListener(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val provider: NativeVideoProvider,
    private val zoneId: String,
) : TapsellNativeVideoAdLoadListener {

    override fun onError(message: String) {
        cpuExecutor { listener.onFailure(requestId, message, listOf()) }
    }

    override fun onNoAdAvailable() {
        cpuExecutor { listener.onFailure(requestId, "No ad available", listOf()) }
    }

    override fun onNoNetwork() {
        cpuExecutor { listener.onFailure(requestId, "No connection.", listOf()) }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        cpuExecutor {
            // Caching before onSuccess lets the listener read the ad under requestId; an earlier
            // entry for that id is replaced.
            provider.cachedAds[requestId] = PendingRequestCache.CachedAd(zoneId, tapsellNativeVideoAd)
            listener.onSuccess(requestId, listOf())
        }
    }
}
