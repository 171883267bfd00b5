/*
 * One optional string read from the JSON key "Tapsell", defaulting to null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ModulesModel(
    @Json(name = "Tapsell")
    val tapsellVersion: String? = null
)
