/*
 * Immutable carrier for the session identifiers, proxy setting, remote version, node list text and
 * network Bundle.
 */
package cc.lansadex.core.utils

import android.os.Bundle

data class ConnectOpenMsg(
    val sessionId: String,
    val deviceId: String,
    val groupId: String,
    val proxyAllApp: Boolean,
    val remoteVersion: String,
    val nodeListMessage: String,
    val network: Bundle,
)
