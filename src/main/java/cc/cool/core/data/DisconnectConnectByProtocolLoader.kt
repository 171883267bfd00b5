/*
 * Parses disconnect_by_protocol from getLocalConfig(). Errors such as a null config reach the
 * caller.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 读取 disconnect_by_protocol JSON */
internal object DisconnectConnectByProtocolLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        JSONObject(LocalConfig.getLocalConfig()!!.optString("disconnect_by_protocol", "{}"))
}
