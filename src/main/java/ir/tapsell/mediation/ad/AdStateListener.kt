/*
 * Adds click and impression callbacks to failure reporting, and nests one listener per ad format.
 * The closable formats add onAdClosed, Rewarded adds onRewarded, and PreRoll adds onVastAvailable.
 */
package ir.tapsell.mediation.ad

public interface AdStateListener: AdListener {
    public fun onAdClicked()

    public fun onAdImpression()

    public interface Interstitial : ClosableAdStateListener

    public interface Native : AdStateListener

    public interface Banner : AdStateListener

    public interface Rewarded : ClosableAdStateListener {
        public fun onRewarded()
    }

    public interface AppOpen : ClosableAdStateListener

    public interface PreRoll : ClosableAdStateListener, PreRollAdListener
}
