/*
 * Forwards Tapsell show callbacks to the mediation state listener on the CPU executor. Close and
 * reward are handled according to the provider's ad type. Interstitials report a close from
 * onClosed with an UNKNOWN state. Other types report the close from onRewarded, as COMPLETED or
 * SKIPPED according to the completed flag.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.TapsellAdShowListener

internal class FullScreenAdShowListener(
        private val listener: AdapterAdStateListener.ClosableAdStateListener,
        private val provider: FullScreenAdProvider
) : TapsellAdShowListener() {

    override fun onAdClicked() = cpuExecutor {
        listener.onAdClicked()
    }

    override fun onClosed() = cpuExecutor {
        // Other types ignore onClosed, because their close comes through onRewarded.
        if (provider.adType == AdType.INTERSTITIAL) {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onError(message: String) = cpuExecutor {
        listener.onAdFailed(message)
    }

    override fun onOpened() = cpuExecutor {
        // Opening the ad counts as its impression.
        listener.onAdImpression()
    }

    override fun onRewarded(completed: Boolean) = cpuExecutor {
        // The close is reported before any reward, for every ad type except interstitials.
        if (provider.adType != AdType.INTERSTITIAL) {
            listener.onAdClosed(if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED)
        }
        // A reward is granted only for a completed rewarded ad, and only when the listener
        // implements Rewarded; otherwise nothing happens.
        if (provider.adType == AdType.REWARDED && completed) {
            (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }
    }
}
