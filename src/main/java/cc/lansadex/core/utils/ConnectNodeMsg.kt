/*
 * Immutable carrier for the identifiers, timing values and network Bundle of a node connection.
 */
package cc.lansadex.core.utils

import android.os.Bundle

data class ConnectNodeMsg(
    val sessionId: String,
    val deviceId: String,
    val groupId: String,
    val locationId: Long,
    val ping: Int,
    val connectTimeout: Int,
    val stepTime: Long,
    val network: Bundle,
)
