/*
 * Optional event count and Proguard flag, mapped to JSON keys that contain spaces.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ExtrasModel(
    @Json(name = "events count")
    val eventsCount: Int? = null,
    @Json(name = "uses Proguard")
    val usesProguard: Boolean? = null
)
