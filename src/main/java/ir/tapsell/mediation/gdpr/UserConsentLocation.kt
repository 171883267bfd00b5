/*
 * JSON model that records whether the user is in GDPR countries.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConsentLocation(@Json(name = "isInGdprCountries") val isInGdprCountries: Boolean)
