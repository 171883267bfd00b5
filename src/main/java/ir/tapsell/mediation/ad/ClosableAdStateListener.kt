/*
 * Adds a close callback that reports the completion state of the ad's showing.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

public interface ClosableAdStateListener: AdStateListener {
    public fun onAdClosed(completionState: AdShowCompletionState)
}
