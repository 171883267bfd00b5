package cc.cool.core.data

import org.json.JSONObject

/**
 * A missing key gives an empty object.
 */
internal val reportConfig: () -> JSONObject = { JSONObject(LocalConfig.getLocalConfig()!!.optString("report_config", "{}")) }
