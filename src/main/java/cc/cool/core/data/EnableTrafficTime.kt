/*
 * Reads enableTrafficTime for the protocol from LocalConfig, default 30, narrowed to Int through
 * Number.
 */
package cc.cool.core.data

internal val enableTrafficTime: (protocol: String) -> Int =
    fun(protocol: String): Int {
        return (LocalConfig.disconnectConnectByKey(
            protocol,
            "enableTrafficTime",
            30
        ) as Number).toLong().toInt()
    }
