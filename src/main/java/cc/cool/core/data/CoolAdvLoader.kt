/*
 * Parses the cooladv entry of the local config. A null config or malformed JSON both give an empty
 * object.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 的 cooladv JSON 读取 */
internal object CoolAdvLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        try {
            JSONObject(LocalConfig.localConfig!!.optString("cooladv", "{}"))
        } catch (_: Exception) {
            JSONObject()
        }
}
