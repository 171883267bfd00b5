/*
 * Parses ad_cache_config from the local config. A null local config throws NullPointerException,
 * and that is caught too, so it also gives an empty object.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 读取广告缓存配置 */
internal object AdCacheConfigLoader : () -> JSONObject {
    override fun invoke(): JSONObject =
        try {
            JSONObject(LocalConfig.localConfig!!.optString("ad_cache_config", "{}"))
        } catch (_: Exception) {
            JSONObject()
        }
}
