/*
 * Reported SDK version name, version code and engine name, all defaulted, with engineName read
 * from the JSON key "engine".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdkModel(
    @Json(name = "versionName")
    val versionName: String? = null,

    @Json(name = "versionCode")
    val versionCode: Int = 0,

    @Json(name = "engine")
    val engineName: String? = null
)
