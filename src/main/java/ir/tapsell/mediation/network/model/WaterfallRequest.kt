/*
 * Models a waterfall request body: connection type, nullable carrier, privacy settings from
 * PrivacySettings.create() unless given, and optional string params.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(

    @Json(name = "connectionType")
    val connectionType: String,
    @Json(name = "carrier")
    val carrier: String?,
    @Json(name = "privacySettings")
    val privacySettings: PrivacySettings = PrivacySettings.create(),
    @Json(name = "params")
    val requestParams: Map<String, String>? = null,
)
