/*
 * Builds the server-config request body once, on first access: operator codes, country, app
 * version data and VIP flag, wrapped under a "req" key.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import org.json.JSONObject

internal val serverConfigParams: JSONObject by lazy {
    val req = JSONObject()
    val app = CoreApp.app
    val simCode = Device.simOperator
    val netCode = Device.networkOperator
    // The country name is sent only when both operator codes are empty; otherwise an empty string
    // is sent.
    val simCountry = if (simCode.isEmpty() && netCode.isEmpty())
        BusinessCenter.countryName
    else ""
    val info = try {
        app.packageManager.getPackageInfo(app.packageName, 0)
    } catch (e: Exception) {
        null
    }
    req.put("appId", "YOUR_GOOGLE_APP_ID")
    req.put("simCode", simCode)
    req.put("networkCode", netCode)
    req.put("deviceCountry", simCountry)
    req.put("deviceOs", "android")
    // If package info failed, toString on null gives the text "null".
    req.put("appVersion", info?.versionName.toString())
    req.put("appBuild", info?.versionCode.toString())
    req.put("userPropertyVip", if (AppStyleController.isVip) "1" else "0")
    JSONObject().put("req", req)
}
