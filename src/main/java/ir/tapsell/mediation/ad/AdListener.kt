/*
 * Base callback for ad failures, which receives only a message string.
 */
package ir.tapsell.mediation.ad

public interface AdListener {
    public fun onAdFailed(message: String)
}
