package cc.cool.core.data

import org.json.JSONObject

/**
 * This throws if localConfig is null; a missing key gives an empty object.
 */
internal val reportConfig: () -> JSONObject = { JSONObject(LocalConfig.localConfig!!.optString("report_config", "{}")) }
