/*
 * Carries device and app tags for JSON. Some properties map to other keys, such as packageName to
 * app and rooted to os.rooted. Every property is nullable and defaults to null, so any subset of
 * the keys can be present.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsModel(
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "app") val packageName: String? = null,
    @Json(name = "engine") val engineName: String? = null,
    @Json(name = "targetSDKVersion") val targetSDKVersion: Int? = null,
    @Json(name = "minSDKVersion") val minSDKVersion: Int? = null,
    @Json(name = "environment") val environment: String? = null,
    @Json(name = "level") val level: String? = null,
    @Json(name = "os") val os: String? = null,
    @Json(name = "os.rooted") val rooted: Boolean? = null
)
