/*
 * Connects the legacy SDK's banner view events to one mediation request, identified by
 * mediationRequestId, and to one banner view. Every handler does its work inside cpuExecutor.
 * Errors, a missing network and a missing ad each report a failure with no extra data. A fill
 * stores the view in the adapter and reports success. Clicks and fills also signal the adapter's
 * readyFetches and loadedFetches entries for the request id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

internal class RequestNewAdEventListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: BannerAdapter,
    private val bannerView: TapsellBannerView,
) : TapsellBannerViewEventListener {
    /**
     * Hiding the banner is ignored, so nothing changes in the adapter or the listener.
     */
    override fun onHideBannerView() {
    }

    /**
     * A click signals the readyFetches entry for this request id, creating the entry if none
     * exists yet.
     */
    override fun onAdClicked() {
        cpuExecutor {
            adapter.readyFetches.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(
                mediationRequestId,
                message,
                emptyList(),
            )
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            listener.onFailure(
                mediationRequestId,
                "No connection.",
                emptyList(),
            )
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            listener.onFailure(
                mediationRequestId,
                "No ad available",
                emptyList(),
            )
        }
    }

    override fun onRequestFilled() {
        cpuExecutor {
            // The view is stored under the request id before success is reported and before
            // loadedFetches is signalled, so the map already holds it when either signal goes out.
            adapter.bannerViews[mediationRequestId] = bannerView
            listener.onSuccess(
                mediationRequestId,
                emptyList(),
            )
            adapter.loadedFetches.fetchOrCreate(mediationRequestId).accept(true)
        }
    }
}
