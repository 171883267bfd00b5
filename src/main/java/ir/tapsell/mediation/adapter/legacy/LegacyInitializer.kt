/*
 * Builds the registry that maps the rewarded, interstitial, banner, native and pre-roll ad types
 * to the matching adapters taken from the component, under this network's name.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
                .withType(AdType.REWARDED, component.rewarded)
                .withType(AdType.INTERSTITIAL, component.interstitial)
                .withType(AdType.BANNER, component.banner)
                .withType(AdType.NATIVE, component.native)
                .withType(AdType.PRE_ROLL, component.preRoll)
    }
}
