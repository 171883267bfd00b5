/*
 * Holds three optional user identifiers, each null by default, under fixed JSON key names.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserModel(
    @Json(name = "id") val id: String? = null,
    @Json(name = "AdvertisementId") val adId: String? = null,
    @Json(name = "AndroidId") val androidId: String? = null
)
