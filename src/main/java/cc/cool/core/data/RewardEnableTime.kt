/*
 * Reads rewardEnableTrafficTime for the protocol from LocalConfig, default 0, as Long.
 */
package cc.cool.core.data

internal val rewardEnableTime: (protocol: String) -> Long =
    fun(protocol: String): Long {
        return LocalConfig.disconnectConnectByKey(
            protocol,
            "rewardEnableTrafficTime",
            0
        ) as Long
    }
