/*
 * Parses inter_ad_impressioned_config from the local config. When the local config is null, the
 * "{}" fallback gives an empty object.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 localConfig 读取 inter_ad_impressioned_config JSON */
internal object AdDisplayIntervalConfigLoader : () -> JSONObject {
    override fun invoke(): JSONObject {
        val json = LocalConfig.localConfig?.optString("inter_ad_impressioned_config", "{}") ?: "{}"
        return JSONObject(json)
    }
}
