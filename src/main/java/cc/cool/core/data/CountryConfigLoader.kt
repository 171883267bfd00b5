/*
 * Parses country_config from getLocalConfig(). A null result or bad JSON throws to the caller.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 读取 country_config */
internal object CountryConfigLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        JSONObject(LocalConfig.getLocalConfig()!!.optString("country_config", "{}"))
}
