/*
 * Reads trafficCheckTotal for the protocol from LocalConfig, default 104857, as Long.
 */
package cc.cool.core.data

internal val trafficCheckTotal: (protocol: String) -> Long =
    fun(protocol: String): Long {
        return LocalConfig.disconnectConnectByKey(
            protocol,
            "trafficCheckTotal",
            104857
        ) as Long
    }
