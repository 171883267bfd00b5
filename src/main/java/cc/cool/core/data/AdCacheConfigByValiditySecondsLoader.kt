/*
 * Parses the validity_seconds entry of LocalConfig.adCacheConfig into a JSONObject, and returns an
 * empty object if the text cannot be parsed.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 adCacheConfig 读取 validity_seconds JSON */
internal object AdCacheConfigByValiditySecondsLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        try {
            JSONObject(LocalConfig.adCacheConfig.optString("validity_seconds", "{}"))
        } catch (_: Exception) {
            JSONObject()
        }
}
