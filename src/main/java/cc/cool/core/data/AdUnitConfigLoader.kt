/*
 * Resolves the ad unit for the current operator from ad_unit_config. An empty operator value falls
 * back to the Def entry.
 */
package cc.cool.core.data

import org.json.JSONObject

/** 从 local_config 的 ad_unit_config 及当前运营商解析 adUnitId */
internal object AdUnitConfigLoader : () -> String {
    override fun invoke(): String {
        val json = LocalConfig.localConfig!!.optString("ad_unit_config", "{}")
        val obj = JSONObject(json)
        val key = LocalConfig.findOperatorKeyInJson(obj)
        var adUnitId = obj.optString(key, "")
        if (adUnitId.isEmpty()) {
            adUnitId = obj.optString("Def", "default")
        }
        // Example: with no operator entry and no Def, the id is "default", so "ironsource" is
        // returned without going through buildAdUnit.
        return if (adUnitId == "default") "ironsource" else LocalConfig.buildAdUnit(adUnitId)
    }
}
