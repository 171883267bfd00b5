/*
 * Collects one adapter per ad type for a single ad network; callers start with `for` and chain
 * withType calls.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdapterRegistry private constructor(
        val adNetwork: AdNetwork.Name,
        val adapters: MutableMap<AdType, Adapter> = mutableMapOf(),
) {

    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        // On a type mismatch the code only logs an error, drops the adapter and continues the
        // chain. A matching type replaces any adapter already stored for it.
        if (type != adapter.type) {
            Tlog.error("Mediator", "Adapter", "Provided adapter in registry does not have a valid type", "Expected" to type,
                    "Provided" to adapter.type)
        } else {
            adapters[type] = adapter
        }
        return this
    }

    companion object {
        fun `for`(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
    }
}
