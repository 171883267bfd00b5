/*
 * Picks the current operator's entry in countryConfig and parses it. It falls back to Def, and
 * then to an empty object.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 按当前运营商取 country_config 子 JSON */
internal object CountryConfigOperatorLoader : () -> JSONObject {
    override fun invoke(): JSONObject {
        val config = LocalConfig.countryConfig
        val key = LocalConfig.findOperatorKeyInJson(config)
        val json = config.optString(key).ifEmpty { config.optString("Def", "{}") }
        return JSONObject(json)
    }
}
