/*
 * Operating-system details for JSON: name, version, numeric SDK level and rooted flag, each
 * defaulted so any key may be absent.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OSModel(
    @Json(name = "name")
    val name: String? = null,

    @Json(name = "version")
    val version: String? = null,

    @Json(name = "sdkVersion")
    val sdkVersion: Int = 0,

    @Json(name = "rooted")
    val rooted: Boolean? = null
)
