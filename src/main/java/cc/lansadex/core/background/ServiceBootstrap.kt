package cc.lansadex.core.background

import cc.lansadex.core.preference.DataStore

/**
 * Run by the service before it starts a tunnel: picks the loopback ports (proxy, local DNS, HTTP
 * proxy, local server) the run will use.
 */
object ServiceBootstrap {
    fun prepare() = DataStore.rebuildPort()
}
