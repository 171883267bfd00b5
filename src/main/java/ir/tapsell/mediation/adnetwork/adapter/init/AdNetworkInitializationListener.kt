/*
 * Receives an initialized network's adapter registry, or a failure message.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

interface AdNetworkInitializationListener {
  fun onSuccess(registry: AdapterRegistry)
  fun onFailure(message: String)
}
