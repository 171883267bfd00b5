/*
 * Parses the retry_count entry of LocalConfig.adCacheConfig into a JSONObject, and returns an
 * empty object if the text cannot be parsed.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 adCacheConfig 读取 retry_count JSON */
internal object AdCacheConfigByRetryCountLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        try {
            JSONObject(LocalConfig.adCacheConfig.optString("retry_count", "{}"))
        } catch (_: Exception) {
            JSONObject()
        }
}
