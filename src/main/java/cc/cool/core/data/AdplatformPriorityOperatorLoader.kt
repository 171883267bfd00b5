/*
 * Selects the current operator's adplatform_priority entry, or Def when that entry is empty, and
 * parses it. A missing Def gives an empty object.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 按当前运营商取 adplatform_priority 配置 */
internal object AdplatformPriorityOperatorLoader : () -> JSONObject {
    override fun invoke(): JSONObject {
        val config = JSONObject(LocalConfig.localConfig!!.optString("adplatform_priority", "{}"))
        val key = LocalConfig.findOperatorKeyInJson(config)
        val json = config.optString(key).ifEmpty { config.optString("Def", "{}") }
        return JSONObject(json)
    }
}
