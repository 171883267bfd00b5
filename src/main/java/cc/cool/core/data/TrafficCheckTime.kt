/*
 * Reads trafficCheckMins for the protocol from LocalConfig, default 10, narrowed to Int through
 * Number.
 */
package cc.cool.core.data

internal val trafficCheckTime: (protocol: String) -> Int =
    fun(protocol: String): Int {
        return (LocalConfig.disconnectConnectByKey(
            protocol,
            "trafficCheckMins",
            10
        ) as Number).toLong().toInt()
    }
