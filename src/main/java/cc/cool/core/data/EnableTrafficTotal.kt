/*
 * Reads enableTrafficTotal for the protocol from LocalConfig, default 100 * 1024 * 1024 =
 * 104,857,600, as Long.
 */
package cc.cool.core.data

internal val enableTrafficTotal: (protocol: String) -> Long =
    fun(protocol: String): Long {
        return LocalConfig.disconnectConnectByKey(
            protocol,
            "enableTrafficTotal",
            100 * 1024 * 1024
        ) as Long
    }
