package cc.cool.core.data

import cc.cool.core.utils.isJson
import org.json.JSONObject

/**
 * Sends the encoded user info (User.encodeUserInfo) to the business server's client-login and
 * returns its answer, or null when no host answered or the answer is not JSON. Blocks; call it
 * off the main thread.
 */
fun userResult(data: String): JSONObject? {
    val body = JSONObject().put("req", data).toString()
    val res = BusinessCenter.requestText(body, "https://%s/client-login", BusinessCenter.rotatedHosts())
    return if (res != null && res.isJson()) JSONObject(res) else null
}

/**
 * Tells the business server that this device has signed out. Blocks; the answer is not used.
 */
fun logoutRemote() {
    val req = JSONObject().put("device_id", LocalConfig.getDeviceId())
    val body = JSONObject().put("req", req).toString()
    BusinessCenter.requestText(body, "https://%s/client-logout", BusinessCenter.rotatedHosts())
}
