/*
 * Adds onVastAvailable, which delivers a string value, alongside failure reporting.
 */
package ir.tapsell.mediation.ad

public interface PreRollAdListener : AdListener {
    public fun onVastAvailable(value: String)
}
