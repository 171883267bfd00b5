/*
 * Parses connect_preference from the local config. Nothing is caught here, so a null config or bad
 * JSON throws to the caller.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 读取 connect_preference JSON */
internal object ConnectPreferenceLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        JSONObject(LocalConfig.localConfig!!.optString("connect_preference", "{}"))
}
