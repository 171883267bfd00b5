/*
 * Builds a legacy pre-roll ad when invoked and reports the outcome through the mediation listener.
 * The builder receives the request's video path, the player view, the ad container and, if
 * present, a companion container. When the loader-created callback fires, the result is shared
 * through the adapter's three maps, all keyed by the mediation request id: `ads`, `adsLoaders` and
 * `loaderConsumers`. Ad events are handed to the UI executor and ad errors to the CPU executor,
 * each as a task that also carries that id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import android.view.ViewGroup

import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.AdErrorTask
import ir.tapsell.mediation.adapter.legacy.AdEventTask
import ir.tapsell.mediation.adapter.legacy.TapsellAdapterUtils
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

/**
 * Implementing `() -> Unit` lets an instance be passed around as a plain task, and calling it runs
 * the whole build.
 */
internal class BuildPreRollAd(
    private val adapter: PreRollAdapter,
    private val request: AdapterRequest.PreRoll.Ima,
    private val videoPlayer: PlayerView,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {

    override fun invoke() {
        buildAd()
    }

    private fun buildAd() {

        val builder = TapsellPrerollAd.Builder(adapter.context)
            .setVideoPath(request.videoPath)
            .setVideoPlayer(videoPlayer)
            .setAdContainer(request.container)
        val companionContainer: ViewGroup? = request.companionContainer

        // The companion container is only set when the request provides one
        val ad = (companionContainer?.let { builder.setCompanionContainer(it) } ?: builder)
            .addEventListener(AdEventListener())
            .addErrorListener(AdErrorListener())
            .addAdsLoaderListener(
                object : TapsellPrerollAdsLoaderListener {
                    override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
                        // Inside the UI executor, the listener is first told of success with an
                        // empty list. The loader is then stored under the request id. Last, the
                        // consumer fetched or created for that id receives an adapter ad made from
                        // the loader and the player view.
                        uiExecutor {
                            listener.onSuccess(mediationRequestId, listOf())
                            adapter.adsLoaders[mediationRequestId] = adsLoader
                            adapter
                                .loaderConsumers
                                .fetchOrCreate(mediationRequestId)
                                .accept(TapsellAdapterUtils.createAdapterAd(adsLoader, videoPlayer))
                        }
                    }
                },
            )
            .build()

        // The built ad is stored here, separately from its loader, which is stored only when the
        // loader-created callback runs.
        adapter.ads[mediationRequestId] = ad
    }

    /**
     * Inner class, so it captures this builder's adapter and request id and forwards every event
     * with them.
     */
    private inner class AdEventListener : AdEvent.AdEventListener {
        override fun onAdEvent(event: AdEvent) {
            BuildPreRollAd.onAdEvent(adapter, mediationRequestId, event)
        }
    }

    private inner class AdErrorListener : AdErrorEvent.AdErrorListener {
        override fun onAdError(event: AdErrorEvent) {
            BuildPreRollAd.onAdError(adapter, mediationRequestId, event)
        }
    }

    private companion object {

        /**
         * Errors go to the CPU executor as an `AdErrorTask`, while `onAdEvent` below sends events
         * to the UI executor as an `AdEventTask`.
         */
        fun onAdError(
            adapter: PreRollAdapter,
            mediationRequestId: String,
            event: AdErrorEvent,
        ) = cpuExecutor(AdErrorTask(adapter, mediationRequestId, event))

        fun onAdEvent(
            adapter: PreRollAdapter,
            mediationRequestId: String,
            event: AdEvent,
        ) = uiExecutor(AdEventTask(adapter, mediationRequestId, event))
    }
}
