/*
 * Builds the server-list request body once, on first access, under a "req" key. It holds the
 * device ID, operator codes, VIP flag, first-open time, language, protocol list, package and
 * version data and user ID. Because the value is lazy, later changes to these inputs do not show
 * in it.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import java.util.Locale
import org.json.JSONObject

internal val serverListParamsJson: JSONObject by lazy {
    JSONObject().also { params ->
        val app = CoreApp.app
        val info = try {
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val simCode = Device.simOperator
        val netCode = Device.networkOperator
        // The country name is sent only when both operator codes are empty; otherwise an empty
        // string is sent.
        val simCountry = if (simCode.isEmpty() && netCode.isEmpty())
            BusinessCenter.countryName
        else ""

        params.put("req", JSONObject().apply {
            put("did", LocalConfig.getDeviceId())
            put("sim", simCode)
            put("network", netCode)
            put("country", simCountry)
            put("vip", AppStyleController.isVip)
            put("firstopen", LocalConfig.getFirstOpenTime().toString())
            put("lang", Locale.getDefault().language)
            put("protocols", org.json.JSONArray(BusinessCenter.protocolList.value))
            put("pkg", CoreApp.app.packageName)
            // Without package info, both version fields become the text "null".
            put("versionCode", info?.versionCode.toString())
            put("versionName", info?.versionName.toString())
            put("os", "Android")
            put("userId", User.getUid())
        })
    }
}
