/*
 * Pre-roll listener that also receives a VAST value as a string.
 */
package ir.tapsell.mediation.adnetwork.adapter

interface AdapterPreRollAdListener : AdapterAdListener {
    fun onVastAvailable(value: String)
}
