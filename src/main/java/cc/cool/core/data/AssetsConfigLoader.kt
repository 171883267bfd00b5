/*
 * Passes the call to LocalConfig.getAssetsConfig and returns its JSONObject.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 assets 加载配置 */
internal object AssetsConfigLoader : () -> JSONObject {
    override fun invoke(): JSONObject = LocalConfig.getAssetsConfig()
}
