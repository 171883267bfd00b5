/*
 * Show-time callbacks an adapter reports: impression, click, paid revenue and failure apply to all
 * formats; closable formats add onAdClosed with a completion state, Rewarded adds onRewarded, and
 * PreRoll also receives VAST values.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

interface AdapterAdStateListener : AdapterAdListener {
    fun onAdImpression()

    fun onAdClicked()

    fun onPaidEvent(revenue: AdRevenue)

    interface Interstitial : ClosableAdStateListener

    interface Banner : AdapterAdStateListener

    interface Native : AdapterAdStateListener

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface PreRoll : ClosableAdStateListener, AdapterPreRollAdListener

    interface AppOpen : ClosableAdStateListener

    interface ClosableAdStateListener : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }
}
