/*
 * Returns a country code, preferring the cached LocalConfig.cn and otherwise reading the
 * countryCode field from an ip-api.com lookup. The result may be an empty string.
 */
package cc.cool.core.data

import cc.cool.core.ServiceBinder
import cc.cool.core.utils.isJSON
import org.json.JSONObject

/**
 * 获取国家名称
 */
internal object CountryNameProvider : () -> String {
    override fun invoke(): String {
        var cn = LocalConfig.cn
        if (cn.isEmpty()) {
            val response = RequestManager.get("http://ip-api.com/json")
            // A null, empty or non-JSON reply, or a missing field, gives an empty code, so a later
            // call queries again.
            cn = if (response != null && response.isNotEmpty() && response.isJSON()) {
                JSONObject(response).optString("countryCode", "")
            } else {
                ""
            }
            // 只在未连接 VPN 时缓存，避免记录代理出口的国家
            if (ServiceBinder.isVpnDisconnected()) {
                LocalConfig.cn = cn
            }
        }
        return cn
    }
}
