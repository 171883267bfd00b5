/*
 * Parses the JSON stored under the protocol's key in LocalConfig.disconnectConnectByProtocol; when
 * that entry is missing or empty, the "Def" entry is used instead.
 */
package cc.cool.core.data

import org.json.JSONObject

internal val disconnectConnectByProtocolValue: (protocol: String) -> JSONObject =
    fun(protocol: String): JSONObject {
        return JSONObject(
            LocalConfig.disconnectConnectByProtocol.optString(
                protocol,
                "{}"
            )
        ).run { if (toString() == "{}") JSONObject(LocalConfig.disconnectConnectByProtocol.optString("Def", "{}")) else this }
    }
